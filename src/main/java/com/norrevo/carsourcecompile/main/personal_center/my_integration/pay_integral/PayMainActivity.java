/*
 * Checkout screen for a points top-up. It shows the amount of the order passed in the dingdan
 * extra, lets the user pick one of two pay methods, and starts an asynchronous BCPay request for
 * that method. bcCallback turns the outcome into a toast on the UI thread; on success it also
 * sends a local PAY_SUCCEED broadcast and closes the screen. initData needs the extra to be
 * present, and findView sets up BCPay for the wx method before any request can be made.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.model.DingDanModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.utils.PayToastUtils;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PayMainActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout zfb,wx;
	private ImageView zhifubao,weixin;
	private FontTextView moneyText;
	/**
	 * A value of 0 means nothing has been picked yet; onClick sets 1 or 2, which match
	 * ZHIFUBAO_SELECT and WEIXIN_SELECT.
	 */
	private int paySelect=0;
	private final int WEIXIN_SELECT=2;
	private final int ZHIFUBAO_SELECT=1;
	/**
	 * Order amount in whole yuan, as shown in moneyText.
	 */
	private int payMoey;
	private String orderNo;
	private FontButtonView goto_pay;
	private NetWorkProgressDialog dialog;
	private DingDanModel model;

	@Override
	public void findView() {
		setTitleViewText("收银台");
		setContentView(R.layout.pay_way_select_layout);
		BCPay.initWechatPay(this,"YOUR_WECHAT_APP_ID");
		moneyText=(FontTextView) findViewById(R.id.pay_money);
		zhifubao=(ImageView) findViewById(R.id.zhifubao);
		weixin=(ImageView) findViewById(R.id.weixin);
		goto_pay=(FontButtonView) findViewById(R.id.goto_pay);
		zfb=(RelativeLayout) findViewById(R.id.zfb);
		wx=(RelativeLayout) findViewById(R.id.wx);
		// Progress dialog shown when payment starts; in this class it is closed only in onStop.
		dialog=new NetWorkProgressDialog(this);
	}

	@Override
	public void setEvent() {
		zfb.setOnClickListener(this);
		wx.setOnClickListener(this);
		goto_pay.setOnClickListener(this);
	}

	@Override
	public void initData() {
		model=(DingDanModel) this.getIntent().getSerializableExtra("dingdan");
		payMoey=model.getAmount();
		orderNo=model.getOrder_no();
		moneyText.setText("金额："+payMoey+"元");
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Each pick swaps the two check images, so exactly one method appears selected.
		switch (view.getId()) {
		case R.id.zfb:
			paySelect=1;
			zhifubao.setBackgroundResource(R.drawable.yisuanze);
			weixin.setBackgroundResource(R.drawable.weixuanze);
			break;
		case R.id.wx:
			paySelect=2;
			zhifubao.setBackgroundResource(R.drawable.weixuanze);
			weixin.setBackgroundResource(R.drawable.yisuanze);
			break;
		case R.id.goto_pay:
			// Payment goes ahead only once a method is picked; otherwise a toast asks for one and
			// nothing is sent.
			if(paySelect==WEIXIN_SELECT||paySelect==ZHIFUBAO_SELECT){
				dialog.show();
				chosePay(paySelect);
			}else{
				showToast("请选择支付方式！");
				return;
			}
			break;

		default:
			break;
		}
	}
	private void chosePay(int pay){
		// amount is sent in fen (1/100 yuan)
		int moey=payMoey*100;
		switch (pay) {
		case ZHIFUBAO_SELECT:
			BCPay.getInstance(this).reqAliPaymentAsync("二手车圈子积分充值", moey, orderNo, null, bcCallback);
			break;
		case WEIXIN_SELECT:
			// The wx request is sent only when the app is installed and supports payment;
			// otherwise a toast explains and no request is made.
			if (BCPay.isWXAppInstalledAndSupported() &&
                    BCPay.isWXPaySupported()){
                     BCPay.getInstance(this).reqWXPaymentAsync("二手车圈子积分充值", moey,  orderNo ,null, bcCallback);
			}else{
				showToast("您尚未安装微信或者安装的微信版本不支持");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The result is handled inside runOnUiThread, so the toasts and finish run on the main thread.
	 */
	private BCCallback bcCallback = new BCCallback() {
	        @Override
	        public void done(final BCResult bcResult) {
	            final BCPayResult bcPayResult = (BCPayResult) bcResult;
	            PayMainActivity.this.runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                	String result=bcPayResult.getResult();
	                	// Only SUCCESS closes the screen. CANCEL, FAIL, UNKNOWN and any other
	                	// value show a toast and keep the screen open, so the user can try again.
	                	if(result.equals("SUCCESS")){
	                		PayToastUtils.showCustomerToastLong(PayMainActivity.this, R.drawable.chenggong, "订单支付成功");
	                		Intent intent=new Intent("com.example.zhihuangtongerqi.PAY_SUCCEED");
	                		// LocalBroadcastManager delivers only to receivers registered with it
	                		// in this process.
	                		LocalBroadcastManager.getInstance(PayMainActivity.this).sendBroadcast(intent);
	                		finish();
	                	}else if(result.equals("CANCEL")){
	                		PayToastUtils.showCustomerToastLong(PayMainActivity.this, R.drawable.cuowu, "订单中途取消");
	                	}else if(result.equals("FAIL")){
	                		PayToastUtils.showCustomerToastLong(PayMainActivity.this, R.drawable.cuowu, "网络异常");
	                	}else if(result.equals("UNKNOWN")){
	                		PayToastUtils.showCustomerToastLong(PayMainActivity.this, R.drawable.cuowu, "订单状态未知");
	                	}else{
	                		PayToastUtils.showCustomerToastLong(PayMainActivity.this, R.drawable.cuowu, "支付出现未知错误");
	                	}
	                    
	                }
	                
	            });
	        }
	    };
	    
	    @Override
	    protected void onStop() {
	    	super.onStop();
	    	if(dialog!=null){
	    		if(dialog.isShowing()){
	    			dialog.dismiss();
	    		}
	    	}
	    }
}
