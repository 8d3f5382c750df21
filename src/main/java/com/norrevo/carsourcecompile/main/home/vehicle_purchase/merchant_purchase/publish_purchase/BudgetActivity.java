/*
 * Lets the user pick a price range from a grid of preset ranges or by typing a start and end
 * price, and returns it to the calling activity. Both paths wrap the choice in a NewBudgetEntity
 * under the extra "data", set result code 1, hide the keyboard and finish. findView builds three
 * parallel arrays that onItemClick indexes by grid position. setEvent wires the listeners, and
 * initData fills the grid with the labels.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.model.NewBudgetEntity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class BudgetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private EditText start_price, end_price;
	private Button commit;
	
	/**
	 * Grid labels; min and max hold the bounds for the same index, so all three arrays must keep
	 * equal length and order, eleven entries each.
	 */
	private String[] budgets;
	private String[] min;
	private String[] max;
	private GridView mBudgetGri;
	/**
	 * Time of the last confirm tap, used by onClick to drop repeated taps; it starts at 0, so the
	 * first tap always passes.
	 */
	private long mFirstTime;

	@Override
	public void findView() {
		setTitleViewText("选择价格");
		setContentView(R.layout.select_budget);
		min = new String[] { "", "5", "8", "10", "15", "20", "25", "35", "50",
				"70", "100" };
		max = new String[] { "", "8", "10", "15", "20", "25", "35", "50", "70",
				"100", "" };
		budgets = new String[] { "不限", "5-8万", "8-10万", "10-15万", "15-20万",
				"20-25万", "25-35万", "35-50万", "50-70万", "70-100万", "100万以上" };
		start_price = (EditText) findViewById(R.id.start_price);
		end_price = (EditText) findViewById(R.id.end_price);
		mBudgetGri = (GridView) findViewById(R.id.budget_list);
		commit = (Button) findViewById(R.id.sure);
	}

	@Override
	public void setEvent() {
		commit.setOnClickListener(this);
		mBudgetGri.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.age_budget_item, R.id.content, budgets);
		mBudgetGri.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.sure:
			// Ignore repeated taps within 1.5 seconds
			if (System.currentTimeMillis() - mFirstTime < 1500) {
				// Rejected taps also reset the time, so taps at 1000 and 2000 ms after an accepted
				// one are both dropped, each being under 1500 ms after the previous tap.
				mFirstTime = System.currentTimeMillis();
				Log.e("sj", "return.....");
				return;
			}
			mFirstTime = System.currentTimeMillis();
			String startPrice = start_price.getText().toString();
			String endPrice = end_price.getText().toString();
			if (TextUtils.isEmpty(startPrice) || TextUtils.isEmpty(endPrice)) {
				showToast("请填写价格区间");
			} else {
				int start;
				int end;
				// Non-integer input such as "12.5" or "abc" throws NumberFormatException and gets
				// the same out-of-range message as values above 200.
				try {
					start = Integer.parseInt(startPrice.trim());
					end = Integer.parseInt(endPrice.trim());
				} catch (Exception e) {
					showToast("您的要求超出了我们找车的价格范围（0-200万），如确有需要请联系客服");
					return;
				}
				if (end > 200 || start > 200) {
					showToast("您的要求超出了我们找车的价格范围（0-200万），如确有需要请联系客服");
					return;
				}
				// Equal bounds pass, so "10" and "10" give a single-value range.
				if (end < start) {
					showToast("填写有误!");
					return;
				}
				// The label joins the raw inputs, e.g. "10" and "15" give "10-15" plus the unit
				// suffix; the untrimmed text is stored although the trimmed text was parsed.
				NewBudgetEntity entity = new NewBudgetEntity(startPrice, endPrice, startPrice+"-"+endPrice+"万");
				Intent data = new Intent();
				data.putExtra("data", entity);
				setResult(1, data);
				BudgetActivity.closeKeyBoard(start_price);
				finish();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position picks matching entries from the three arrays: position 3 gives min "10" and max
		// "15", position 0 gives two empty bounds, and the last position gives min "100" with an
		// empty max.
		NewBudgetEntity entity = new NewBudgetEntity(min[position], max[position], budgets[position]);
		Intent data = new Intent();
		data.putExtra("data", entity);
		setResult(1, data);
		BudgetActivity.closeKeyBoard(start_price);
		finish();
	}
	
	/**
	 * Hides the soft keyboard for the window holding the given view and returns whether the input
	 * method reported hiding it.
	 */
	public static boolean closeKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
