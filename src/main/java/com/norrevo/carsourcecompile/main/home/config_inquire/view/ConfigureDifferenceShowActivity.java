/*
 * Hosts ConfigureDifferenceFragment in container_ll, reusing an existing fragment after
 * recreation, and shows a progress dialog. initData then asks the fragment to load similar models
 * for the intent's model_id, and the fragment calls requestOver to dismiss the dialog. findView
 * must run before initData because it sets mFragment.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.example.zhihuangtongerqi.R;

public class ConfigureDifferenceShowActivity extends BaseActivity {
    private Fragment mFragment;
    private NetWorkProgressDialog netWorkProgressDialog;
    @Override
    public void findView() {
        setTitleViewText("配置差异查询");
        setContentView(R.layout.aty_all_config_diff_show_layout);
        FragmentManager fm = getSupportFragmentManager();
        mFragment = fm.findFragmentById(R.id.container_ll);
        if(mFragment==null){
            // With null arguments the fragment's own request is skipped, and data arrives only
            // through getSimilarCar.
            mFragment = ConfigureDifferenceFragment.newInstance(null);
            fm.beginTransaction().add(R.id.container_ll, mFragment).commit();
        }
        netWorkProgressDialog=new NetWorkProgressDialog(this);
        if (netWorkProgressDialog!=null){
            netWorkProgressDialog.show();
        }
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        if (getIntent()!=null){
            ((ConfigureDifferenceFragment)mFragment).getSimilarCar(getIntent().getStringExtra("model_id"));
        }
    }
    public void requestOver(){
        if (netWorkProgressDialog!=null){
            netWorkProgressDialog.dismiss();
        }
    }
}
