/*
 * Shows one user's personal album as a pull-to-refresh list under a header holding a background
 * image and an avatar. initData reads the user from the launching Intent, loads the header
 * background and registers a local receiver. Pull-down reloads the list from blank cursors, and
 * pull-up pages on from the last row's trhd plus the ex_ids that share it. When the viewer owns
 * the album, tapping the background picks a photo, shrinks it, uploads it through QiNiuProxy and
 * then posts the returned URL to the server. Tapping a row opens a detail screen and remembers
 * that row, so a later delete broadcast can remove it from mData.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.DynamicListActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter.PersonalAlbumAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.bigpicdetails.PersonAlbumDetailActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbuModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbumNetModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbumTransUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.ListAlbum;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.updatafile.QiNiuProxy;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;
import com.util.utilpackage.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * Acts as its own click, refresh, item-click and title-right listener; setEvent wires each of
 * these to its view.
 */
public class PersonAlbumActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, TitleView.OnClickRightListener {
    /**
     * Action that tells this screen to drop mClickAlbumModel, the row opened last, from the list.
     */
    public static final String LISTVIEW_DELETE_TAG = "com.example.zhihuangtongerqi.LISTVIEW_DELETE_TAG";
    /**
     * Retry settings handed to the upload policy in uploadImg: a retry count and the value
     * returned by retryDelay().
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;
    private NetworkImageView personal_head_img, album_backgroud;
    private PullToRefreshListView albumListView;
    private ListView listView;
    private PersonalAlbumAdapter<AlbuModel> mAdapter;
    private List<AlbuModel> mData;
    private boolean isShowLoadDialog = true;
    private String user_id, user_img, user_name, mMobile;
    private FontTextView personal_name;
    /**
     * Set in onItemClick before the detail screen opens, and used as the row to remove when
     * LISTVIEW_DELETE_TAG arrives.
     */
    private AlbuModel mClickAlbumModel;
    /**
     * Created in initData with five threads and shut down in onDestroy; only saveImg submits work
     * to it.
     */
    private ExecutorService mFixedThreadPool;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void findView() {
        setTitleViewText("个人相册");
        setRightText("消息");
        setContentView(R.layout.personal_album_layout);
        // The header is inflated with no parent and added to the inner ListView, so it scrolls
        // with the rows and takes list positions ahead of the data.
        View headView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.personal_album_head_layout, null);
        album_backgroud = (NetworkImageView) headView.findViewById(R.id.album_img);
        personal_head_img = (NetworkImageView) headView.findViewById(R.id.user_head_img);
        this.albumListView = (PullToRefreshListView) this.findViewById(R.id.album_list);
        album_backgroud.setDefaultImageResId(R.drawable.friend_circle_head_bg);
        personal_head_img.setDefaultImageResId(R.drawable.default_contact_bg);
        // Mode BOTH turns on both pull-down (reload) and pull-up (next page).
        this.albumListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = this.albumListView.getRefreshableView();
        listView.addHeaderView(headView);
    }

    @Override
    public void setEvent() {
        album_backgroud.setOnClickListener(this);
        personal_head_img.setOnClickListener(this);
        this.albumListView.setOnRefreshListener(this);
        albumListView.setOnItemClickListener(this);
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without extras the four user fields stay null, and null is then sent as other_id in the
        // requests.
        if (intent.getExtras() != null) {
            user_id = intent.getStringExtra("user_id");
            user_img = intent.getStringExtra("user_img");
            user_name = intent.getStringExtra("user_name");
            mMobile = intent.getStringExtra("mobile");
        }

        mFixedThreadPool = Executors.newFixedThreadPool(5);
        mData = new ArrayList<>();
        mAdapter = new PersonalAlbumAdapter<>(PersonAlbumActivity.this, 0, mData);
        // mAdapter keeps the mData list itself, so later changes to mData only need
        // notifyDataSetChanged.
        this.albumListView.setAdapter(mAdapter);

        //注册广播
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LISTVIEW_DELETE_TAG);
        // The receiver stays registered until onDestroy unregisters it.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        SimulationGestureUtil.simulationGesture(albumListView, this);
        // Only the header is loaded here; the initial list load is left to the refresh listener.
        reQuestListTopMesage();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.album_img:
                // TextUtils.equals is true only if both are null or both hold the same text. A
                // null user_id against the stored default "" is false, so only the owner can
                // change the background.
                String user_id_self = CarSourceApplication.getApplication().getShare().getString("user_id", "");
                if (TextUtils.equals(user_id, user_id_self)) {
                    openTakePhotoDialog();
                }
                break;
            case R.id.user_head_img:// 个人头像
                Intent intent = new Intent(this, FriendsDetailActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("mobile", mMobile);
                startActivity(intent);
                break;
        }
    }

    private void openTakePhotoDialog() {
        // The random UUID keeps each capture path unique, so an earlier photo is never
        // overwritten.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        openDialogForPhoto(PersonAlbumActivity.this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> bitmaps, int type) {
                // Each picked image goes through handleImg on its own. With several images, each
                // one uploads and sets the background, one after another.
                for (AlbumModel bean : bitmaps) {
                    String path = bean.getPath();
                    handleImg(path, type);
                }
            }
        }, 1);
    }


    private void handleImg(String filePath, int type) {
        // A fresh UUID per image gives each shrunk copy its own "-small.jpg" name.
        String imgName = UUID.randomUUID().toString();
        // 保存路径
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            String photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-small.jpg";
            // The picked file is written to a separate small copy with the arguments 408, 264 and
            // 100; only that copy is shown, saved and uploaded.
            BitmapUtil.compressBitmap(filePath, photoPathSmall, 408, 264, 100);
            // The local copy appears in the header at once, before the upload finishes.
            NetWorking.getInstance(this).img("sdcard://" + photoPathSmall, album_backgroud);
            // The gallery is saved to only when type is 1, as passed in by the photo dialog's
            // callback.
            if (type == 1) {
                saveImg(this, new File(photoPathSmall));
            }
            uploadImg(photoPathSmall);
        } else {
            // A missing or empty path is logged and shown as a toast, and nothing is uploaded.
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
        }
    }

    // 上传图片到七牛服务器
    private void uploadImg(String path) {
        QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(path);
        // Only ok() acts. show(), start(), cancel() and retryNumber() do nothing, so a failed
        // upload changes nothing on screen.
        qiNiuProxy.UpLoad(new UploadFileShowPolicy() {
            @Override
            public void show(float lp, String strkey, String url) {
            }

            @Override
            public void ok(String strkey, String url) {
                // The uploaded file's URL becomes the new background only after the server accepts
                // it.
                modifyBackgroundImage(url);
            }

            @Override
            public void start(String path, String url) {
            }

            @Override
            public void cancel(int status, String strkey, String url, String errMsg) {
            }
        }, new UploadFileRetryPolicy() {
            // 上传时间间隔
            @Override
            public int retryDelay() {
                return RETRY_DELAY_TIME;
            }

            // 上传次数
            @Override
            public int retryCount() {
                return RETRY_COUNT;
            }

            // 返回上传次数
            @Override
            public void retryNumber(int count, String url) {
            }
        });
    }

    // 调用接口，传服务器，换张背景图
    private void modifyBackgroundImage(final String image) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("image", image);
        // auth_code and user_id come from shared preferences and fall back to "" when missing.
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/modify_background_image", params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                // After success the header reloads from the remote URL in place of the local copy.
                NetWorking.getInstance(PersonAlbumActivity.this).img(image, album_backgroud);
            }

            @Override
            public void failMessage(String err_msg) {
                super.failMessage(err_msg);
                showToast("网络异常，请重试");
            }
        });
    }

    // 保存照片到本地相册
    public void saveImg(final Context context, final File file) {
        // Runs on the pool so the MediaStore insert stays off the calling thread.
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    // A missing file is only logged, and the scan broadcast below is still sent.
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getPath())));
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isShowLoadDialog = false;
        // Blank cursors mark a reload; the old rows are cleared when the new page arrives because
        // getAndSetListData only appends; keeping old rows would duplicate them.
        reQuestList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The same flag is cleared here as on pull-down.
        isShowLoadDialog = false;
        // With an empty list there is no last row to page from, so this falls back to a full
        // reload.
        if (mData.size() == 0 && mData != null) {
            reQuestList("", "");
        } else {
            // The cursor comes from the last row loaded. Its trhd and the ex_ids of rows with that
            // same trhd go to the server for the next page.
            AlbumNetModel albumNetModel = (AlbumNetModel) mData.get(mData.size() - 1).getBindModel();
            String trhd = albumNetModel.getTrhd();
            reQuestList(trhd, getEx_ids(mData));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position 2 maps to mData index 0, so positions 0 and 1 are treated as header rows and
        // clicks on them are ignored.
        if (mData.size() > 0 && (position - 2) >= 0) {

            // Any failure, such as a position past the end of mData, is caught and logged, and no
            // screen opens.
            try {
                mClickAlbumModel = mData.get(position - 2);
                // A row with images opens the big-picture album screen with its images, text, time
                // and moment_id; a row without images opens the dynamic details screen with only
                // its moment_id.
                if (mData.get(position - 2).getImg_num() != 0) {
                    intent.setClass(PersonAlbumActivity.this, PersonAlbumDetailActivity.class);
                    intent.putExtra("imgs", (Serializable) mData.get(position - 2).getBigImgs());
                    intent.putExtra("content", mData.get(position - 2).getContent());
                    intent.putExtra("time", ((AlbumNetModel) mData.get(position - 2).getBindModel()).getT1());
                    intent.putExtra("moment_id", ((AlbumNetModel) mData.get(position - 2).getBindModel()).getMoment_id());
                } else {
                    intent.setClass(PersonAlbumActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("moment_id", ((AlbumNetModel) mData.get(position - 2).getBindModel()).getMoment_id());
                }
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 请求朋友圈列表的网络通用代码，已请求网络为目的方法
    private void reQuestList(String trhd, String ex_ids) {
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("other_id", user_id);
        parmas.put("trhd", trhd);
        parmas.put("ex_ids", ex_ids);
        // A request counts as a reload only when both cursors are empty.
        final boolean isReload = TextUtils.isEmpty(trhd) && TextUtils.isEmpty(ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/moments/v1/album", parmas), new CarSourceCompileListener<ListAlbum>(this) {
            @Override
            public void success(ListAlbum result) {
                // The refresh indicator is stopped on success and on error, so a failed request
                // does not leave it spinning.
                albumListView.onRefreshComplete();
                // Clearing happens here, inside the success callback, so the old rows stay visible
                // until the new page arrives.
                if (isReload) {
                    mData.clear();
                }
                getAndSetListData(result.getMoments());
                super.success(result);
            }

            @Override
            public void error(String error) {
                super.error(error);
                albumListView.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                // Returns false so these requests run without a loading dialog.
                return false;
            }
        });
    }

    private void reQuestListTopMesage() {
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("other_id", user_id);
        // Uses the raw listener type, so success receives the response as a String and parses it
        // here.
        NetWorking.getInstance(this).get(Urls.getUrl("/moments/v1/get_background_image", parmas), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    // A response without "background" throws JSONException, which is logged; the
                    // header then shows the default background and still loads the avatar.
                    String bg = NBSJSONObjectInstrumentation.init(result).getString("background");
                    setHead(bg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setHead("");
                }
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    // 异步刷新头部相关信息
    private void setHead(String backImg) {
        // 设置背景图和头像
        if (!TextUtils.isEmpty(backImg)) {
            NetWorking.getInstance(this).img(backImg, album_backgroud);
        } else {
            // With no background URL, a default drawable is set as the view's background.
            album_backgroud.setBackgroundResource(R.drawable.friend_circle_head_bg);
        }
        // The avatar comes from the user_img extra, not from this response; a default drawable is
        // used when it is empty.
        if (TextUtils.isEmpty(user_img)) {
            personal_head_img.setBackgroundResource(R.drawable.head_img);
        } else {
            NetWorking.getInstance(this).img(user_img, personal_head_img);
        }
    }

    /**
     * An empty page adds nothing but still refreshes the adapter.
     */
    private void getAndSetListData(List<AlbumNetModel> datas) {
        if (datas.size() > 0) {
            List<AlbuModel> transformEntry = AlbumTransUtil.transformEntry(datas);
            mData.addAll(transformEntry);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ex_id of every row whose trhd matches the last row's trhd. For example, trhd
     * values a, b, b with ex_ids 1, 2, 3 give "2,3". A null or empty list gives "".
     */
    private String getEx_ids(List<AlbuModel> list) {
        StringBuffer sb = new StringBuffer();
        AlbumNetModel albumNetModel;
        String trhd;
        String trhd2;
        String ex_id;
        if (list != null && list.size() > 0) {
            albumNetModel = (AlbumNetModel) list.get(list.size() - 1).getBindModel();
            trhd = albumNetModel.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                AlbumNetModel albumNet = (AlbumNetModel) list.get(i).getBindModel();
                trhd2 = albumNet.getTrhd();
                if (trhd.equals(trhd2)) {
                    ex_id = albumNet.getEx_id();
                    sb.append(ex_id + ",");
                }
            }
            if (sb.length() > 0) {
                // Removes the trailing comma left by the loop.
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    @Override
    public void onClickRight() {
        Intent intent = new Intent(this, DynamicListActivity.class);
        // Opens the message list with unread_flag "0".
        intent.putExtra("unread_flag", "0");
        startActivity(intent);
    }

    @Override
    public void onClickRightImageView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        // shutdown() accepts no new saves but lets queued ones finish.
        mFixedThreadPool.shutdown();
        // The adapter is detached from the list when the screen is destroyed.
        albumListView.setAdapter(null);
        System.gc();
    }

    /**
     * Acts on any LISTVIEW_DELETE_TAG broadcast without reading its extras, so it always removes
     * the row clicked last.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // remove() uses equals on AlbuModel. If the item is not in mData, or no row was
            // clicked yet, the list stays as it is.
            mData.remove(mClickAlbumModel);
            mAdapter.notifyDataSetChanged();
            // Tells other screens, through a local broadcast, that the friend-circle list needs
            // refreshing after the removal.
            Intent intent1 = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
            LocalBroadcastManager.getInstance(PersonAlbumActivity.this).sendBroadcast(intent1);
        }
    };
}
