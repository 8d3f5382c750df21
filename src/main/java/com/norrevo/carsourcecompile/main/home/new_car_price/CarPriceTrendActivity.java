/*
 * Shows the monthly price trend as plain text rows. initData builds a GET url from the model_id
 * and geo_code extras through Urls.getUrl. The adapter and the success callback share mRows: the
 * callback appends to that same list and then calls notifyDataSetChanged.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.PriceTrendEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 价格走势: the deal prices, month by month, of the model of the "model_id" extra in the region of
 * the "geo_code" extra.
 */
public class CarPriceTrendActivity extends BaseActivity {
    private ListView mListView;
    /**
     * The adapter is built over this list object, so rows must be added to it rather than to a
     * replacement list for the adapter to see them.
     */
    private List<String> mRows = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public void findView() {
        setTitleViewText("价格走势");
        setContentView(R.layout.aty_simple_list_layout);
        mListView = (ListView) findViewById(R.id.list_lv);
        // The empty view shows while there are no rows: before the answer arrives, and for good if
        // trends is null or empty.
        mListView.setEmptyView(findViewById(R.id.empty_tv));
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // Built in initData, after findView has set mListView.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRows);
        mListView.setAdapter(mAdapter);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("model_id", getIntent().getStringExtra("model_id"));
        params.put("geo_code", getIntent().getStringExtra("geo_code"));
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.URL_PRICE_TRENDS, params),
                new CarSourceCompileListener<PriceTrendEntity>(this) {
                    @Override
                    public void success(PriceTrendEntity entity) {
                        // A null trends list adds nothing, and the empty view stays.
                        if (entity.getTrends() != null) {
                            for (PriceTrendEntity.Item item : entity.getTrends()) {
                                // Each row is the date, two spaces, the price and 万. For example,
                                // date D and price "12.3" give "D  12.3万".
                                mRows.add(item.getDate() + "  " + item.getPrice() + "万");
                            }
                        }
                        // Needed after appending; without it the ListView keeps showing the old
                        // rows.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
