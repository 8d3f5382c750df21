/*
 * Binds each MyShopList1Entity row to a picture, two text lines and a price, and wires four action
 * buttons per row. Three of the buttons open a confirmation dialog. On confirm, the adapter posts
 * to a shop endpoint with the user_id and auth_code kept in the application's shared preferences,
 * plus the car_id of the row's bound MyShopSell_Car_net_Detil_Entity. On success it updates or
 * removes the local item and calls notifyDataSetChanged() so the list redraws. The fourth button
 * fetches share content and hands it to SharedUtil.showShare.
 */
package com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

public class MyShopList1Adapter extends SingleTypeAdapter implements OnClickListener {
    /**
     * Each dialog is built once in init() and shared by every row. Each show first replaces its
     * content view, so it always holds the layout from the last row clicked.
     */
    private Dialog mDeleDialog;
    private Dialog mTiaojiaDialog;
    private Dialog mXiajiaDialog;
    /**
     * Set by every constructor before init() runs, because init() builds the dialogs from it; the
     * network calls and dialog inflation also use it.
     */
    private Context mContext;
    public MyShopList1Adapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
        mContext=activity;
        init();
    }
    public MyShopList1Adapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext=context;
        init();
    }
    public MyShopList1Adapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);
        mContext=inflater.getContext();
        init();
    }
    /**
     * Touches outside the dialog do not close it, so only the cancel_tv or confirm_tv handlers
     * dismiss these dialogs.
     */
    private void init() {
        mDeleDialog=new Dialog(mContext, R.style.contactdialog);
        mDeleDialog.setCanceledOnTouchOutside(false);
        mTiaojiaDialog=new Dialog(mContext, R.style.contactdialog);
        mTiaojiaDialog.setCanceledOnTouchOutside(false);
        mXiajiaDialog=new Dialog(mContext, R.style.contactdialog);
        mXiajiaDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    protected int[] getChildViewIds() {
        // The order of these ids gives the indices that view(n) and textView(n) use in update(): 0
        // car_pic, 3 money, 4 tiaojia, 5 xiajia, 6 fenxiang, 7 shanchu. Reordering the array
        // shifts every binding.
        return new int[]{R.id.car_pic,R.id.car_describe,R.id.detile,R.id.money,R.id.tiaojia, R.id.xiajia,R.id.fenxiang,R.id.shanchu};
    }
    @Override
    protected  void update(final int position, Object item) {
        final MyShopList1Entity Item=(MyShopList1Entity) item;
        String imagePath=Item.getImageUrl();
        ((RoundAngleImageView)view(0)).setDefaultImageResId(R.drawable.wutupian);
        // The default resource is set before the image request for imagePath is issued on the same
        // view.
        NetWorking.getInstance(mContext).img(imagePath, (RoundAngleImageView)view(0));
        textView(1).setText(Item.getCar_describe());
        textView(2).setText(Item.getDetile());
        // The money string is shown unchanged between the two symbols, so a getMoney() of "12.5"
        // displays as "¥12.5万".
        textView(3).setText("¥"+Item.getMoney()+"万");

        // The tiaojia button at index 4 inflates a fresh tiaojia_dialog_layout on each click. It
        // puts the row's current price in the yuanjia label and, on confirm, sends the xinjiage
        // text.
        textView(4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                View view=View.inflate(mContext, R.layout.tiaojia_dialog_layout, new LinearLayout(mContext));
                FontTextView Tv=(FontTextView) view.findViewById(R.id.yuanjia);
                // This reads getItem(position) at click time, not the Item captured when the row
                // was bound.
                Tv.setText("原价："+((MyShopList1Entity)getItem(position)).getMoney()+"万");
                view.findViewById(R.id.cancel_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        mTiaojiaDialog.dismiss();
                    }
                });
                view.findViewById(R.id.confirm_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // The dialog closes right away. The price in the row changes only later,
                        // if the server call succeeds.
                        mTiaojiaDialog.dismiss();
                        String NewPrice=((EditText)view.findViewById(R.id.xinjiage)).getText().toString().trim();
                        SubMitTiaojia(NewPrice,position);
                    }
                });
                mTiaojiaDialog.setContentView(view);
                mTiaojiaDialog.show();
            }
        });
        // The xiajia button at index 5 asks for confirmation in its own dialog before calling
        // SubMitXiajia for this position.
        textView(5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                View view=View.inflate(mContext, R.layout.xiajia_dialog_layout, new LinearLayout(mContext));
                view.findViewById(R.id.cancel_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        mXiajiaDialog.dismiss();
                    }
                });
                view.findViewById(R.id.confirm_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        mXiajiaDialog.dismiss();
                        SubMitXiajia(position);
                    }
                });
                mXiajiaDialog.setContentView(view);
                mXiajiaDialog.show();
            }
        });
        textView(6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                 // This uses the Item captured at bind time. Its bound model must be a
                 // MyShopSell_Car_net_Detil_Entity, or the cast throws.
                 String car_id= ((MyShopSell_Car_net_Detil_Entity)Item.getBindModel()).getCar_id();
                requestShareContent(car_id);


            }
        });
        // The shanchu button at index 7 reuses dele_dialog_layout and calls SubMitDele on confirm.
        textView(7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);

                View view=View.inflate(mContext, R.layout.dele_dialog_layout, new LinearLayout(mContext));
                view.findViewById(R.id.cancel_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        mDeleDialog.dismiss();

                    }
                });
                view.findViewById(R.id.confirm_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        mDeleDialog.dismiss();
                        SubMitDele(position);
                    }
                });
                mDeleDialog.setContentView(view);
                mDeleDialog.show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
    private void SubMitTiaojia(final String NewPrice, final int position) {
        // The item is fetched before the request, so the success callback edits that same object
        // even if the list changes while the call is in flight.
        final MyShopList1Entity item = (MyShopList1Entity) getItem(position);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("car_id", ((MyShopSell_Car_net_Detil_Entity)((MyShopList1Entity)getItem(position)).getBindModel()).getCar_id());
        params.put("new_price", NewPrice);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/shop/v1/modify_price", params, new CarSourceCompileListener(mContext) {
            @Override
            public void success(String result) {
                // The typed string becomes the item's money, so the next bind shows it without
                // reloading: entering "8.8" redraws the row as "¥8.8万".
                item.setMoney(NewPrice);
                notifyDataSetChanged();
            }

            @Override
            public void failure(String code) {
                // This defers to the listener's default failure handling; the local price stays as
                // it was.
                super.failure(code);
            }
        });
    }

    private void SubMitXiajia(final int position) {
      // The item is held by reference, and success removes it by identity rather than by index. If
      // earlier rows were removed before the reply arrives, the correct row is still the one
      // dropped.
      final Object item = getItem(position);
      HashMap<String,String> params=new HashMap<>();
      params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
      params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
      params.put("car_id", ((MyShopSell_Car_net_Detil_Entity)((MyShopList1Entity)getItem(position)).getBindModel()).getCar_id());
        // Posts to the offline endpoint with the same three parameters that the delete uses.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/shop/v1/offline", params, new CarSourceCompileListener(mContext) {
            @Override
            public void success(String result) {
                getItems().remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void failure(String code) {
                super.failure(code);
            }
        });
    }
    /**
     * Posts to delete. The row is removed only in success, so a refused delete leaves it listed.
     */
    private void SubMitDele(final int position) {
        final Object item = getItem(position);
        HashMap<String,String> params=new HashMap<>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("car_id", ((MyShopSell_Car_net_Detil_Entity)((MyShopList1Entity)getItem(position)).getBindModel()).getCar_id());
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/shop/v1/delete", params, new CarSourceCompileListener(mContext) {
            @Override
            public void success(String result) {
                getItems().remove(item);
                notifyDataSetChanged();
            }
            @Override
            public void failure(String code) {
                super.failure(code);
            }
        });

    }
    /**
     * The credentials fall back to empty strings when they are absent from shared preferences.
     * car_type and share_to are sent as the fixed values "5" and "1".
     */
    private void requestShareContent(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id","");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code","");

        HashMap<String,String> params =new HashMap<>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("car_type","5");
        params.put("share_to","1");
        // The typed listener receives the response parsed as a ShareContentEntity. No failure
        // override is given here, so errors get the listener's default handling.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(mContext) {
            @Override
            public void success(ShareContentEntity shareContentEntity) {
                String carDes = shareContentEntity.getDesc();
                String title = shareContentEntity.getTitle();
                String imagePath =shareContentEntity.getImage();
                String url = shareContentEntity.getExtenal_url();
                // The description, title, image and external URL from the response are passed
                // straight through to the share sheet.
                SharedUtil.showShare(mContext,carDes,title,imagePath,url);
            }
        });

    }
}
