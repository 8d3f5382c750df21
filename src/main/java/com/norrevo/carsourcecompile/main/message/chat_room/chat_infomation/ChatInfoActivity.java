/*
 * Shows the chat information screen: findView sets its title and layout, while setEvent and
 * initData do nothing.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;

/*
* chat information activity
* */
public class ChatInfoActivity extends BaseActivity {
    @Override
    public void findView() {
        setTitleViewText("聊天信息");
        setContentView(R.layout.chat_info_layout);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }
}
