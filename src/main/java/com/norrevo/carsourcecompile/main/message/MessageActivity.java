/*
 * Shows the head_view layout, finds its GroupHeadView and fills a local list with the same image
 * URL nine times, while setEvent and initData do nothing.
 */
package com.norrevo.carsourcecompile.main.message;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity
{

	@Override
	public void findView()
	{
		setContentView(R.layout.head_view);
		GroupHeadView head_img = (GroupHeadView) findViewById(R.id.head_img);
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < 9; i++)
		{
			urls.add("http://ww2.sinaimg.cn/crop.0.0.960.960.1024/a51d9d68jw8eslm56cbyvj20qo0qon09.jpg");
		}

	}

	@Override
	public void setEvent()
	{

	}

	@Override
	public void initData()
	{

	}

}
