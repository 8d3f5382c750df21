/*
 * Shows the full configuration list on its own screen by placing one AllConfigureFragment, built
 * from the intent's "bundle" extra, into the layout's container.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;

/**
 * 全部配置Activity
 */

public class AllConfigureActivity extends BaseActivity {
    private Fragment mFragment;

    @Override
    public void findView() {
        setTitleViewText("全部配置");
        setContentView(R.layout.aty_fragment_container_layout);

        //获取FragmentManager，在activity中管理fragment
        FragmentManager fm = getSupportFragmentManager();

        //在布局中查找Fragment
        mFragment = fm.findFragmentById(R.id.container_ll);
        // A fragment restored by the manager after recreation is found by the lookup above. A new
        // one is added only when the container is empty, which avoids a duplicate.
        if (mFragment == null) {
            mFragment = AllConfigureFragment.newInstance(getIntent().getBundleExtra("bundle"));
            //如果不存在的话，创建一个Fragment展示在屏幕上
            fm.beginTransaction().add(R.id.container_ll, mFragment).commit();
        }
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }
}
