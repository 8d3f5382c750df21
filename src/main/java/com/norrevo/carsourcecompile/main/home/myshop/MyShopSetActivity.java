/*
 * Edits the user's shop. initData fills three text fields and the background from the extras.
 * Tapping the background picks a photo, and a compressed copy of it is shown and uploaded at once.
 * The right title button checks the form and posts it. The upload callbacks set the two fields
 * that onClickRight checks and sends, so a save goes through only after a pending upload has
 * finished or failed.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;
import com.util.utilpackage.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 编辑微店: name, description, address and background of the user's shop, given as the extras
 * "shop_name", "shop_des", "shop_address" and "shop_bg_url". A new background is uploaded as soon
 * as it is picked; 保存 posts the shop to /shop/v1/modify and closes, and my shop reloads it.
 */
public class MyShopSetActivity extends BaseActivity implements TitleView.OnClickRightListener {

    /**
     * Retry count given to the uploader's retry policy; cancel also uses it as the limit past
     * which the upload counts as failed.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Retry delay passed unchanged to the uploader's retry policy.
     */
    private static final int RETRY_DELAY_TIME = 1000;

    /**
     * The view fields are set in findView, and setEvent and initData use them, so findView has to
     * run before either.
     */
    private NetworkImageView mShop_bg_iv;
    private EditText mShop_name_et;
    private EditText mShop_des_et;
    private EditText mShop_address_et;
    /** The background's url: the one passed in, then the one uploaded. */
    private String mShopBgUrl;
    /** True from a picked background until its upload ends. */
    private boolean mUploading;

    @Override
    public void findView() {
        setTitleViewText("编辑微店");
        setRightText("保存");
        setOnRightClickListener(this);
        setContentView(R.layout.aty_my_shop_set_layout);
        mShop_bg_iv = (NetworkImageView) findViewById(R.id.mShop_bg_iv);
        mShop_name_et = (EditText) findViewById(R.id.mShop_name_et);
        mShop_des_et = (EditText) findViewById(R.id.mShop_des_et);
        mShop_address_et = (EditText) findViewById(R.id.mShop_address_et);
    }

    @Override
    public void setEvent() {
        mShop_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap gets a new random file name under APPLICATION_PATH, so a new camera
                // photo never overwrites an earlier one.
                String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + UUID.randomUUID() + "-original.jpg";
                openDialogForPhoto(MyShopSetActivity.this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
                    @Override
                    public void customAlbum(List<AlbumModel> list, int fromType) {
                        // Every picked path is uploaded; with several, mShopBgUrl ends up with the
                        // url of whichever upload succeeds last.
                        for (AlbumModel model : list) {
                            uploadBackground(model.getPath());
                        }
                    }
                }, 1);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mShop_name_et.setText(intent.getStringExtra("shop_name"));
        mShop_des_et.setText(intent.getStringExtra("shop_des"));
        mShop_address_et.setText(intent.getStringExtra("shop_address"));
        mShopBgUrl = intent.getStringExtra("shop_bg_url");
        // The default drawable shows until the remote image loads, and stays when there is no url.
        mShop_bg_iv.setDefaultImageResId(R.drawable.bei_jing_tu);
        // A null or empty url skips the load; it is then sent as an empty shop_image unless a new
        // picture is uploaded.
        if (!TextUtils.isEmpty(mShopBgUrl)) {
            NetWorking.getInstance(this).img(mShopBgUrl, mShop_bg_iv);
        }
    }

    /** Shows the picked picture, compressed, and uploads it. */
    private void uploadBackground(String filePath) {
        // A null, empty or missing path stops here with a toast, before mUploading is set, so
        // saving stays allowed.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            showToast("图片不存在");
            return;
        }
        // The compressed copy gets its own random name; the original file is left as it was, and
        // only the copy is shown and uploaded.
        String photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/" + UUID.randomUUID() + "-small.jpg";
        BitmapUtil.compressBitmap(filePath, photoPathSmall, 720, 360, 100);
        NetWorking.getInstance(this).img("sdcard://" + photoPathSmall, mShop_bg_iv);
        // Set before the upload starts, so onClickRight refuses a save tapped in the meantime.
        mUploading = true;
        UpLoadUtils.getQiNiuProxy(photoPathSmall).UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String key, String path) {
            }

            @Override
            public void show(float progress, String key, String url) {
            }

            @Override
            public void ok(String key, String url) {
                // From here on, onClickRight sends this url as shop_image instead of the one
                // passed in.
                mShopBgUrl = url;
                mUploading = false;
            }

            @Override
            public void cancel(int count, String key, String path, String error) {
                // Calls with a count up to RETRY_COUNT leave mUploading set and show nothing. With
                // RETRY_COUNT 3, only a call with count 4 or more releases the save and shows the
                // failure toast.
                if (count > RETRY_COUNT) {
                    mUploading = false;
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
        // No request is sent while a background is still uploading, because mShopBgUrl would still
        // hold the old url.
        if (mUploading) {
            showToast("图片尚未上传结束,请稍等...");
            return;
        }
        String name = mShop_name_et.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected too; the
        // description and address may be empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写微店名称");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // The credentials come from the application's shared preferences; a missing key is sent as
        // an empty string.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("shop_name", name);
        params.put("shop_desc", mShop_des_et.getText().toString().trim());
        params.put("shop_address", mShop_address_et.getText().toString().trim());
        // Null becomes an empty string, so the shop_image key is always present in the request.
        params.put("shop_image", mShopBgUrl == null ? "" : mShopBgUrl);
        // Only success is overridden; any other outcome is left to CarSourceCompileListener, and
        // the screen stays open.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/modify", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("修改成功");
                finish();
            }
        });
    }

    /**
     * Required by TitleView.OnClickRightListener; the right image does nothing on this screen.
     */
    @Override
    public void onClickRightImageView() {
    }
}
