/*
 * A form for selling a car. findView builds the views and hides the WeChat row, setEvent wires
 * each row's click, and initData registers a local receiver for painted and deleted photos. A
 * picked photo goes through addPhoto, which compresses it, appends it to mPhotoList, redraws the
 * row and uploads it; its PhotoEntity tracks progress, and "100%" together with a url means it is
 * sent. Pickers store their values in mChosen, either through callbacks or when they close. 发布
 * runs verifyInput, then posts createParmas. mChosen and the photos survive a saved state, and
 * photos still unsent are uploaded again on restore.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galritix.AlbumModel;
import com.galritix.CustomAlbum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.EmissionBottomPop;
import com.norrevo.carsourcecompile.common.view.ExColorBottomPop;
import com.norrevo.carsourcecompile.common.view.TimeBottomPop;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.AreaPopView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.updatafile.UploadFileRetryPolicy;
import com.updatafile.UploadFileShowPolicy;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 我要卖车: photos (picked, compressed and uploaded at once; a tap opens them to paint over or
 * delete), model, licence date, mileage, price, colour, emission standard, location and
 * description. 发布 checks the form and posts it to /publish/v1/publish_car.
 * FcTempletPublishActivity reuses the form and posts it to the moments instead.
 */
public class SellCarActivity extends BaseActivity implements View.OnClickListener {

    /** The photo browser sends this with "delete_position" when a photo is deleted there. */
    public static final String DELETE_PICTURE_ACTION = "com.example.zhihuangtongerqi.DELETE_SELL_CAR_PICTURE";
    /**
     * The text the picker rows show until something is chosen; verifyInput and keepOnDismiss treat
     * it as no choice.
     */
    private static final String UNCHOSEN = "请选择";
    /**
     * pickPhotos asks for at most the remaining slots, addPhoto drops any extra, and refreshPhotos
     * hides the add button once this count is reached.
     */
    private static final int MAX_PHOTO_COUNT = 9;
    /**
     * Handed to the upload retry policy; cancel treats a count above it as final failure.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Delay in ms between upload retries.
     */
    private static final int RETRY_DELAY_TIME = 1000;

    /**
     * The WeChat checkbox and its row are protected, so subclasses can show and read them.
     */
    protected CheckBox mFa_bu_another_wx;
    protected View wx_linear;
    private LinearLayout mPhoto_container_ll;
    private ImageView mAdd_photo_iv;
    private TextView mCar_model_tv, mLicence_date_tv, mCar_color_tv, mEmission_tv, mCar_area_tv;
    private EditText mMileage_et, mPrice_et, mDescription_et;

    /**
     * Its order is the photo row's order, and the indices the browser sends back ("pos",
     * "delete_position") point into it.
     */
    private List<PhotoEntity> mPhotoList = new ArrayList<PhotoEntity>();
    /** What the pickers chose, under the names the publish request sends them. */
    private HashMap<String, String> mChosen = new HashMap<String, String>();
    private BrandPop mBrandPop;
    private TimeBottomPop mTimePop;
    private ExColorBottomPop mColorPop;
    private EmissionBottomPop mEmissionPop;
    private AreaPopView mAreaPop;
    private LocalBroadcastManager lbm;

    @Override
    public void findView() {
        setTitleViewText("我要卖车");
        setContentView(R.layout.aty_sell_car_layout);
        initView();
        // Hidden on this screen; a subclass can show the row with setWXISVisiable.
        setWXISVisiable(View.GONE);
    }

    protected void initView() {
        mPhoto_container_ll = (LinearLayout) findViewById(R.id.mPhoto_container_ll);
        mAdd_photo_iv = (ImageView) findViewById(R.id.mAdd_photo_iv);
        mCar_model_tv = (TextView) findViewById(R.id.mCar_model_tv);
        mLicence_date_tv = (TextView) findViewById(R.id.mLicence_date_tv);
        mCar_color_tv = (TextView) findViewById(R.id.mCar_color_tv);
        mEmission_tv = (TextView) findViewById(R.id.mEmission_tv);
        mCar_area_tv = (TextView) findViewById(R.id.mCar_area_tv);
        mMileage_et = (EditText) findViewById(R.id.mMileage_et);
        mPrice_et = (EditText) findViewById(R.id.mPrice_et);
        mDescription_et = (EditText) findViewById(R.id.mDescription_et);
        wx_linear = findViewById(R.id.wx_linear);
        mFa_bu_another_wx = (CheckBox) findViewById(R.id.mFa_bu_another_wx);
    }

    /** Shows or hides the "also post to WeChat moments" row. */
    public void setWXISVisiable(int visibility) {
        wx_linear.setVisibility(visibility);
    }

    @Override
    public void setEvent() {
        mAdd_photo_iv.setOnClickListener(this);
        findViewById(R.id.mCar_model_fl).setOnClickListener(this);
        findViewById(R.id.mLicence_date_fl).setOnClickListener(this);
        findViewById(R.id.mCar_color_fl).setOnClickListener(this);
        findViewById(R.id.mEmission_fl).setOnClickListener(this);
        findViewById(R.id.mCar_area_fl).setOnClickListener(this);
        findViewById(R.id.mPublish_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        lbm = LocalBroadcastManager.getInstance(this);
        // Painted photos arrive under BrowsePictureActivity's action, deletions under
        // DELETE_PICTURE_ACTION; onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter(BrowsePictureActivity.PAINT_PICTURE_PATH);
        filter.addAction(DELETE_PICTURE_ACTION);
        lbm.registerReceiver(mPhotoReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        lbm.unregisterReceiver(mPhotoReceiver);
        super.onDestroy();
    }

    /** A painted photo replaces its original and is uploaded again; a deleted one leaves the form. */
    private BroadcastReceiver mPhotoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DELETE_PICTURE_ACTION.equals(intent.getAction())) {
                // Removes by index, since browsePhotos sent the paths in mPhotoList order.
                mPhotoList.remove(intent.getIntExtra("delete_position", 0));
                refreshPhotos();
            } else {
                // The painted file gets a new entity at "0%", so it must upload again before the
                // form can be published.
                PhotoEntity painted = newPhoto(intent.getStringExtra("path"));
                mPhotoList.set(intent.getIntExtra("pos", 0), painted);
                refreshPhotos();
                uploadImg(painted);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mAdd_photo_iv:
                pickPhotos();
                break;
            case R.id.mCar_model_fl:
                // Each picker is built on first use and then reused, so it keeps its earlier
                // state.
                if (mBrandPop == null) {
                    mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {
                        @Override
                        public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String modelName) {
                            // The model choice is stored as soon as the pop reports it, not when
                            // the pop closes.
                            mChosen.put("brand_id", brandId);
                            mChosen.put("series_id", seriesId);
                            mChosen.put("model_id", modelId);
                            mCar_model_tv.setText(modelName);
                        }
                    });
                }
                mBrandPop.showAtLocation(v, Gravity.FILL, 0, 0);
                break;
            case R.id.mLicence_date_fl:
                if (mTimePop == null) {
                    mTimePop = new TimeBottomPop(this, mLicence_date_tv);
                    // The pop writes "2015年3月"; the request takes "2015-3".
                    keepOnDismiss(mTimePop, "licence_date", mLicence_date_tv);
                }
                showAtBottom(mTimePop, v);
                break;
            case R.id.mCar_color_fl:
                if (mColorPop == null) {
                    mColorPop = new ExColorBottomPop(this, mCar_color_tv);
                    // Colour and emission store the id their pop confirmed, not the shown text.
                    keepOnDismiss(mColorPop, "color", null);
                }
                showAtBottom(mColorPop, v);
                break;
            case R.id.mEmission_fl:
                if (mEmissionPop == null) {
                    mEmissionPop = new EmissionBottomPop(this, mEmission_tv);
                    keepOnDismiss(mEmissionPop, "emission_standard", null);
                }
                showAtBottom(mEmissionPop, v);
                break;
            case R.id.mCar_area_fl:
                if (mAreaPop == null) {
                    mAreaPop = new AreaPopView(this, DBOperation.getFirstList(this, false),
                            DBOperation.getProvinceList(this, false), new ArrayList<CityEntity>(),
                            new AreaPopView.SelectedProvinceCityListener() {
                                @Override
                                public void select(String pId, String cId, String pName, String cName) {
                                    // Stores the city id when there is one, otherwise the province
                                    // id, so a province-only choice still sends a geo_code.
                                    mChosen.put("geo_code", TextUtils.isEmpty(cId) ? pId : cId);
                                    mCar_area_tv.setText(pName + " " + cName);
                                }
                            });
                }
                mAreaPop.showAtLocation(v, Gravity.FILL, 0, 0);
                break;
            case R.id.mPublish_tv:
                publishCar();
                break;
        }
    }

    private void showAtBottom(PopupWindow pop, View anchor) {
        // Shown at the bottom centre of the tapped row's parent.
        pop.showAtLocation((View) anchor.getParent(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Keeps the pop's choice under key once it closes: the date from its text view, the others
     * from the id it confirmed. Closing without a choice keeps nothing.
     */
    private void keepOnDismiss(final PopupWindow pop, final String key, final TextView dateView) {
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                String value;
                // The date path runs only when a text view is given, which only the time pop
                // passes; every other pop is cast to EmissionBottomPop, so a new pop type needs
                // its own branch.
                if (dateView != null) {
                    String text = dateView.getText().toString();
                    value = UNCHOSEN.equals(text) ? null : text.replace("年", "-").replace("月", "");
                } else if (pop instanceof ExColorBottomPop) {
                    value = ((ExColorBottomPop) pop).getColorId();
                } else {
                    value = ((EmissionBottomPop) pop).getEmissionId();
                }
                // An empty value leaves any earlier choice under key in place.
                if (!TextUtils.isEmpty(value)) {
                    mChosen.put(key, value);
                }
            }
        });
    }

    private void pickPhotos() {
        // Free slots: with 6 photos, the picker may return at most 3 more.
        int left = MAX_PHOTO_COUNT - mPhotoList.size();
        // A fresh, uniquely named file in the app folder, handed to the picker dialog.
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + UUID.randomUUID() + "-original.jpg";
        openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> list, int fromType) {
                for (AlbumModel model : list) {
                    addPhoto(model.getPath());
                }
            }
        }, left);
    }

    /** Compresses the picked picture into the app's folder, shows it and uploads it. */
    private void addPhoto(String filePath) {
        // A missing file is logged and toasted and skipped; the other picked files still go
        // through.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
            return;
        }
        // Enforces the cap even if the picker returns more than it was asked for.
        if (mPhotoList.size() >= MAX_PHOTO_COUNT) {
            return;
        }
        String photoPathSmall = CarSourceApplication.APPLICATION_PATH + "/" + UUID.randomUUID() + "-small.jpg";
        // The compressed copy, not the picked file, is what gets shown and uploaded.
        com.util.utilpackage.BitmapUtil.compressBitmap(filePath, photoPathSmall, 408, 264, 100);
        PhotoEntity entity = newPhoto(photoPathSmall);
        mPhotoList.add(entity);
        refreshPhotos();
        uploadImg(entity);
    }

    private PhotoEntity newPhoto(String path) {
        PhotoEntity entity = new PhotoEntity();
        entity.setImgPath(path);
        // "0%" marks the photo as not sent; verifyInput accepts only "100%".
        entity.setProgress("0%");
        return entity;
    }

    /** Rebuilds the photo row from mPhotoList; a tap opens the photos from the one tapped. */
    private void refreshPhotos() {
        // Every view is rebuilt, so each click's captured index matches mPhotoList again after a
        // delete or replace.
        mPhoto_container_ll.removeAllViews();
        for (int i = 0; i < mPhotoList.size(); i++) {
            CarPhotoView carPhotoView = new CarPhotoView(this, mPhotoList.get(i));
            NetWorking.getInstance(this).img("sdcard://" + mPhotoList.get(i).getImgPath(), carPhotoView.getImageView());
            carPhotoView.updateProgress();
            final int position = i;
            carPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    browsePhotos(position);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.width98), getResources().getDimensionPixelSize(R.dimen.height73));
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.width10);
            mPhoto_container_ll.addView(carPhotoView, lp);
        }
        mAdd_photo_iv.setVisibility(mPhotoList.size() < MAX_PHOTO_COUNT ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws progress on the existing views without rebuilding them; the container holds only the
     * CarPhotoViews that refreshPhotos added.
     */
    private void updateProgress() {
        for (int i = 0; i < mPhoto_container_ll.getChildCount(); i++) {
            ((CarPhotoView) mPhoto_container_ll.getChildAt(i)).updateProgress();
        }
    }

    private void browsePhotos(int position) {
        ArrayList<String> paths = new ArrayList<String>();
        for (PhotoEntity entity : mPhotoList) {
            paths.add(entity.getImgPath());
        }
        Intent intent = new Intent(this, BrowsePictureActivity.class);
        intent.putStringArrayListExtra("photoList", paths);
        intent.putExtra("pos", position);
        // Tells the browser which action to broadcast when a photo is deleted, so mPhotoReceiver
        // gets it.
        intent.putExtra("receiver_action", DELETE_PICTURE_ACTION);
        startActivity(intent);
    }

    private void uploadImg(final PhotoEntity photoEntity) {
        UpLoadUtils.getQiNiuProxy(photoEntity.getImgPath()).UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String key, String path) {
            }

            @Override
            public void show(float progress, String key, String url) {
                // Turns the 0 to 1 fraction into a percentage, cut down to a whole number: 0.374
                // becomes "37%".
                photoEntity.setProgress((int) (progress * 100) + "%");
                updateProgress();
            }

            @Override
            public void ok(String key, String url) {
                photoEntity.setProgress("100%");
                // The url is kept only here, and createParmas sends it.
                photoEntity.setImgUrl(url);
                updateProgress();
            }

            @Override
            public void cancel(int count, String key, String path, String error) {
                // After the last retry the photo stays unsent and blocks publishing until deleted.
                if (count > RETRY_COUNT) {
                    photoEntity.setProgress("");
                    updateProgress();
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
     * Checks the form in its order; only the first gap gets a toast. Every photo must be uploaded
     * and every picker row chosen.
     */
    protected boolean verifyInput() {
        boolean uploading = false;
        for (PhotoEntity entity : mPhotoList) {
            // True when any photo's progress is not exactly "100%", so failed photos ("") count as
            // well.
            uploading |= !TextUtils.equals("100%", entity.getProgress());
        }
        if (mPhotoList.isEmpty()) {
            showToast("请添加车辆照片");
        } else if (uploading) {
            showToast("图片尚未上传结束,请稍等...");
        } else if (UNCHOSEN.equals(mCar_model_tv.getText().toString())) {
            showToast("请选择品牌车型");
        } else if (UNCHOSEN.equals(mLicence_date_tv.getText().toString())) {
            showToast("请选择上牌时间");
        } else if (TextUtils.isEmpty(mMileage_et.getText().toString().trim())) {
            showToast("请填写行驶里程");
        } else if (TextUtils.isEmpty(mPrice_et.getText().toString().trim())) {
            showToast("请填写价格");
        } else if (UNCHOSEN.equals(mCar_color_tv.getText().toString())) {
            showToast("请选择车身颜色");
        } else if (UNCHOSEN.equals(mEmission_tv.getText().toString())) {
            showToast("请选择排放标准");
        } else if (UNCHOSEN.equals(mCar_area_tv.getText().toString())) {
            showToast("请选择车辆所在地");
        } else if (TextUtils.isEmpty(mDescription_et.getText().toString().trim())) {
            showToast("请填写车况描述");
        } else {
            return true;
        }
        return false;
    }

    /** The form as request parameters; "images" is a JSON array of the uploaded photos' urls. */
    protected HashMap<String, String> createParmas() {
        // Starts from a copy of mChosen, so brand_id, series_id, model_id, licence_date, color,
        // emission_standard and geo_code go out with the typed fields.
        HashMap<String, String> parmas = new HashMap<String, String>(mChosen);
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("mileage", mMileage_et.getText().toString().trim());
        parmas.put("total_price", mPrice_et.getText().toString().trim());
        parmas.put("description", mDescription_et.getText().toString().trim());
        JSONArray images = new JSONArray();
        // Urls follow the photo row's order.
        for (PhotoEntity entity : mPhotoList) {
            images.put(entity.getImgUrl());
        }
        parmas.put("images", images.toString());
        return parmas;
    }

    protected void publishCar() {
        if (!verifyInput()) {
            return;
        }
        // verifyInput has passed, so every photo is at "100%" and has its url.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/publish/v1/publish_car", createParmas(),
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        showToast("发布成功");
                        finish();
                    }
                });
    }

    /** Keeps the photos and the choices; the picker rows keep their own text. */
    @Override
    public void saveDataToBundle(Bundle outState) {
        super.saveDataToBundle(outState);
        // The HashMap goes in as a Serializable, and the photo list as Gson JSON.
        outState.putSerializable("chosen", mChosen);
        outState.putString("photos", new Gson().toJson(mPhotoList));
    }

    /** Puts back what saveDataToBundle kept; photos still uploading are uploaded again. */
    @Override
    @SuppressWarnings("unchecked")
    public void getDataFromBundle(Bundle savedInstanceState) {
        super.getDataFromBundle(savedInstanceState);
        // Without saved photos there is nothing to restore, and the defaults stay.
        if (savedInstanceState == null || savedInstanceState.getString("photos") == null) {
            return;
        }
        mChosen = (HashMap<String, String>) savedInstanceState.getSerializable("chosen");
        mPhotoList = new Gson().fromJson(savedInstanceState.getString("photos"), new TypeToken<List<PhotoEntity>>() {
        }.getType());
        // Rebuilds the photo row from the restored list before any upload restarts.
        refreshPhotos();
        for (PhotoEntity entity : mPhotoList) {
            // A photo saved before reaching "100%" is uploaded again from its local path.
            if (!TextUtils.equals("100%", entity.getProgress())) {
                uploadImg(entity);
            }
        }
    }
}
