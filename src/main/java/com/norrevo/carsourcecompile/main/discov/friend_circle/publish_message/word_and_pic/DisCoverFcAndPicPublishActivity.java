/*
 * Builds the screen for forwarding a friend-circle post with text and pictures, where initData
 * fills the editor and one CarPhotoView per incoming image URL (at most nine) from the launching
 * Intent. Each photo slot is kept in step across mPhotoList, mCarPhotoViewList and mPhotoPathList
 * by index. Tapping a slot opens the photo dialog, and the picked file is compressed, put into
 * that slot and uploaded through QiNiuProxy, whose callbacks write progress and URL into the
 * slot's PhotoEntity. Sending is blocked until every slot reads "100%"; it then posts the text and
 * encoded image URLs to the transmit endpoint, broadcasts the result locally and finishes.
 * Finished photos, text and the share flag go into the saved-state Bundle and are rebuilt from it,
 * and initData and getDataFromBundle both rely on the views bound in initView.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view.ArrangeViewContainer;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;
import com.updatafile.QiNiuProxy;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;
import com.util.utilpackage.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisCoverFcAndPicPublishActivity extends BaseActivity implements
        TitleView.OnClickRightListener, TitleView.OnClickLeftListener{


    /**
     * Five-thread pool used only by saveImg so gallery writes stay off the main thread; onDestroy
     * shuts it down.
     */
    private ExecutorService mFixedThreadPool;
    /**
     * Slot views, where index i here matches index i in mPhotoList and mPhotoPathList; handleImg
     * replaces entries by that index, so the three lists must keep the same length.
     */
    private List<View> mCarPhotoViewList;
    private List<PhotoEntity> mPhotoList;
    private List<String> imgList;

    /**
     * Per-slot image source: the remote URL for incoming images, the local compressed path after a
     * replacement.
     */
    private ArrayList<String> mPhotoPathList;
    private FontEditView mWord_content_et;
    private ImageView isSuanze_Img;
    private ArrangeViewContainer mPic_arrange_view_container;
    private FontTextView pic_change;
    private LinearLayout share;
    //是否勾选了分享
    protected boolean IS_SHARE = false;
    /**
     * Passed to openDialogForPhoto on every tap and never changed in this class.
     */
    private int mLeftCount = 1;
    //默认传0 选中后传入1
    private String share_to = "0";
    //从保存的状态恢复时为1 否则为0
    private String IS_BENG_KUI = "0";

    @Override
    public void findView() {
        setTitleViewText("");
        setRightText("发送");
        setOnLeftClickListener(this);
        setOnRightClickListener(this);
        setContentView(R.layout.share_pic_word_fclayout);
        initView();
    }

    private void initView() {
        mWord_content_et = (FontEditView) findViewById(R.id.mWord_content_et);

        isSuanze_Img = (ImageView) findViewById(R.id.share2_wx);
        mPic_arrange_view_container = (ArrangeViewContainer) findViewById(R.id.mPic_arrange_view_container);
        pic_change = (FontTextView) findViewById(R.id.pic_change);
        share = (LinearLayout) findViewById(R.id.share);
    }

    @Override
    public void setEvent() {

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IS_SHARE) {
                    IS_SHARE = false;
                    share_to = "0";
                    isSuanze_Img.setBackgroundResource(R.drawable.weixuanze);
                } else {
                    IS_SHARE = true;
                    share_to = "1";
                    isSuanze_Img.setBackgroundResource(R.drawable.yisuanze);
                }
            }
        });
    }

    private String content;
    private String share_bei;
    private String moment_id;

    @Override
    public void initData() {
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        // Cast assumes the extra was put as an ArrayList of strings; a missing extra gives null,
        // which initImgs treats as no images.
        imgList = (ArrayList<String>) intent.getSerializableExtra("img");
        share_bei = intent.getStringExtra("share_bei");
        moment_id = intent.getStringExtra("moment_id");
        mWord_content_et.setText(content);
        mPic_arrange_view_container.setVWHandSpace((int) getResources().getDimension(R.dimen.width98), (int) getResources().getDimension(R.dimen.height73), (int) getResources().getDimension(R.dimen.width17), 3);
        mPic_arrange_view_container.setBackGroundColor(0);
        initData_();

        initImgs();
    }

    private void initData_() {
        mPhotoList = new ArrayList<>();
        mCarPhotoViewList = new ArrayList<>();
        mPhotoPathList = new ArrayList<String>();
        mFixedThreadPool = Executors.newFixedThreadPool(5);
    }

    private void initImgs() {
        if (imgList != null && imgList.size() > 0) {
            // Caps the slots at nine: 12 incoming URLs give 9 slots, 4 give 4, and the container's
            // maximum is set to the same count.
            int num = 9;
            if (imgList.size() < 9) {
                num = imgList.size();
            }
            //设置照片容器最大容量
            mPic_arrange_view_container.VIEW_MAX_NUMBER = num;
            for (int i = 0; i < num; i++) {
                PhotoEntity entity = new PhotoEntity();
                // Incoming images have no local file, only a remote URL, and are marked "100%" so
                // verifyPhotoList does not block sending on them.
                entity.setImgPath("");
                entity.setImgUrl(imgList.get(i));
                entity.setProgress("100%");
                mPhotoList.add(entity);
                mPhotoPathList.add(imgList.get(i));
                CarPhotoView carPhotoView = new CarPhotoView(this, entity);
                carPhotoView.getImageView().setDefaultImageResId(R.drawable.moren_img);
                carPhotoView.updateProgress();
                NetWorking.getInstance(this).img(imgList.get(i), carPhotoView.getImageView());
                mCarPhotoViewList.add(carPhotoView);
            }
            refreshImagesContainer_();
        } else {
            // With no incoming images the label and the container are hidden, so no slot exists to
            // tap.
            pic_change.setVisibility(View.GONE);
            mPic_arrange_view_container.setVisibility(View.GONE);
        }

    }

    /**
     * 刷新车辆照片容器
     */
    private void refreshImagesContainer_() {
        // Rebuilds the whole container because handleImg swaps a view at one index; each listener
        // captures the index at rebuild time, so tapping slot i replaces slot i.
        mPic_arrange_view_container.removeAllViews();
        for (int i = 0; i < mCarPhotoViewList.size(); i++) {
            final CarPhotoView carPhotoView = (CarPhotoView) mCarPhotoViewList.get(i);
            carPhotoView.setmPos(i);
            final int position = i;
            carPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTakePhotoDialog(position);
                }
            });
            mPic_arrange_view_container.addView(carPhotoView);
        }
    }

    /**
     * 打开拍照dialog
     *
     * @param position
     */
    private void openTakePhotoDialog(final int position) {
        // A random UUID names the capture file so repeated shots never overwrite each other.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> list, int type) {
                // Every returned item is written to the same slot, so when several come back the
                // last one handled is the one kept.
                for (AlbumModel model : list) {
                    String path = model.getPath();
                    handleImg(path, type, position);
                }
            }
        }, mLeftCount);

    }

    //处理图片
    private void handleImg(String filePath, int type, int position) {
        final String imgName = UUID.randomUUID().toString();
        // An empty or missing path leaves the slot unchanged, logs the path and shows a toast.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            String photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-small.jpg";
            //将图片进行压缩并保存
            BitmapUtil.compressBitmap(filePath, photoPathSmall, 408, 264, 100);

            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setImgPath(photoPathSmall);
            // Starting at "0%" makes verifyPhotoList block sending until the upload's ok callback
            // sets "100%".
            photoEntity.setProgress("0%");
            // Position comes from refreshImagesContainer_, so it is always an existing index and
            // set() does not grow the lists.
            mPhotoList.set(position, photoEntity);
            mPhotoPathList.set(position, photoPathSmall);

            CarPhotoView carPhotoView = new CarPhotoView(this, photoEntity);
            carPhotoView.getImageView().setDefaultImageResId(R.drawable.moren_img);
            NetWorking.getInstance(this).img("sdcard://" + photoEntity.getImgPath(), carPhotoView.getImageView());
            mCarPhotoViewList.set(position, carPhotoView);
            refreshImagesContainer_();

            // The view is placed in the container before uploading, so progress callbacks update a
            // view that is already visible.
            uploadImg(photoEntity, carPhotoView);

            // Only when the album callback reports type 1 is the compressed copy also written to
            // the system gallery.
            if (type == 1) {
                saveImg(this, new File(photoPathSmall));
            }
        } else {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
        }
    }

    @Override
    public void onClickLeft() {
        verifyIsEditComplete();
    }

    @Override
    protected void onDestroy() {
        if (mFixedThreadPool != null) {
            mFixedThreadPool.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        verifyIsEditComplete();
    }

    /**
     * 检验是否编辑完成了
     */
    private void verifyIsEditComplete() {
        // Both the back key and the left title button end here: with no text and no slots the
        // screen closes at once, otherwise the not-complete dialog is shown. When the screen
        // opened with images, slots exist, so it always shows the dialog.
        if (TextUtils.isEmpty(mWord_content_et.getText().toString())
                && mPhotoList.size() <= 0) {
            finish();
        } else {
            showNotCompleteDialog();
        }
    }

    @Override
    public void onClickRight() {
        onRightClickToDo();
    }

    @Override
    public void onClickRightImageView() {
    }

    protected void onRightClickToDo() {
        String inputContent = mWord_content_et.getText().toString();

        StringBuilder imagesStr = new StringBuilder();

        // Builds a JSON-style array of URL-encoded image URLs, e.g. URLs a and b give ["a","b"];
        // deleteCharAt drops the trailing comma and only runs when at least one slot exists. The
        // one-argument URLEncoder.encode uses the platform default charset.
        if (mPhotoList.size() > 0) {
            if (verifyPhotoList()) {
                showToast("图片尚未上传结束,请稍等...");
                return;
            }

            imagesStr.append("[");
            for (PhotoEntity photoEntity : mPhotoList) {
                String imgulr = photoEntity.getImgUrl();
                imagesStr.append("\"" + URLEncoder.encode(imgulr) + "\",");
            }
            imagesStr.deleteCharAt(imagesStr.length() - 1);
            imagesStr.append("]");
            Log.e("img22", imagesStr.toString());

        }
        // imagesStr is empty only when there are no slots, so this rejects a send with neither
        // pictures nor text.
        if (TextUtils.isEmpty(imagesStr.toString())
                && TextUtils.isEmpty(inputContent)) {
            showToast("发送内容不能为空");
            return;
        } else {
            //上传图片描述、描述图片ImgList..
            setOnRightClickListener(null);
            sendWordAndPic(inputContent, imagesStr.toString());
        }
    }

    /**
     * 检查照片容器列表
     *
     * @return true 有照片尚未上传结束
     */
    private boolean verifyPhotoList() {
        // Returns true at the first entity whose progress is not exactly "100%", including the ""
        // left by a failed upload, so a failed slot keeps blocking sending until it is replaced.
        boolean tag = false;
        if (mPhotoList.size() != 0) {
            for (PhotoEntity entity : mPhotoList) {
                if (!TextUtils.equals("100%", entity.getProgress()))
                    return true;
            }
        }
        return tag;

    }


    /**
     * 上传图片
     *
     * @param photoEntity
     * @param carPhotoView
     */
    protected void uploadImg(final PhotoEntity photoEntity,
                             final CarPhotoView carPhotoView) {
        QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(photoEntity
                .getImgPath());
        qiNiuProxy.UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String key, String path) {

            }

            @Override
            public void ok(String key, String url) {
                // The URL stored here is what onRightClickToDo later encodes into the images
                // parameter.
                photoEntity.setProgress("100%");
                photoEntity.setImgUrl(url);
                carPhotoView.updateProgress();
            }

            @Override
            public void show(float progress, String key, String url) {
                // Converts the fraction to a whole percent by truncation, e.g. 0.456 becomes
                // "45%".
                photoEntity.setProgress((int) (progress * 100) + "%");
                carPhotoView.updateProgress();
            }

            @Override
            public void cancel(int count, String key, String url, String path) {
                // Cancels up to RETRY_COUNT are ignored and leave the last progress; only past ten
                // is the slot cleared, and its empty progress then keeps verifyPhotoList returning
                // true.
                if (count > RETRY_COUNT) {
                    photoEntity.setImgUrl("");
                    photoEntity.setProgress("");
                    photoEntity.setImgPath("");
                    carPhotoView.updateProgress();
                    showToast("上传失败，请重试！");
                }
            }
        }, new UploadFileRetryPolicy() {
            @Override
            public int retryCount() {
                return RETRY_COUNT;
            }

            @Override
            public int retryDelay() {
                return RETRY_DELAY_TIME;
            }

            @Override
            public void retryNumber(int number, String key) {

            }
        });
    }

    /**
     * Handed to the upload's retry policy through retryCount and retryDelay, and also used by the
     * cancel callback to decide when to give up.
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;

    /**
     * 将图片保存到系统图库并通知媒体扫描
     *
     * @param context
     * @param file
     */
    public void saveImg(final Context context, final File file) {
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A FileNotFoundException from the insert is only printed, and the scan
                    // broadcast below is still sent.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                        + file.getPath())));
            }
        });
    }

    /**
     * 发送图片和描述的方法
     *
     * @param content 图片的描述
     * @param images  图片的url
     */
    private void sendWordAndPic(final String content, final String images) {
        // Text is URL-encoded as UTF-8, which every Java platform must support, so the catch is
        // not expected to run. auth_code and user_id come from the app's shared preferences and
        // default to "".
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("images", images);
        params.put("moment_id", moment_id);
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("share_to", share_to);

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/transmit", params, new CarSourceCompileListener<String>(DisCoverFcAndPicPublishActivity.this) {
            @Override
            public void success(String result) {
                setOnRightClickListener(DisCoverFcAndPicPublishActivity.this);
                // The share entity is built from the response plus the locally typed text and the
                // current slots.
                ShareContentEntity entity = WordAndPicJSONUtils.resultToEntry(result, content, mPhotoList);

                // Only a screen restored from saved state writes the share fields to preferences,
                // always with share_bei set to "0".
                if (IS_BENG_KUI.equals("1")) {
                    SharedPreferences.Editor mEditor = CarSourceApplication.getApplication().getShare().edit();
                    mEditor.putString("share_desc", entity.getDesc());
                    mEditor.putString("share_title", entity.getTitle());
                    mEditor.putString("share_img", entity.getImage());
                    mEditor.putString("shrea_to", share_to);
                    mEditor.putString("share_url", entity.getExtenal_url());
                    mEditor.putString("share_bei", "0");
                    mEditor.commit();
                }
                // The local broadcast hands the share entity and share_to to whatever listens for
                // this action, then the screen closes.
                Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
                Log.e("share_to", "---to-" + share_to);
                intent.putExtra("share", entity);
                intent.putExtra("share_to", share_to);
                LocalBroadcastManager.getInstance(DisCoverFcAndPicPublishActivity.this).sendBroadcast(intent);
                finish();
            }

            @Override
            public void onError(NetroidError error) {
                // Re-enables the send button after the base listener's error handling, so the user
                // can retry.
                super.onError(error);
                setOnRightClickListener(DisCoverFcAndPicPublishActivity.this);
            }

            @Override
            public void failure(String code) {
                super.failure(code);
                setOnRightClickListener(DisCoverFcAndPicPublishActivity.this);
            }
        });
    }

    @Override
    public void saveDataToBundle(Bundle outState) {
        // Only fully uploaded slots are kept in the Bundle; uploads still running are dropped on
        // restore.
        outState.putString("imgs", saveImg());
        String content = mWord_content_et.getText().toString().trim();
        outState.putString("content", content);
        outState.putString("share_to", share_to);
        outState.putBoolean("is_share", IS_SHARE);
    }

    public String saveImg() {
        JSONArray jsonArray = new JSONArray();
        if (mPhotoList != null) {
            if (mPhotoList.size() > 0) {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    PhotoEntity entity = mPhotoList.get(i);
                    String imagePath = entity.getImgPath();
                    String imageUrl = entity.getImgUrl();
                    String pro = entity.getProgress();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Filters to finished slots: progresses "100%", "37%", "100%" produce an
                        // array of two objects.
                        if (entity.getProgress().equals("100%")) {
                            jsonObject.put("imgUrl", imageUrl);
                            jsonObject.put("imgPath", imagePath);
                            jsonObject.put("progress", pro);
                            jsonArray.put(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.e("saveImg", "saveImg:" + jsonArray.toString());
        return jsonArray.toString();
    }

    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // An empty string is the default, so a Bundle without images skips the rebuild and
            // keeps whatever slots already exist.
            String json = savedInstanceState.getString("imgs", "");
            if (json != null && !TextUtils.isEmpty(json)) {
                getImg(json);
            }
            // Marks a restored screen so a later successful send also writes the share fields to
            // preferences.
            IS_BENG_KUI = "1";
            String content = savedInstanceState.getString("content");
            mWord_content_et.setText(content);
            share_to = savedInstanceState.getString("share_to");
            IS_SHARE = savedInstanceState.getBoolean("is_share");
            Log.e("-----sshare-----", "------sha---" + share_to);
            // share_to is recomputed from the restored boolean, overriding the stored string, so
            // the two and the checkbox image agree.
            if (IS_SHARE) {
                share_to = "1";
                isSuanze_Img.setBackgroundResource(R.drawable.yisuanze);
            } else {
                share_to = "0";
                isSuanze_Img.setBackgroundResource(R.drawable.weixuanze);
            }
        }
    }

    public void getImg(String jsonArray) {
        mPic_arrange_view_container.removeAllViews();
        // Replaces the slot list with the parsed one; a null result leaves the container empty
        // with nothing rebuilt. Restored views load from the stored URL only, not the local path.
        mPhotoList = ParseJsonUtil.parseResultJsonArray(jsonArray, PhotoEntity.class);
        mCarPhotoViewList.clear();
        if (mPhotoList != null) {
            if (mPhotoList.size() > 0) {
                for (PhotoEntity entity : mPhotoList) {
                    mPhotoPathList.add(entity.getImgUrl());
                    CarPhotoView carPhotoView = new CarPhotoView(this, entity);
                    NetWorking.getInstance(this).img(entity.getImgUrl(), carPhotoView.getImageView());
                    mCarPhotoViewList.add(carPhotoView);
                }
                refreshImagesContainer_();
            }
        }
    }
}
