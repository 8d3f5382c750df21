/*
 * Binds MyShopList2Entity rows to a picture, two text lines and a price. Each row has one delete
 * button, which asks for confirmation in a shared dialog. On confirm, the adapter posts the user's
 * stored credentials and the car_id of the row's bound MyShopUnsell_Car_net_detil_Entity. It drops
 * the row locally only when the server reports success.
 */
package com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_detil_Entity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

public class MyShopList2Adapter extends SingleTypeAdapter implements OnClickListener {
    /**
     * Built once in init() and reused by every row; each click replaces its content with a new
     * dele_dialog_layout.
     */
    private Dialog mDeleDialog;
    private Context mContext;
    public MyShopList2Adapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
        mContext=activity;
        init();
    }
    public MyShopList2Adapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        mContext=context;
        init();
    }
    public MyShopList2Adapter(LayoutInflater inflater, int layoutResourceId) {
        super(inflater, layoutResourceId);
        mContext=inflater.getContext();
        init();
    }
    private void init() {
        mDeleDialog=new Dialog(mContext, R.style.contactdialog);
        mDeleDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    protected int[] getChildViewIds() {
        // These indices drive update(): 0 is the picture, 1 to 3 are the texts, and 4 is the
        // shanchu delete button.
        return new int[]{R.id.car_pic,R.id.car_describe,R.id.detile,R.id.money,R.id.shanchu};
    }
    @Override
    protected  void update(final int position, Object item) {
        // Logs at error level on every row bind.
        Log.e("MyShopList2Adapter","MyShopList2Adapter.update()");
        final MyShopList2Entity Item=(MyShopList2Entity) item;
        String imagePath=Item.getImageUrl();
        ((RoundAngleImageView)view(0)).setDefaultImageResId(R.drawable.wutupian);
        NetWorking.getInstance(mContext).img(imagePath, (RoundAngleImageView)view(0));
        textView(1).setText(Item.getCar_describe());
        textView(2).setText(Item.getDetile());
        // The price renders as-is inside the symbols, so "6" becomes "¥6万".
        textView(3).setText("¥"+Item.getMoney()+"万");
        textView(4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
               final View view=View.inflate(mContext, R.layout.dele_dialog_layout, new LinearLayout(mContext));
                // The dialog is shown before its buttons get listeners. Both handlers are attached
                // in the same click, before the user can tap them.
                mDeleDialog.setContentView(view);
                mDeleDialog.show();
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
                        // Unlike the other adapter, the request is sent before the dialog is
                        // dismissed. The reply still arrives later through the listener.
                        SubMitDele(position);
                        mDeleDialog.dismiss();

                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }
    /**
     * The row is removed only in success; a refused delete gets the listener's default handling
     * and leaves it listed.
     */
    private void SubMitDele(final int position) {
        // Captured by reference so the success callback removes this exact object, even if
        // positions shift while the request is pending.
        final Object item = getItem(position);
        HashMap<String,String> params=new HashMap<>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        // The bound model must be a MyShopUnsell_Car_net_detil_Entity, or the cast throws before
        // any request is sent.
        params.put("car_id", ((MyShopUnsell_Car_net_detil_Entity)((MyShopList2Entity)getItem(position)).getBindModel()).getCar_id());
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

}
