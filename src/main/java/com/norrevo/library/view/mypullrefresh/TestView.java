/*
 * Builds a vertical layout with a red header strip above a ListView filled with fixed strings;
 * pulling down while the list is at its top stretches the header. onScroll sets flag whenever the
 * first item is visible, and onInterceptTouchEvent uses that flag to take over downward drags.
 * onTouchEvent then resizes the header, or shifts its top margin, as the finger moves. On release
 * past the top distance, the header height is animated back to its resource height through
 * setHeight.
 */
package com.norrevo.library.view.mypullrefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrevo.library.view.R;

public class TestView extends LinearLayout implements AbsListView.OnScrollListener{
	/**
	 * True while the list's first item is visible; only onScroll writes it, and interception reads
	 * it.
	 */
	private boolean flag = false;
	private ListView listView;
	private LinearLayout linearLayout;
	/**
	 * Y of the last ACTION_DOWN, shared by both touch methods as the drag origin.
	 */
	private float y = 0;
	private LayoutParams params;
	/**
	 * Header height and top margin come from dimension resources; top also serves as the release
	 * threshold in onTouchEvent.
	 */
	private int height,top;
	
	public TestView(Context context) {
		super(context);
		initView(context);
	}
	
	public TestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public TestView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(Color.parseColor("#ff4848"));

		height = context.getResources().getDimensionPixelOffset(R.dimen.hearder_textview_height);
		top = context.getResources().getDimensionPixelOffset(R.dimen.hearder_textview_top);
		params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.setMargins(0, top, 0, 0);
		linearLayout.setLayoutParams(params);
		
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		listView.setBackgroundColor(Color.parseColor("#cccccc"));
		String[] str ={"哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈","哈哈",
					   "测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试","测试"};
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.test, R.id.tv,str));
		LayoutParams parmas = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		listView.setLayoutParams(parmas);
		
		setOrientation(VERTICAL);
		addView(linearLayout);
		addView(listView);
	}
	
	/**
	 * Builds fresh params with zero margins, so once this runs the header loses the top margin set
	 * in initView.
	 */
	public void setHeight(int hei){
		params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hei);
		linearLayout.setLayoutParams(params);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ischild = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN has no break, so it falls into the MOVE check with yy equal to y and
			// returns false, letting the list receive the down event.
			y = ev.getY();
		case MotionEvent.ACTION_MOVE:
			float yy = ev.getY();
			// Intercepts only when the finger has moved more than 10 px down and the list is at
			// its first item. For example, y=100 and yy=115 with flag true is intercepted, while
			// yy=105 is not.
			if (yy - y > 10 && flag) {
				ischild = true;
			} else {
				ischild = false;
			}
			break;
		default:
			ischild = super.onInterceptTouchEvent(ev);
			break;
		}
		return ischild;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float yy;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			y = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			yy = event.getY();
			// Animates only if the release distance exceeds top. For example, with top=20, a 50 px
			// drag animates the header from 50 back to height.
			if(yy - y > top){
				ani((int) (yy - y),height);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("sj", "=onTouchEvent===MotionEvent.ACTION_MOVE====>>");
			yy = event.getY();
			if (yy - y > 0) {
				// hh is where the header's top edge would be if it followed the drag. For example,
				// top=20 and a 30 px drag give hh=50, so the height becomes 30. With top=-100 and
				// the same drag, hh=-70, so the margin becomes -70 instead.
				int hh = (int) (top + (yy - y));
				if(hh >= 0){
				setHeight((int) ( yy - y));
				}else{
					params.setMargins(0, (int) (top + (yy - y)), 0, 0);
					linearLayout.setLayoutParams(params);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem==0){
              flag=true;
           }else{
              flag=false;
           }
	}
	
	// 通过属性名 "height" 调用 setHeight 做动画
	private void ani(int f,int t){
		// Runs from the release distance f to the resting height t over 500 ms.
		ObjectAnimator os = ObjectAnimator.ofInt(this, "height", f,t);
		os.setDuration(500);
		os.start();
	}
}
