/*
 * Lets the user pick one of four recharge tiers loaded from the server, then asks the server for
 * an order and opens PayMainActivity with it. initData registers a local receiver for PAY_SUCCEED
 * and requests the tier list, whose reply fills mList and then the four rows through setData. A
 * tap on a row stores that tier's amount and denomination type in fields that the pay button reads
 * later. The receiver closes this screen when PAY_SUCCEED arrives, and onDestroy unregisters it.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.DingDanModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.MoneyAndScore;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.ScoreNetList;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.ScoreNetModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.ScoreTransfer;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

public class PaySelectActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Local broadcast action that makes this screen finish; only receivers registered through
	 * LocalBroadcastManager get it.
	 */
	public final static String PAY_SUCCEED = "com.example.zhihuangtongerqi.PAY_SUCCEED";

	private FontButtonView goto_pay;
	private FontTextView moneyView;
	private RelativeLayout line1, line2, line3, line4;// 四个充值数额线
	private FontTextView money1, jifen100, money2, jifen200, jifen20, money3, jifen600, jifen80,
			money4, jifen1000, jifen150;// 四种积分单位获得的积分
	private String pay_money;// 选中的充值金额
	/**
	 * Zero means no tier chosen yet, which goto_pay checks; otherwise it holds the chosen tier's
	 * denomination_type, sent unchanged to /user/v1/pay.
	 */
	private int pay_type = 0;// 每种支付方式对应一个数值,所以在支付的时候只需要传一个支付方式上去就能识别交易类型了
	/**
	 * Tiers converted by ScoreTransfer from the server reply; setData and onClick read indexes 0
	 * to 3 directly, so four entries are expected.
	 */
	private List<MoneyAndScore> mList;
	private LocalBroadcastManager mLocalBroadcastManager;

	@Override
	public void findView() {
		setTitleViewText("积分充值");
		setContentView(R.layout.pay_money_select_layout);
		goto_pay = (FontButtonView) findViewById(R.id.goto_pay);
		moneyView = (FontTextView) findViewById(R.id.pay_money);
		line1 = (RelativeLayout) findViewById(R.id.line1);
		line2 = (RelativeLayout) findViewById(R.id.line2);
		line3 = (RelativeLayout) findViewById(R.id.line3);
		line4 = (RelativeLayout) findViewById(R.id.line4);
		money1 = (FontTextView) findViewById(R.id.money1);
		jifen100 = (FontTextView) findViewById(R.id.jifen100);
		money2 = (FontTextView) findViewById(R.id.money2);
		jifen200 = (FontTextView) findViewById(R.id.jifen200);
		jifen20 = (FontTextView) findViewById(R.id.jifen20);
		money3 = (FontTextView) findViewById(R.id.money3);
		jifen600 = (FontTextView) findViewById(R.id.jifen600);
		jifen80 = (FontTextView) findViewById(R.id.jifen80);
		money4 = (FontTextView) findViewById(R.id.money4);
		jifen1000 = (FontTextView) findViewById(R.id.jifen1000);
		jifen150 = (FontTextView) findViewById(R.id.jifen150);

	}

	@Override
	public void setEvent() {
		goto_pay.setOnClickListener(this);
		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		line3.setOnClickListener(this);
		line4.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getIntent();
		// 注册一个广播接受者接受支付完成的退出消息
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(PAY_SUCCEED);
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
		reQuestMoneyAndPay();
	}

	/**
	 * Server model bound to the last tapped tier; here it is only read for its denomination type.
	 */
	ScoreNetModel scoreNetModel = null;

	/**
	 * Sends the list request with an empty parameter map; on success it converts the integrals and
	 * fills the rows, so the rows stay empty until this reply arrives.
	 */
	private void reQuestMoneyAndPay() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		NetWorking.getInstance(PaySelectActivity.this).get(Urls.getUrl("/user/v1/pay_list", params),
				new CarSourceCompileListener<ScoreNetList>(PaySelectActivity.this) {
					@Override
					public void success(ScoreNetList result) {
						mList = ScoreTransfer.transfer(result.getIntegrals());
						setData();
					}
				});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Each row case copies the tier's amount and type, updates the label, gives the tapped row
		// its own drawable and resets the other three to their usual ones, so only one row looks
		// chosen.
		switch (v.getId()) {
		case R.id.line1:
			pay_money = mList.get(0).getPay_money();
			scoreNetModel = (ScoreNetModel) mList.get(0).getBindModel();
			pay_type = scoreNetModel.getDenomination_type();
			moneyView.setText("已选金额：" + mList.get(0).getPay_money() + "元");
			line1.setBackgroundResource(R.drawable.lansexuan);
			line2.setBackgroundResource(R.drawable.chengse);
			line3.setBackgroundResource(R.drawable.lvse);
			line4.setBackgroundResource(R.drawable.hongse);
			break;
		case R.id.line2:
			pay_money = mList.get(1).getPay_money();
			scoreNetModel = (ScoreNetModel) mList.get(1).getBindModel();
			pay_type = scoreNetModel.getDenomination_type();
			moneyView.setText("已选金额：" + mList.get(1).getPay_money() + "元");
			line2.setBackgroundResource(R.drawable.chengsexuan);
			line1.setBackgroundResource(R.drawable.lanse);
			line3.setBackgroundResource(R.drawable.lvse);
			line4.setBackgroundResource(R.drawable.hongse);
			break;
		case R.id.line3:
			pay_money = mList.get(2).getPay_money();
			scoreNetModel = (ScoreNetModel) mList.get(2).getBindModel();
			pay_type = scoreNetModel.getDenomination_type();
			moneyView.setText("已选金额：" + mList.get(2).getPay_money() + "元");
			line3.setBackgroundResource(R.drawable.lvsexuan);
			line1.setBackgroundResource(R.drawable.lanse);
			line2.setBackgroundResource(R.drawable.chengse);
			line4.setBackgroundResource(R.drawable.hongse);
			break;
		case R.id.line4:
			pay_money = mList.get(3).getPay_money();
			scoreNetModel = (ScoreNetModel) mList.get(3).getBindModel();
			pay_type = scoreNetModel.getDenomination_type();
			moneyView.setText("已选金额：" + mList.get(3).getPay_money() + "元");
			line4.setBackgroundResource(R.drawable.hongsexuan);
			line1.setBackgroundResource(R.drawable.lanse);
			line2.setBackgroundResource(R.drawable.chengse);
			line3.setBackgroundResource(R.drawable.lvse);
			break;
		case R.id.goto_pay:
			// pay_type stays 0 until a row is tapped, so a tap on pay first only shows a hint;
			// after tapping row 2 it holds that tier's type and an order is requested.
			if (pay_type == 0) {
				showToast("请选择支付金额！");
			} else {
				getDingDan();
			}
			break;

		}
	}

	/**
	 * 对于每一笔订单，都是拿着订单号进行支付的服务，创建订单号是服务器端的事情，客户端只需要确定所要支付的金额
	 */
	private void getDingDan() {
		// Credentials come from shared preferences, with "" when a key is missing; the type is
		// sent as its decimal string.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
		map.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
		map.put("denomination_type", pay_type + "");
		// The URL is built from BASE_URL plus the path, not through Urls.getUrl as the list
		// request is.
		NetWorking.getInstance(PaySelectActivity.this).post(Urls.BASE_URL + "/user/v1/pay", map,
				new CarSourceCompileListener<DingDanModel>(PaySelectActivity.this) {
					@Override
					public void success(DingDanModel result) {
						Intent intent = new Intent(PaySelectActivity.this, PayMainActivity.class);
						// The order goes under the "dingdan" key, so PayMainActivity must read
						// that key.
						intent.putExtra("dingdan", result);
						startActivity(intent);
					}

					@Override
					public void error(String code) {
						// error shows the text it receives, while failure shows a fixed message
						// that no order number could be obtained.
						super.error(code);
						showToast(code);
					}

					@Override
					public void failure(String code) {
						super.failure(code);
						showToast("获取订单号失败,无法进入支付界面");

					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData so the receiver is not left registered after
		// this screen is gone.
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);// 解除注册广播接收者
	}

	/**
	 * Finishes this screen on PAY_SUCCEED, so after payment the user does not come back to tier
	 * selection.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 这样接受到消息之后,自己的activtiy也进行退出操作
			PaySelectActivity.this.finish();
		}
	};

	/**
	 * Resets the label to zero and writes each tier's amount and points; row 1 has no bonus field,
	 * rows 2 to 4 also show bonus points.
	 */
	private void setData() {
		moneyView.setText("已选金额：0元");
		money1.setText(mList.get(0).getPay_money() + "");
		jifen100.setText(mList.get(0).getPay_jifen() + "积分");
		money2.setText(mList.get(1).getPay_money() + "");
		jifen200.setText(mList.get(1).getPay_jifen() + "积分");
		jifen20.setText((mList.get(1).getPay_more_jifen()) + "积分");
		money3.setText(mList.get(2).getPay_money() + "");
		jifen600.setText(mList.get(2).getPay_jifen() + "积分");
		jifen80.setText((mList.get(2).getPay_more_jifen()) + "积分");
		money4.setText(mList.get(3).getPay_money() + "");
		jifen1000.setText(mList.get(3).getPay_jifen() + "积分");
		jifen150.setText((mList.get(3).getPay_more_jifen()) + "积分");
	}
}
