/*
 * Hosts a MessageFragment inside the chat_new_service layout: findView sets the layout before
 * adding the fragment to its container, while the other BaseActivity hooks stay empty and no
 * header view is supplied.
 */
package com.norrevo.carsourcecompile.main.message.service;

import android.view.View;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.message.MessageFragment;
import com.example.zhihuangtongerqi.R;

public class ServiceActivity extends BaseActivity {
    @Override
    public void findView() {
        setContentView(R.layout.chat_new_service);
        addContent(getSupportFragmentManager(), new MessageFragment(), R.id.container);
    }

    @Override
    public void setEvent() {

    }


    @Override
    public void initData() {

    }

    @Override
    public View headView() {
        return null;
    }
}
