/*
 * Builds a header in code: a column centered in the parent with a row holding a 40 by 40 pixel
 * icon and a status label, and a time label below that row. Callers supply loading, pull-down and
 * release animations and start them on the icon, and the matching setter must run before each
 * start method. pullAnimation turns the icon over 200 ms and records the angles, which
 * resetAnimation replays backward after canceling the view animations. The time label can show raw
 * text or a prefixed refresh time.
 */
package com.norrevo.library.view.mypullrefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeaderView extends RelativeLayout
{
	private Context mContext;
	/** 下拉刷新显示的图片 */
	private ImageView imageView;
	/** 刷新时显示的动画 */
	private Animation animation;
	/** 下拉时显示的动画 */
	private Animation pullDownAnimation;
	/** 松开时显示的动画 */
	private Animation releaseDownAnimation;
	/** 显示刷新状态文本 */
	private TextView pullStateText;
	/** 显示最近更新时间 */
	private TextView timeText;
	/** 保存旋转角度 */
	private float mFromDegree;
	/**
	 * Holds, with mFromDegree, the angles of the last pullAnimation call, which resetAnimation
	 * swaps; both are 0 until the first pull.
	 */
	private float mToDegree;
	

	public HeaderView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}
	
	public void initView()
	{
		LinearLayout lin = new LinearLayout(mContext);
		lin.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Centers the whole column in the header both vertically and horizontally.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lin.setLayoutParams(lp);
		
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		LayoutParams linParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linParams);
		imageView = new ImageView(mContext);
		// Size is in raw pixels; creatAnimation derives the spin pivot from these values.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(40, 40);
		imageView.setLayoutParams(imgParams);
		linearLayout.addView(imageView);
		
		pullStateText = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pullStateText.setLayoutParams(params);
		linearLayout.addView(pullStateText);
		
		timeText = new TextView(mContext);
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeParams.setMargins(0, 10, 0, 0);
		timeText.setLayoutParams(timeParams);
		// Centers the row and the time label across the column's width.
		lin.setGravity(Gravity.CENTER_HORIZONTAL);
		lin.addView(linearLayout);
		// The time label sits below the row, 10 pixels down from its top margin.
		lin.addView(timeText);
		addView(lin);
	}
	
	/**
	 * 设置刷新动画资源
	 * @param animation
	 */
	public void setLoadingAnimation(Animation animation)
	{
		this.animation = animation;
	}
	
	/**
	 * 启動刷新动画
	 */
	public void startLoadingAnimation()
	{
		// Throws NullPointerException unless setLoadingAnimation or startAnimation has set the
		// field.
		imageView.setAnimation(animation);
		animation.start();
	}
	
	/**
	 * 设置下拉动画资源
	 * @param animation
	 */
	public void setPullDownAnimation(Animation animation)
	{
		this.pullDownAnimation = animation;
	}
	
	/**
	 * 启动下拉刷新动画
	 */
	public void startPullDownAnimation()
	{
		// Needs setPullDownAnimation first; startReleaseDownAnimation likewise needs
		// setReleaseDownAnimation.
		imageView.setAnimation(pullDownAnimation);
		pullDownAnimation.start();
	}
	
	/**
	 * 设置松开动画资源
	 * @param releaseDownAnimation
	 */
	public void setReleaseDownAnimation(Animation releaseDownAnimation)
	{
		this.releaseDownAnimation = releaseDownAnimation;
	}
	
	/**
	 * 启动松开动画
	 */
	public void startReleaseDownAnimation()
	{
		imageView.setAnimation(releaseDownAnimation);
		releaseDownAnimation.start();
	}
	
	
	/**
	 * 启动动画
	 */
	public void startAnimation()
	{
		// creatAnimation already attaches the spin to the icon, so only start is needed; this also
		// replaces any animation passed to setLoadingAnimation.
		animation = creatAnimation();
		animation.start();
	}
	
	/**
	 * 手指保持屏幕滑动时的动画
	 * @param fromDegree 旋转开始角度
	 * @param toDegree 旋转结束角度
	 */
	public void pullAnimation(float fromDegree,float toDegree)
	{
		mFromDegree =fromDegree;
		mToDegree = toDegree;
		// Changes the view's rotation property, so the angle remains after it ends;
		// pullAnimation(0, 180) turns the icon upside down in 200 ms.
		ObjectAnimator rotate=ObjectAnimator.ofFloat(imageView, "rotation",fromDegree,toDegree).setDuration(200);
		rotate.start();
	}
	
	/**
	 * 重置动画角度
	 */
	public void resetAnimation()
	{
		if(pullDownAnimation != null)
		{	
			pullDownAnimation.cancel();
		}
		
		if(releaseDownAnimation != null)
		{
			releaseDownAnimation.cancel();
		}
		
		if(animation != null)
		{	
			animation.cancel();
		}
		// Swaps the stored angles, so after pullAnimation(0, 180) the icon turns from 180 back to
		// 0.
		pullAnimation(mToDegree, mFromDegree);
	}
	
	/**
	 * 设置最近刷新时间
	 * @param time
	 */
	public void setRefreshTime(String time)
	{
		// Puts the fixed label before the given time, so "12:30" is shown after it; setTimeText
		// writes the same view without the label, and the later call wins.
		timeText.setText("最近刷新:"+time);
	}
	
	/**
	 * 停止动画
	 */
	public void stopAnimation()
	{
		// Cancels only the loading spin; the pull and release animations are not touched.
		if(animation != null)
		{
			animation.cancel();
		}
	}
	
	/**
	 * 设置显示文本
	 * @param text
	 */
	public void setPullStateText(String text)
	{
		pullStateText.setText(text);
	}
	
	/**
	 * 设置显示时间
	 * @param time
	 */
	public void setTimeText(String time)
	{
		timeText.setText(time);
	}
	
	public void setImageResource(int resId)
	{
		imageView.setImageResource(resId);
	}
	
	public void setImageResource(Drawable drawable)
	{
		imageView.setImageDrawable(drawable);
	}
	
	/**
	 * 创建旋转动画
	 * @return 无限循环的旋转动画
	 */
	public Animation creatAnimation()
	{
		// For the 40 by 40 params the pivot is (20, 20) pixels; each turn lasts 1200 ms and
		// repeats without end.
		int width = imageView.getLayoutParams().width;
		int height = imageView.getLayoutParams().height;
		Animation animation = new RotateAnimation( 0.0f, 360.0f, width / 2, height / 2);
		imageView.setAnimation(animation);
		animation.setDuration(1200);
		animation.setFillAfter(true);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		return animation;
	}
	
}
