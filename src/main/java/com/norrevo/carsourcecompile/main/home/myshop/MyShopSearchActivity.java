package com.norrevo.carsourcecompile.main.home.myshop;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * The keyword search over one of my shop's lists: a search box over a list of the rows found.
 * Subclasses name the list's adapter, ask their endpoint and open a row.
 */
public abstract class MyShopSearchActivity extends BaseActivity {

    private EditText mKey_word_et;
    private PullToRefreshListView mSearch_lv;

    /** The rows' adapter, given to the list once. */
    protected abstract BaseAdapter createAdapter();

    /** Asks for the rows matching params (key_word, url-encoded, already in) and shows them. */
    protected abstract void search(HashMap<String, Object> params);

    /** Opens the row at position (from 0). */
    protected abstract void open(int position);

    @Override
    public void findView() {
        setTitleViewText("搜索");
        setContentView(R.layout.aty_my_shop_search_layout);
        mKey_word_et = (EditText) findViewById(R.id.mKey_word_et);
        mSearch_lv = (PullToRefreshListView) findViewById(R.id.mSearch_lv);
    }

    @Override
    public void setEvent() {
        mSearch_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        mSearch_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row makes positions start at 1.
                open(position - 1);
            }
        });
        findViewById(R.id.mSearch_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        mKey_word_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        mSearch_lv.setAdapter(createAdapter());
    }

    private void startSearch() {
        String keyWord = mKey_word_et.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请输入关键字");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Urls.getUrl puts values into the query as they are.
        params.put("key_word", Uri.encode(keyWord));
        search(params);
    }

    /** Tells the user when a search found nothing. */
    protected void showFound(int count) {
        if (count == 0) {
            showToast("没有找到相关车源");
        }
    }
}
