/*
 * Shows another dealer's shop, found by the "mobile" extra. initData builds the car adapter, then
 * fires two independent requests: RUL_OTHER_VIEW for the shop header and RUL_OTHER_CAR_LIST for
 * the first page of cars. The shop answer fills the header, keeps the entity in mEntity and sets
 * the title's right text from is_follow. Tapping that text posts follow or unfollow and reloads
 * the shop, so the label and the count come back from the server. Only pull up is on; it asks for
 * the page after the rows shown, using the trhd and ex_ids cursor. A row opens the detail screen
 * picked by its car_type.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.HeShopEntity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 他的微店: the shop of the dealer whose mobile is the "mobile" extra, with its cars on sale (a pull
 * up loads the next page). The title's right text follows or unfollows the shop; a car opens its
 * detail.
 */
public class HeShopActivity extends BaseActivity implements TitleView.OnClickRightListener {
    /**
     * The shop's key: it is sent with every request on this screen.
     */
    private String mMobile;
    /**
     * The last shop loaded; it stays null until the first shop answer, which onClickRight relies
     * on.
     */
    private HeShopEntity mEntity;
    private PullToRefreshListView mCarLv;
    private SingleTypeAdapter<MyShopSell_Car_net_Detil_Entity> mAdapter;

    @Override
    public void findView() {
        setTitleViewText("他的微店");
        setContentView(R.layout.aty_he_shop_layout);
        mCarLv = (PullToRefreshListView) findViewById(R.id.he_car_lv);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
        // Only pull up is enabled, which is why the pull-down callback does nothing.
        mCarLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mCarLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestCars();
            }
        });
        mCarLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row makes positions start at 1.
                MyShopSell_Car_net_Detil_Entity car = mAdapter.getItem(position - 1);
                Intent intent = new Intent();
                // car_type "3" opens the personal detail, "4" the merchant detail, and anything
                // else, null included, the friend detail.
                if (TextUtils.equals("3", car.getCar_type())) {
                    intent.setClass(HeShopActivity.this, PersonCarDetailActivity.class);
                } else if (TextUtils.equals("4", car.getCar_type())) {
                    intent.setClass(HeShopActivity.this, MerchantCarDetailActivity.class);
                } else {
                    intent.setClass(HeShopActivity.this, FriendCarDetailActivity.class);
                }
                // Each of the three detail screens takes the car by the same "car_id" extra.
                intent.putExtra("car_id", car.getCar_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        mMobile = getIntent().getStringExtra("mobile");
        mAdapter = new SingleTypeAdapter<MyShopSell_Car_net_Detil_Entity>(this, R.layout.he_shop_car_item) {
            @Override
            protected int[] getChildViewIds() {
                // update reaches these views by their place in this array: 0 is the image, 1 to 3
                // are the texts.
                return new int[]{R.id.car_iv, R.id.car_title_tv, R.id.car_detail_tv, R.id.car_price_tv};
            }

            @Override
            protected void update(int position, MyShopSell_Car_net_Detil_Entity item) {
                showImage((NetworkImageView) imageView(0), item.getImage(), R.drawable.wutupian);
                textView(1).setText(item.getTitle());
                // Example: from_city "A", licence_year "2015" and mileage "3" show as "A / 2015 /
                // 3".
                textView(2).setText(item.getFrom_city() + " / " + item.getLicence_year() + " / " + item.getMileage());
                // Example: total_price "12.5" shows as "¥12.5万".
                textView(3).setText("¥" + item.getTotal_price() + "万");
            }
        };
        mCarLv.setAdapter(mAdapter);
        // Both requests are in flight at once, and either may answer first.
        requestShop();
        requestCars();
    }

    private void showImage(NetworkImageView view, String url, int defaultResId) {
        view.setDefaultImageResId(defaultResId);
        // An empty address skips the load and leaves the default drawable in place.
        if (!TextUtils.isEmpty(url)) {
            NetWorking.getInstance(this).img(url, view);
        }
    }

    private void requestShop() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mMobile);
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.RUL_OTHER_VIEW, params), new CarSourceCompileListener<HeShopEntity>(this) {
            @Override
            public void success(HeShopEntity entity) {
                mEntity = entity;
                findFontTextView(R.id.shop_name_tv).setText(entity.getShop_name());
                findFontTextView(R.id.shop_desc_tv).setText(entity.getShop_desc());
                findFontTextView(R.id.shop_address_tv).setText(entity.getShop_address());
                findFontTextView(R.id.follow_count_tv).setText("关注人数：" + entity.getFollow_count());
                showImage((NetworkImageView) findViewById(R.id.shop_bg_iv), entity.getShop_image(), R.drawable.bei_jing_tu);
                showImage((NetworkImageView) findViewById(R.id.head_iv), entity.getHead_image(), R.drawable.morentouxiang);
                // is_follow "1" means the user already follows, so the button offers to unfollow.
                setRightText(TextUtils.equals("1", entity.getIs_follow()) ? "取消关注" : "关注");
            }
        });
    }

    /**
     * The next page: after the last car's trhd, leaving out the ex_ids of the cars that share it.
     */
    private void requestCars() {
        List<MyShopSell_Car_net_Detil_Entity> cars = mAdapter.getItems();
        // With no cars yet, trhd and ex_ids go out empty, which asks for the first page.
        String trhd = "";
        StringBuilder exIds = new StringBuilder();
        if (cars.size() > 0) {
            trhd = cars.get(cars.size() - 1).getTrhd();
            for (MyShopSell_Car_net_Detil_Entity car : cars) {
                // TextUtils.equals also matches two null trhd values, so cars without a trhd still
                // group together.
                if (TextUtils.equals(trhd, car.getTrhd())) {
                    exIds.append(exIds.length() > 0 ? "," : "").append(car.getEx_ids());
                }
            }
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mMobile);
        params.put("trhd", trhd);
        params.put("ex_ids", exIds.toString());
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.RUL_OTHER_CAR_LIST, params), new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {
            @Override
            public void success(MyShopSell_Car_net_Entity result) {
                // A null or empty page leaves the list as it is and only shows the no-more toast.
                if (result.getCars() != null && result.getCars().size() > 0) {
                    mAdapter.setItems(result.getCars());
                } else {
                    showToast("没有更多车源了");
                }
                // Both success and failure end the pull, so the list never stays stuck in
                // refreshing.
                mCarLv.onRefreshComplete();
            }

            @Override
            public void failure(String t) {
                mCarLv.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClickRight() {
        // Nothing to follow until the shop has loaded.
        if (mEntity == null) {
            return;
        }
        // True when the shop is not followed yet; it picks both the endpoint and the toast.
        final boolean follow = !TextUtils.equals("1", mEntity.getIs_follow());
        HashMap<String, String> params = new HashMap<String, String>();
        // The credentials come from the app's shared preferences and fall back to empty strings.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("mobile", mMobile);
        NetWorking.getInstance(this).post(Urls.BASE_URL + (follow ? Urls.SHOP_FOLLOW : Urls.SHOP_UNFOLLOW), params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast(follow ? "关注成功" : "取消关注");
                // Reloads the shop, so is_follow, the right text and the follower count come from
                // the server.
                requestShop();
            }
        });
    }

    /**
     * Needed by TitleView.OnClickRightListener; this screen has no right image action.
     */
    @Override
    public void onClickRightImageView() {
    }
}
