/*
 * Lets the user compose a moment. Each picked picture is compressed to a small file, shown as a
 * CarPhotoView cell ahead of the add cell, and uploaded at once, with its PhotoEntity recording a
 * progress string and, when done, the URL. mPhotoList is the shared state: addImg appends to it, a
 * cell tap removes from it, and onClickRight reads it. onClickRight refuses to send until every
 * entry reads "100%", then posts the text, image URLs, share flag and stored auth values. On
 * success a local broadcast carries the built entry and the share flag, and the screen closes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.zhihuangtongerqi.R;
import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view.ArrangeViewContainer;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;
import com.util.utilpackage.BitmapUtil;
import com.zentarel.NetWorking;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 发朋友圈 with text and up to 9 pictures: each picked picture is scaled to 408x264 and uploaded,
 * and sending waits until every upload is done. POST /moments/v1/po, then the feed is told to
 * reload (and to share to WeChat when that was ticked).
 */
public class FcWordAndPicPublishActivity extends BaseActivity implements TitleView.OnClickRightListener, TitleView.OnClickLeftListener {

    /**
     * Handed to each upload's retry policy; the cancel callback reports failure only once its
     * count passes RETRY_COUNT.
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;
    private FontEditView mWord_content_et;
    private ImageView isSuanze_Img;
    private ArrangeViewContainer mPic_arrange_view_container;
    private ImageView mAdd_iv;
    /**
     * Kept in the same order as the picture cells in the container, which all sit before the add
     * cell.
     */
    private List<PhotoEntity> mPhotoList = new ArrayList<>();
    /**
     * "1" when sharing is ticked, "0" otherwise; it is sent as is in the post and in the
     * broadcast.
     */
    private String share_to = "0";

    @Override
    public void findView() {
        setTitleViewText("发朋友圈");
        setRightText("发送");
        setOnLeftClickListener(this);
        setOnRightClickListener(this);
        setContentView(R.layout.share_pic_word_fclayout);
        mWord_content_et = (FontEditView) findViewById(R.id.mWord_content_et);
        isSuanze_Img = (ImageView) findViewById(R.id.share2_wx);
        mPic_arrange_view_container = (ArrangeViewContainer) findViewById(R.id.mPic_arrange_view_container);
        findViewById(R.id.pic_change).setVisibility(View.GONE);
    }

    @Override
    public void setEvent() {
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between "0" and "1" and swaps the tick image to match.
                share_to = "1".equals(share_to) ? "0" : "1";
                isSuanze_Img.setBackgroundResource("1".equals(share_to) ? R.drawable.yisuanze : R.drawable.weixuanze);
            }
        });
    }

    @Override
    public void initData() {
        // Cells are width98 by height73 with width17 gaps, three to a row.
        mPic_arrange_view_container.setVWHandSpace((int) getResources().getDimension(R.dimen.width98), (int) getResources().getDimension(R.dimen.height73), (int) getResources().getDimension(R.dimen.width17), 3);
        mPic_arrange_view_container.setBackGroundColor(0);
        mAdd_iv = new ImageView(this);
        mAdd_iv.setImageResource(R.drawable.pin_add_member);
        mAdd_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh file name under the app folder is handed to the photo dialog, so no
                // earlier file is reused.
                String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + UUID.randomUUID().toString() + "-original.jpg";
                // The last argument is how many more pictures may be picked: with a limit of 9 and
                // 4 already in the list, 5.
                openDialogForPhoto(FcWordAndPicPublishActivity.this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
                    @Override
                    public void customAlbum(List<AlbumModel> list, int type) {
                        for (AlbumModel model : list) {
                            addImg(model.getPath());
                        }
                    }
                }, mPic_arrange_view_container.VIEW_MAX_NUMBER - mPhotoList.size());
            }
        });
        mPic_arrange_view_container.addView(mAdd_iv);
    }

    /** Scales the picture, shows it before the add cell and uploads it. */
    private void addImg(String filePath) {
        // A missing or empty path stops here with a toast, before anything is added to the list.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            showToast("图片不存在");
            return;
        }
        String photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/" + UUID.randomUUID().toString() + "-small.jpg";
        // The preview and the upload both use this scaled copy, never the picked file.
        BitmapUtil.compressBitmap(filePath, photoPathSmall, 408, 264, 100);
        final PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setImgPath(photoPathSmall);
        // Starts at "0%" so the send check treats it as unfinished until the upload reports.
        photoEntity.setProgress("0%");
        mPhotoList.add(photoEntity);
        final CarPhotoView carPhotoView = new CarPhotoView(this, photoEntity);
        NetWorking.getInstance(this).img("sdcard://" + photoPathSmall, carPhotoView.getImageView());
        carPhotoView.updateProgress();
        // Inserting at size - 1 puts the new cell just before the add cell. With two pictures
        // already, the third goes to index 2 and the add cell moves to 3.
        mPic_arrange_view_container.addView(carPhotoView, mPhotoList.size() - 1);
        // The add cell is hidden once the list reaches VIEW_MAX_NUMBER, so 9 pictures show 9 cells
        // and no add cell.
        mAdd_iv.setVisibility(mPhotoList.size() < mPic_arrange_view_container.VIEW_MAX_NUMBER ? View.VISIBLE : View.GONE);
        // a tap takes the picture out again (so a failed upload does not hold the send)
        carPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoList.remove(photoEntity);
                mPic_arrange_view_container.removeView(carPhotoView);
                // Removing a picture always frees a slot, so the add cell is shown again.
                mAdd_iv.setVisibility(View.VISIBLE);
            }
        });
        UpLoadUtils.getQiNiuProxy(photoPathSmall).UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String key, String path) {
            }

            @Override
            public void show(float progress, String key, String url) {
                // Progress is a fraction, so 0.37 becomes "37%". The cast truncates, so 0.999
                // still shows "99%".
                photoEntity.setProgress((int) (progress * 100) + "%");
                carPhotoView.updateProgress();
            }

            @Override
            public void ok(String key, String url) {
                photoEntity.setProgress("100%");
                // This URL is what onClickRight sends for the picture.
                photoEntity.setImgUrl(url);
                carPhotoView.updateProgress();
            }

            @Override
            public void cancel(int count, String key, String path, String error) {
                // Earlier cancels are retries still running. After more than RETRY_COUNT, the
                // progress is set to "", which never equals "100%", so sending stays blocked until
                // the cell is tapped away.
                if (count > RETRY_COUNT) {
                    photoEntity.setProgress("");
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

    @Override
    public void onClickRight() {
        final String content = mWord_content_et.getText().toString();
        StringBuilder images = new StringBuilder();
        for (PhotoEntity entity : mPhotoList) {
            // Any entry not at "100%", whether still uploading or failed, stops the send with a
            // toast.
            if (!TextUtils.equals("100%", entity.getProgress())) {
                showToast("图片尚未上传结束,请稍等...");
                return;
            }
            // Builds a bracketed list of quoted, URL-encoded URLs, so two pictures give
            // ["u1","u2"]. The one-argument encode uses the platform default charset.
            images.append(images.length() == 0 ? "[" : ",").append("\"").append(URLEncoder.encode(entity.getImgUrl())).append("\"");
        }
        // With no pictures, images stays empty, which is allowed only when there is text; text
        // alone is sent with an empty images value.
        if (images.length() > 0) {
            images.append("]");
        } else if (TextUtils.isEmpty(content)) {
            showToast("发送内容不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        try {
            // The text is sent URL-encoded as UTF-8.
            params.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("images", images.toString());
        params.put("share_to", share_to);
        // Both auth values come from the app's shared preferences and are empty strings when not
        // stored.
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        // Dropping the send listener stops a second tap from posting twice while the request runs;
        // onFinish puts it back.
        setOnRightClickListener(null);
        NetWorking.getInstance(this).post(Urls.BASE_URL + Urls.URL_PO, params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
                // resultToEntry combines the server reply with the sent text and the current
                // picture list.
                intent.putExtra("share", WordAndPicJSONUtils.resultToEntry(result, content, mPhotoList));
                intent.putExtra("share_to", share_to);
                LocalBroadcastManager.getInstance(FcWordAndPicPublishActivity.this).sendBroadcast(intent);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setOnRightClickListener(FcWordAndPicPublishActivity.this);
            }
        });
    }

    @Override
    public void onClickRightImageView() {
    }

    @Override
    public void onClickLeft() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when there is no text and no picture; otherwise
        // showNotCompleteDialog is shown instead.
        if (TextUtils.isEmpty(mWord_content_et.getText().toString()) && mPhotoList.isEmpty()) {
            finish();
        } else {
            showNotCompleteDialog();
        }
    }
}
