/*
 * Shows a car's release history as plain text rows. initData builds a GET url from the car_id
 * extra through Urls.getUrl. The adapter and the success callback share mRows: the callback
 * appends one row per history item to that list and then calls notifyDataSetChanged.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.CarHistoryEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布历史: each time the car of the "car_id" extra was put up, with its date, site and price.
 */
public class CarReleaseHistoryActivity extends BaseActivity {
    private ListView mListView;
    /**
     * The adapter wraps this list object itself, so rows are appended to it in place.
     */
    private List<String> mRows = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public void findView() {
        setTitleViewText("发布历史");
        setContentView(R.layout.aty_simple_list_layout);
        mListView = (ListView) findViewById(R.id.list_lv);
        // The empty view shows while there are no rows: before the answer arrives, and for good if
        // history is null or empty.
        mListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRows);
        mListView.setAdapter(mAdapter);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A missing extra puts null into the parameters.
        params.put("car_id", getIntent().getStringExtra("car_id"));
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.URL_HISTORY_LIST, params),
                new CarSourceCompileListener<CarHistoryEntity>(this) {
                    @Override
                    public void success(CarHistoryEntity entity) {
                        // A null history adds no rows, and the empty view stays.
                        if (entity.getHistory() != null) {
                            for (CarHistoryEntity.Item item : entity.getHistory()) {
                                // Each row is the date, the source and the price in 万, joined by
                                // two spaces. For example, date D, source S and price "8.5" give
                                // "D  S  ¥8.5万".
                                mRows.add(item.getPublish_date() + "  " + item.getSource() + "  ¥" + item.getPrice() + "万");
                            }
                        }
                        // Needed after appending, so that the list redraws with the new rows.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
