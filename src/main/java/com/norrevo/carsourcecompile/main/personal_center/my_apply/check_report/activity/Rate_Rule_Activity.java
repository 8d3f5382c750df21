/*
 * Shows the A to D grading rules and highlights the row for the grade passed in the "rate" extra.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.example.zhihuangtongerqi.R;

public class Rate_Rule_Activity extends BaseActivity {

	private LinearLayout mA;
	private LinearLayout mB;
	private LinearLayout mC;
	private LinearLayout mD;


	@Override
	public void findView() {
		setTitleViewText("评级规则");
		setContentView(R.layout.rate_rule);
		mA=(LinearLayout) findViewById(R.id.A);
		mB=(LinearLayout) findViewById(R.id.B);
		mC=(LinearLayout) findViewById(R.id.C);
		mD=(LinearLayout) findViewById(R.id.D);
	}

	@Override
	public void setEvent() {
	}

	@Override
	public void initData() {
		// Grades other than A, B, C and D match no case and leave every row without a highlight.
		String rate=getIntent().getStringExtra("rate");
		switch (rate) {
		case "A":
			mA.setBackgroundColor(getResources().getColor(R.color.seleted_item));
			break;
		case "B":
			mB.setBackgroundColor(getResources().getColor(R.color.seleted_item));
			break;
		case "C":
			mC.setBackgroundColor(getResources().getColor(R.color.seleted_item));
			break;
		case "D":
			mD.setBackgroundColor(getResources().getColor(R.color.seleted_item));
			break;

		default:
			break;
		}
		
	}

}
