package com.norrevo.carsourcecompile.main.home.personal_car_res.search;

import android.text.TextUtils;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.personal_car_res.PersonCarResFragment;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 个人车源搜索: a keyword box over the personal car list. The list appears with the first search
 * and each search reloads it with the keyword as key_word. The friend and merchant searches
 * extend this screen with their own list.
 */
public class PersonCarResSearchActivity extends BaseActivity implements View.OnClickListener {

    private FontEditView mKeyWordEdi;
    private PersonCarResFragment mFragment;

    @Override
    public void findView() {
        setContentView(R.layout.car_res_search_layout);
        mKeyWordEdi = findFontEdit(R.id.key_word);
    }

    @Override
    public void setEvent() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() == R.id.back_btn) {
            finish();
            return;
        }
        String keyWord = mKeyWordEdi.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请输入搜索内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        try {
            // The GET query is built unencoded, so the keyword goes in encoded.
            params.put("key_word", URLEncoder.encode(keyWord, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        search(params);
    }

    protected void search(HashMap<String, Object> params) {
        if (mFragment == null) {
            mFragment = new PersonCarResFragment();
            addContent(getSupportFragmentManager(), mFragment, R.id.content_container);
        }
        mFragment.setParams(params);
    }
}
