/*
 * Lists the user's repair record reports page by page. initData creates the shared
 * mRecordEntityList and its adapter, installs the item click handler and loads page 1; each
 * pull-up from the end loads the next page. requestMyReport parses the JSON array response into
 * NetRecordEntity objects and converts them with TransferEntityUtil. It appends the results to the
 * list, so pages accumulate. Tapping a record whose status is "2" opens CarCareActivity with that
 * record's order id, VIN and brand name.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.repair_inquire.adapter.MyRecordAdapter;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.NetRecordEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.RecordEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.TransferEntityUtil;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的维修记录
 */
public class MyRepairRecordActivity extends BaseActivity {

    private PullToRefreshListView mMy_repair_record_lv;
    private MyRecordAdapter mMyRecordAdapter;
    /**
     * Backs the adapter; requestMyReport only appends to it, so it holds every page loaded so far.
     */
    private List<RecordEntity> mRecordEntityList;
    /**
     * Number of the last page requested. It is raised before each pull-up request and lowered back
     * when parsing fails.
     */
    private int mPage = 1;
    private TextView mNo_date_vs;

    @Override
    public void findView() {
        setTitleViewText("我的报告");
        setContentView(R.layout.aty_my_repair_record_layout);
        mMy_repair_record_lv = (PullToRefreshListView) findViewById(R.id.mMy_repair_record_lv);
        // Only pulling from the end is enabled, matching the paging handler; the pull-down handler
        // below does nothing.
        mMy_repair_record_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mNo_date_vs = (TextView) findViewById(R.id.mNo_date_vs);
    }

    @Override
    public void setEvent() {
        mMy_repair_record_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: with mPage at 2 this requests page 3 and leaves mPage at 3.
                requestMyReport(++mPage);
            }
        });

        mMy_repair_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void initData() {

        mRecordEntityList = new ArrayList<>();
        mMyRecordAdapter = new MyRecordAdapter(MyRepairRecordActivity.this, mRecordEntityList);
        mMy_repair_record_lv.setAdapter(mMyRecordAdapter);
        // Set after the adapter and list exist, since the handler indexes mRecordEntityList.
        mMy_repair_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions run one ahead of mRecordEntityList indexes here, so position 1
                // reads element 0. Only records with status "2" open a report; other taps do
                // nothing.
                if (TextUtils.equals("2", mRecordEntityList.get(position - 1).getRecordStatus())) {
                    Intent intent = new Intent(MyRepairRecordActivity.this, CarCareActivity.class);
                    intent.putExtra("order_id", mRecordEntityList.get(position - 1).getOrder_id());
                    intent.putExtra("vin", mRecordEntityList.get(position - 1).getVin());
                    intent.putExtra("title", mRecordEntityList.get(position - 1).getRecordBrandName());
                    startActivity(intent);
                }

            }
        });
        // Resets paging so this load starts from the first page.
        mPage = 1;
        requestMyReport(mPage);
    }

    private void requestMyReport(final int page) {

        HashMap<String, Object> parmas = new HashMap<>();
        // The page number is sent as a string, e.g. "1".
        parmas.put("page", "" + page);
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/my_records", parmas),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);


                        List<NetRecordEntity> netRecordEntityList = new ArrayList<NetRecordEntity>();
                        JSONArray jsonArray;
                        try {
                            // The whole result must be a JSON array. Each element is read back as
                            // a string and parsed on its own by Gson into NetRecordEntity.
                            jsonArray = NBSJSONArrayInstrumentation.init(result);
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                String entry = jsonArray.getString(i);
                                NetRecordEntity netRecordEntity = NBSGsonInstrumentation.fromJson(gson, entry, NetRecordEntity.class);
                                netRecordEntityList.add(netRecordEntity);
                            }

                            // New records are appended rather than replacing earlier pages.
                            mRecordEntityList.addAll(TransferEntityUtil.transferRecord(netRecordEntityList));

                            // Checks the total after appending, so the empty view appears only if
                            // no page has produced a record; an empty later page leaves the loaded
                            // rows visible.
                            if (mRecordEntityList.size() == 0) {
                                mNo_date_vs.setVisibility(View.VISIBLE);
                            } else {
                                mNo_date_vs.setVisibility(View.GONE);
                                mMyRecordAdapter.notifyDataSetChanged();
                            }
                            // Ends the pull indicator on success, as the catch block does on
                            // failure.
                            mMy_repair_record_lv.onRefreshComplete();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Rolls mPage back so the next pull retries the same page: a failed
                            // page 3 leaves mPage at 2, and the next pull-up asks for 3 again.
                            mPage = page - 1;
                            mMy_repair_record_lv.onRefreshComplete();
                        }

                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                });

    }

}
