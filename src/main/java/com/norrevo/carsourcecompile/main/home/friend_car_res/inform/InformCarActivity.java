/*
 * Reports a car, read from the "car_id" extra, for a reason the user picks. initData shows the
 * "car_des" text and turns mReasons and mTypes into InformCarModel rows in a FlagCarAdapter.
 * Tapping a row posts user_id, auth_code, car_id and that row's reason_type to URL_INFORM_CAR. On
 * success the screen toasts and closes. On an error the server's message is toasted and the screen
 * stays open, so another reason can be tapped.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.inform;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.FlagCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报 the car of the "car_id" extra, named by the "car_des" extra: a tapped reason is reported
 * and the screen closes, back to the car.
 */
public class InformCarActivity extends BaseActivity {
    private ListView mReasonLv;
    private FlagCarAdapter mAdapter;

    /**
     * The reasons offered and their reason_type codes, paired by index.
     */
    protected String[] mReasons = {"虚假车源", "此车已售", "价格不实", "联系不上", "其他"};
    /**
     * Read by the same index as mReasons, so it needs at least as many entries; for example,
     * "价格不实" at index 2 sends "3".
     */
    protected String[] mTypes = {"1", "2", "3", "4", "5"};

    @Override
    public void findView() {
        setTitleViewText("举报");
        setContentView(R.layout.aty_inform_car_layout);
        mReasonLv = (ListView) findViewById(R.id.reason_lv);
    }

    @Override
    public void setEvent() {
        mReasonLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header, so the tapped position is the adapter index itself.
                informCar(mAdapter.getItem(position).getReason_type());
            }
        });
    }

    @Override
    public void initData() {
        findFontTextView(R.id.car_des_tv).setText(getIntent().getStringExtra("car_des"));
        List<InformCarModel> reasons = new ArrayList<InformCarModel>();
        // Rows keep the array order, which keeps each text paired with its code.
        for (int i = 0; i < mReasons.length; i++) {
            InformCarModel model = new InformCarModel();
            model.setInformContent(mReasons[i]);
            model.setReason_type(mTypes[i]);
            reasons.add(model);
        }
        mAdapter = new FlagCarAdapter(this, R.layout.flag_dialog_item);
        mAdapter.setItems(reasons);
        mReasonLv.setAdapter(mAdapter);
    }

    private void informCar(String reasonType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        // The car_id is read from the launching intent on every report.
        params.put("car_id", getIntent().getStringExtra("car_id"));
        params.put("reason_type", reasonType);
        NetWorking.getInstance(this).post(Urls.BASE_URL + Urls.URL_INFORM_CAR, params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("举报成功");
                finish();
            }

            @Override
            public void failMessage(String err_msg) {
                // Only toasts the server's message; the screen stays open for another try.
                showToast(err_msg);
            }
        });
    }
}
