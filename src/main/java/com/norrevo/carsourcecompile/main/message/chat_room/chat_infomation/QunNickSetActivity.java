/*
 * Lets the user type a new group name and save it through the Hyphenate group manager. The current
 * name, passed in by the caller, appears as the input hint. On save, a trimmed, non-blank name is
 * applied off the UI thread. On success the name is returned to the caller with result code 2
 * under the extra "nick", and the screen closes.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class QunNickSetActivity extends BaseActivity implements TitleView.OnClickRightListener, TitleView.OnClickLeftListener {

    private FontEditView set_nick;
    private String mGroupName;
    private String mGroupId;

    @Override
    public void findView() {
        setTitleViewText("群名片");
        setRightText("保存");
        setContentView(R.layout.qun_nick_set_layout);
        set_nick = (FontEditView) findViewById(R.id.set_nick);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        mGroupId = getIntent().getStringExtra("groupId");
        mGroupName = getIntent().getStringExtra("groupName");
        set_nick.setHint(mGroupName);
    }

    @Override
    public void onClickRight() {
        // The input is trimmed, so text made only of spaces counts as empty and saving it does
        // nothing.
        final String nick = set_nick.getText().toString().trim();
        if (!TextUtils.isEmpty(nick)) {
            // the group rename call blocks, so it runs off the UI thread
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        EMClient.getInstance().groupManager().changeGroupName(mGroupId, nick);
                        Intent intent = new Intent();
                        intent.putExtra("nick", nick);
                        // The result is set only after the rename returns without an exception; on
                        // failure a toast is shown and the screen stays open.
                        setResult(2, intent);
                        finish();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        showToast("修改失败");
                    }
                }
            }.start();

        }
    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    public void onClickLeft() {
        // The left button closes the screen without setting a result.
        finish();
    }
}
