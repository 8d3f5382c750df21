/*
 * Hosts two tabs in one container and switches between them as the radio group's checked button
 * changes: the full configuration list and the configuration difference view. Each switch runs one
 * transaction. It hides whichever fragments exist, then adds the chosen one on first use or shows
 * it after that, so each fragment is created once and kept. The launching intent's "bundle" extra
 * is handed to both fragments as their arguments.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.AllConfigureFragment;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceFragment;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ConfigureActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup mTab_group;
    private RadioButton mAll_config_rb;
    private RadioButton mConfig_diff_rb;
    private ImageView mBack_btn;
    private FragmentManager fm;
    /**
     * Shared between the checked-change listener and hideAllFragment. It only holds a transaction
     * begun in the listener, so hideAllFragment must run after beginTransaction.
     */
    private FragmentTransaction transaction;
    private AllConfigureFragment mAllConfigureFragment;
    private ConfigureDifferenceFragment mConfigureDifferenceFragment;
    /**
     * Arguments for both fragments. It is null until initData reads the intent, and stays null if
     * the extra is absent.
     */
    private Bundle bundle;

    @Override
    public void findView() {
        setContentView(R.layout.aty_configure_layout);
        mTab_group = (RadioGroup) findViewById(R.id.mTab_group);
        mAll_config_rb = (RadioButton) findViewById(R.id.mAll_config_rb);
        mConfig_diff_rb = (RadioButton) findViewById(R.id.mConfig_diff_rb);
        mBack_btn = (ImageView) findViewById(R.id.back_btn);
    }

    @Override
    public void setEvent() {
        fm = getSupportFragmentManager();
        // After the activity is recreated, the manager restores its fragments itself. Looking them
        // up by tag reuses them instead of adding a second copy, so these tags must match the ones
        // used in the add calls below.
        mAllConfigureFragment = (AllConfigureFragment) fm.findFragmentByTag("all_config");
        mConfigureDifferenceFragment = (ConfigureDifferenceFragment) fm.findFragmentByTag("config_diff");

        mBack_btn.setOnClickListener(this);
        mTab_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                transaction = fm.beginTransaction();
                // Hiding both first means only the fragment chosen below is visible when the
                // transaction commits.
                hideAllFragment();
                switch (checkedId) {
                    case R.id.mAll_config_rb://切换到全部配置
                        if (mAllConfigureFragment == null) {
                            mAllConfigureFragment = AllConfigureFragment.newInstance(bundle);
                            transaction.add(R.id.container_fl, mAllConfigureFragment, "all_config");
                        } else {
                            transaction.show(mAllConfigureFragment);
                        }
                        break;
                    case R.id.mConfig_diff_rb://切换到配置差异
                        if (mConfigureDifferenceFragment == null) {
                            mConfigureDifferenceFragment = ConfigureDifferenceFragment.newInstance(bundle);
                            transaction.add(R.id.container_fl, mConfigureDifferenceFragment, "config_diff");
                        } else {
                            transaction.show(mConfigureDifferenceFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });
    }

    /**
     * 方法描述：隐藏所有的fragment
     */
    private void hideAllFragment() {
        if (mAllConfigureFragment != null) {
            transaction.hide(mAllConfigureFragment);
        }
        if (mConfigureDifferenceFragment != null) {
            transaction.hide(mConfigureDifferenceFragment);
        }
    }

    @Override
    public void initData() {
        // The bundle is read before the first tab is clicked, so the fragment created by that
        // click gets it as arguments. The click only switches fragments if setEvent has already
        // attached the group listener.
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("bundle");
        }
        //默认选中全部配置
        mAll_config_rb.performClick();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.back_btn: //返回按钮
                finish();
                break;
        }
    }
}
