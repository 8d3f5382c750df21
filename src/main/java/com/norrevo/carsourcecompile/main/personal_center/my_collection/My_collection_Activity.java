/*
 * Shows the user's collected cars in a pull-to-refresh list, lets the user tick and cancel
 * favourites in a delete mode, and opens the matching car detail screen when a row is tapped. The
 * BaseActivity hooks findView, setEvent and initData bind the views, register this class as
 * listener and create an empty adapter. mList gathers every loaded entry for paging, while the
 * adapter holds the rows shown. mIsDeleState is shared with the inner adapter: title-bar clicks
 * flip it and notifyDataSetChanged redraws rows with or without checkboxes. Pull-down clears both
 * lists and loads the first page; pull-up sends the last entry's trhd plus matching ex_ids as a
 * cursor.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_collection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NativeModel.CollectionEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel.CollectionNetEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel.CollectionTransferModel;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel.Collection_Net_List_Entity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.util.utilpackage.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏Activity
 */
public class My_collection_Activity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnClickRightListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    public PullToRefreshListView mCollectionList;
    public FontTextView mDeleItem;
    /**
     * Holds entries from every page loaded so far; pull-up reads its last entry to build the
     * cursor, and pull-down empties it.
     */
    public List<CollectionEntity> mList;
    /**
     * Read in the list success callback; while true the delete icon is not put back after a load.
     */
    public boolean mTitleRightImageCanGone;
    private boolean mIsDeleState;//是否是删除收藏的 状态 true--为正在删除条目
    public My_Collection_Adapter mAdapter;
    public TextView mNo_date_vs;

    @Override
    public void findView() {
        this.setTitleViewText("我的收藏");
        this.setContentView(R.layout.mycollection_acty);

        mCollectionList = (PullToRefreshListView) findViewById(R.id.collectionList);
        mDeleItem = (FontTextView) findViewById(R.id.deleItem);
        mNo_date_vs = (FontTextView) findViewById(R.id.mNo_date_vs);

        // The delete button is shown and hidden by the title-bar actions; its click lands in
        // onClick below.
        mDeleItem.setOnClickListener(this);
    }

    @Override
    public void setEvent() {
        mCollectionList.setOnItemClickListener(this);
        this.setOnRightClickListener(this);
        mCollectionList.setOnRefreshListener(this);
        // BOTH turns on pull-down (reload from start) and pull-up (next page) callbacks.
        mCollectionList.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void initData() {
        mIsDeleState = false;
        mList = new ArrayList<>();
        // The adapter starts empty; rows only arrive once a refresh callback calls RequestList.
        mAdapter = new My_Collection_Adapter(this, R.layout.mycollection);
        mCollectionList.setAdapter(mAdapter);

        SimulationGestureUtil.simulationGesture(mCollectionList, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        //这个position从1开始
        CollectionEntity Item = (CollectionEntity) mAdapter.getItems().get(position - 1);

        // In delete mode a tap only flips the entity's check flag, which onClick later reads, and
        // no detail screen opens.
        if (mIsDeleState) {
            Log.e("", "position ===  " + position);
            Log.e("", "((CollectionNetEntity)((CollectionEntity)(mAdapter.getItems().get(position-1))).getBindModel()).getFavourite_id() ==" +
                    ((CollectionNetEntity) ((CollectionEntity) mAdapter.getItems().get(position - 1)).getBindModel()).getFavourite_id());

            //删除状态下只切换选中状态
            Item.setCheck(!Item.isCheck());
            // The tapped row's checkbox is set directly, so it changes without redrawing the list.
            CheckBox check = (CheckBox) view.findViewById(R.id.deleCheck);
            check.setChecked(Item.isCheck());
            return;
        } else {
            //进入车源详情页面
            Intent intent = new Intent();
            // car_id from the bound network model is the only extra handed to each detail screen.
            intent.putExtra("car_id", ((CollectionNetEntity) Item.getBindModel()).getCar_id());
            int s = -1;
            // Leixing maps in two steps, first to an index 0–3 and then to a detail activity; e.g.
            // "4" gives s = 2 and MerchantCarDetailActivity. Any other value leaves s at -1, and
            // no class is set on the intent.
            switch (Item.getLeixing()) {
                case "5"://我的车源
                    s = 3;
                    break;
                case "4"://商城
                    s = 2;
                    break;
                case "3"://个人
                    s = 1;
                    break;
                case "2"://朋友圈
                    s = 0;
                    break;
                default:
                    break;
            }
            switch (s) {
                case 0://进入朋友圈车源详情页面
                    intent.setClass(this, FriendCarDetailActivity.class);
                    break;
                case 1://进入个人圈车源详情页面
                    intent.setClass(this, PersonCarDetailActivity.class);
                    break;
                case 2://进入商城车源详情页面
                    intent.setClass(this, MerchantCarDetailActivity.class);
                    break;
                case 3://进入我的车源详情页面
                    intent.setClass(this, MyShopCarDetailActivity.class);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClickRight() {
        //点击右侧"取消",右上角恢复删除图标，并隐藏删除按钮
        this.setRightText("");
        this.setRightImageView(R.drawable.shanchu1);
        mDeleItem.setVisibility(View.GONE);

        // The flag is flipped rather than set to false, so this depends on the title actions
        // alternating with onClickRightImageView.
        mIsDeleState = !mIsDeleState;
        // Redrawing reruns update() for visible rows, which hides each checkbox now that the flag
        // changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickRightImageView() {
        //点击右上角删除图标后，显示删除按钮，并在头部显示"取消"
        this.setRightImageViewGone();
        this.setRightText("取消");
        mIsDeleState = !mIsDeleState;
        mDeleItem.setVisibility(View.VISIBLE);
        // After the flip, each redrawn row shows its checkbox with the check state stored on its
        // entity.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(android.view.View v) {
        NBSEventTrace.onClickEvent(v);
        //点击将要删除的按钮，首先遍历所有的选中的item
        String UnFollowIds = "";
        for (Iterator<CollectionEntity> it = mAdapter.getItems().iterator(); it.hasNext(); ) {
            CollectionEntity value = it.next();
            if (value.isCheck()) {
                UnFollowIds += ((CollectionNetEntity) value.getBindModel()).getFavourite_id() + ",";//拼接收藏网络车源实体类ID
                // Removing through the iterator lets checked entries be dropped during the loop
                // itself; only the adapter's items shrink, mList keeps them, and the rows vanish
                // before the server is called.
                it.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
        // An empty string means nothing was checked, so the user is prompted and no request is
        // sent.
        if (TextUtils.isEmpty(UnFollowIds)) {
            showToast("请选择要删除的车辆");
            return;
        }
        //如果删除id.length>=1 那么请求接口
        requestUnFollow(UnFollowIds);

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Both lists are emptied first, so the first-page response starts from an empty mList.
        mAdapter.getItems().clear();
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // Empty trhd and ex_ids ask for the first page.
        this.RequestList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With nothing loaded yet, pull-up acts like a first-page request.
        if (mList.size() == 0) {
            this.RequestList("", "");
        } else {
            // The last entry's trhd and the ex_ids of every loaded entry sharing that trhd
            // together form the cursor for the next page.
            String trhd = ((CollectionNetEntity) mList.get(mList.size() - 1).getBindModel()).getTrhd();
            this.RequestList(trhd, getEx_ids(mList));//请求网络数据
        }

    }

    /**
     * 请求取消收藏
     */
    private void requestUnFollow(String UnFollowIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("favourite_ids", UnFollowIds);//收藏车辆的ID
        // user_id and auth_code come from the app's shared preferences, defaulting to empty
        // strings when missing.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));

        // The listener is an empty anonymous subclass, so the reply is handled only by
        // CarSourceCompileListener's own behaviour.
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel", params, new CarSourceCompileListener<Object>(this) {
        });
    }

    /**
     * 拼接与最后一条数据trhd相同的车源的ex_ids
     */
    private String getEx_ids(List<CollectionEntity> list) {
        StringBuffer sb = new StringBuffer();
        String trhd;
        String trhd1;
        // A null or empty list yields an empty string.
        if (list != null && list.size() > 0) {
            CollectionNetEntity model = (CollectionNetEntity) list.get(list.size() - 1).getBindModel();
            trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                CollectionNetEntity model1 = (CollectionNetEntity) list.get(i).getBindModel();
                trhd1 = model1.getTrhd();
                // Only entries whose trhd matches the last entry's are joined; e.g. trhd values A,
                // B, B with ex_ids 1, 2, 3 give "2,3".
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                // Removes the trailing comma left by the loop.
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    /**
     * 请求网络数据
     */
    public void RequestList(String trhd, String ex_ids) {
        HashMap<String, Object> params = new HashMap<String, Object>();//请求参数
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        // The parameters go into Urls.getUrl with the list path, and the result is fetched by GET.
        NetWorking.getInstance(this).get(Urls.getUrl("/favourite/v1/list", params), new CarSourceCompileListener<Collection_Net_List_Entity>(this) {

            @Override
            public void success(Collection_Net_List_Entity result) {
                // Ends the pull-to-refresh indicator first, whatever the data holds.
                mCollectionList.onRefreshComplete();
                //数据获取到了以后,先转换数据，再添加至mList
                mList.addAll(CollectionTransferModel.transfer(result.getCars()));

                // The empty check uses the accumulated mList, so the no-data view shows only when
                // nothing has loaded at all; in that branch super.success is not called.
                if (mList.size() == 0) {
                    mNo_date_vs.setVisibility(View.VISIBLE);
                } else {
                    mNo_date_vs.setVisibility(View.GONE);
                    // The delete icon comes back only outside delete mode and while
                    // mTitleRightImageCanGone is false.
                    if (!mIsDeleState && !mTitleRightImageCanGone)
                        My_collection_Activity.this.setRightImageView(R.drawable.shanchu1);
                    // The adapter gets a fresh transfer of this response's cars, not the contents
                    // of mList.
                    mAdapter.setItems(CollectionTransferModel.transfer(result.getCars()));//设置适配器
                    super.success(result);
                }
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Being an inner class lets update() read the activity's mIsDeleState; index n in view(n) and
     * textView(n) follows the order of getChildViewIds.
     */
    public class My_Collection_Adapter extends SingleTypeAdapter {
        private Context mContext;

        public My_Collection_Adapter(LayoutInflater inflater, int layoutResourceId) {
            super(inflater, layoutResourceId);
        }

        public My_Collection_Adapter(Context context, int layoutResourceId) {
            super(context, layoutResourceId);
            this.mContext = context;
        }

        public My_Collection_Adapter(Activity context, int layoutResourceId) {
            super(context, layoutResourceId);
            this.mContext = context;
        }

        //来自我的收藏
        @Override
        protected int[] getChildViewIds() {
            // Order matters: 0 is the delete checkbox, 1 the picture, 2–4 the texts, 5 the type
            // badge, 6 the source text and 7 the selection overlay.
            return new int[]{R.id.deleCheck, R.id.car_pic, R.id.car_describe, R.id.detile, R.id.money, R.id.leixing, R.id.car_source_tv, R.id.mSelected_fl};
        }

        @Override
        protected void update(int position, Object item) {
            CollectionEntity Item = (CollectionEntity) item;
            RoundAngleImageView imageView = (RoundAngleImageView) view(1);
            // The loading placeholder is set first so the row does not keep the previous car's
            // picture while the new one loads.
            imageView.setDefaultImageResId(R.drawable.jiazaitupian);
            try {
                String picUrl = Item.getImageUrl();
                // An empty URL gets the no-picture drawable and no image request.
                if (TextUtils.isEmpty(picUrl)) {
                    ((RoundAngleImageView) view(1)).setDefaultImageResId(R.drawable.wutupian);
                } else {
                    NetWorking.getInstance(mContext).img(picUrl, (RoundAngleImageView) view(1));
                }
            } catch (Exception e) {
                // Image errors are printed and ignored so the rest of the row still binds.
                e.printStackTrace();
            }
            textView(2).setText(Item.getCar_describe());
            textView(3).setText(Item.getDetile());
            // Price is shown as "￥" + value + "万"; e.g. 12.5 shows ￥12.5万.
            textView(4).setText("￥" + Item.getMoney() + "万");
            // The checkbox takes its state from the entity, so toggles made in onItemClick survive
            // redraws.
            if (mIsDeleState) {//在删除状态的时候
                ((CheckBox) view(0)).setVisibility(View.VISIBLE);
                ((CheckBox) view(0)).setChecked(Item.isCheck());
            } else {
                ((CheckBox) view(0)).setVisibility(View.GONE);
            }


            // Type "5" and unknown types leave the badge and source text as they were; isMineCar
            // then sets the source visibility.
            switch (Item.getLeixing()) {
                case "3"://个人圈车源
                    imageView(5).setVisibility(View.VISIBLE);
                    imageView(5).setImageResource(R.drawable.geren);
                    textView(6).setVisibility(View.GONE);
                    break;
                case "2"://朋友圈车源
                    imageView(5).setVisibility(View.VISIBLE);
                    imageView(5).setImageResource(R.drawable.pengyou);
                    textView(6).setVisibility(View.VISIBLE);
                    textView(6).setText(Item.getFriendSource());
                    break;
                case "4"://商城车源
                    imageView(5).setVisibility(View.GONE);
                    textView(6).setVisibility(View.VISIBLE);
                    textView(6).setText(Item.getCarSource());
                    break;
                default:
                    break;
            }

            //判定是否是自己的车源
            isMineCar(Item);

            //选中待发送时，按屏幕宽度计算高度并显示选中层
            if (Item.isSelectedToSend()) {
                // The overlay height comes from ViewHeightUtil given the overlay's parent row and
                // the screen width, and the overlay then spans the full width.
                int calculateHeight = ViewHeightUtil.getCalculateHeight((View) view(7).getParent(), ScreenUtil.getScreenWidth(My_collection_Activity.this));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculateHeight);
                view(7).setLayoutParams(params);
                view(7).setVisibility(View.VISIBLE);
            } else {
                view(7).setVisibility(View.GONE);
            }

        }

        private void isMineCar(CollectionEntity item) {
            CollectionNetEntity collectionNetEntity = (CollectionNetEntity) item.getBindModel();
            //当前登录用户的mobile
            String userID = CarSourceApplication.getApplication().getShare().getString("mobile", "");
            Log.e("sj", "--useid--" + userID + "------" + collectionNetEntity.getMobile() + "--ee-" + item.getLeixing());

            //自己的车源、我的车源和个人圈车源不显示来源
            if (TextUtils.equals(userID, collectionNetEntity.getMobile()) || item.getLeixing().equals("5") || item.getLeixing().equals("3")) {
                textView(6).setVisibility(View.GONE);
            } else {
                textView(6).setVisibility(View.VISIBLE);

            }
        }
    }

}
