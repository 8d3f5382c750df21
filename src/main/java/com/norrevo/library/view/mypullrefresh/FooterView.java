/*
 * Builds a footer in code: a centered horizontal row holding a 40 by 40 pixel icon and a status
 * label. Callers pass in animations for loading, pulling up and releasing, then start them on the
 * icon. pullAnimation turns the icon with a 200 ms property animator and remembers the angles, so
 * resetAnimation can cancel every view animation and turn it back. startAnimation builds its own
 * endless spin through creatAnimation.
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

public class FooterView extends RelativeLayout 
{
	private Context mContext;
	/** 上拉刷新显示的图片 */
	private ImageView imageView;
	/** 刷新时显示的动画 */
	private Animation animation;
	/** 上拉时显示的动画 */
	private Animation pullUpAnimation;
	/** 松开时显示的动画 */
	private Animation releaseUpAnimation;
	/** 显示刷新状态文本 */
	private TextView pullStateText;
	/** 显示时间 */
	private TextView timeText;
	/** 保存旋转角度 */
	private float mFromDegree;
	/**
	 * Holds, with mFromDegree, the angles of the last pullAnimation call; both start at 0, so a
	 * reset before any pull rotates from 0 to 0.
	 */
	private float mToDegree;

	
	
	public FooterView(final Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public FooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}
	
	public void initView()
	{
		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		// Fills the footer's width and is centered in it, while the row's gravity centers the icon
		// and label.
		LayoutParams linParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		linearLayout.setLayoutParams(linParams);
		imageView = new ImageView(mContext);
		// Size is in raw pixels, not dp; creatAnimation reads these values to place the rotation
		// pivot.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(40, 40);
		imageView.setLayoutParams(imgParams);
		linearLayout.addView(imageView);
		
		pullStateText = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pullStateText.setLayoutParams(params);
		linearLayout.addView(pullStateText);
	
		timeText = new TextView(mContext);
		LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeParams.setMargins(0, 20, 0, 0);
		timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeParams.addRule(RelativeLayout.BELOW,1001);
		timeText.setLayoutParams(timeParams);
		timeText.setText("2015/7/9");
		addView(linearLayout);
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
		// The field must already be set by setLoadingAnimation or startAnimation, otherwise this
		// throws NullPointerException.
		imageView.setAnimation(animation);
		animation.start();
	}
	
	/**
	 * 设置上拉动画资源
	 * @param pullUpAnimation
	 */
	public void setPullUpAnimation(Animation pullUpAnimation)
	{
		this.pullUpAnimation = pullUpAnimation;
	}
	
	/**
	 * 启动上拉动画
	 */
	public void startPullUpAnimation()
	{
		// Needs setPullUpAnimation to have run first; the release variant below likewise needs
		// setReleaseUpAnimation.
		imageView.setAnimation(pullUpAnimation);
		pullUpAnimation.start();
	}
	
	/**
	 * 设置松开动画资源
	 * @param releaseUpAnimation
	 */
	public void setReleaseUpAnimation(Animation releaseUpAnimation)
	{
		this.releaseUpAnimation =releaseUpAnimation;
	}
	
	/**
	 * 启动松开动画
	 */
	public void startReleaseUpAnimation()
	{
		imageView.setAnimation(releaseUpAnimation);
		releaseUpAnimation.start();
	}
	
	/**
	 * 启动动画，产生默认动画，当手指不保持屏幕滑动时的动画
	 */
	public void startAnimation()
	{
		// Overwrites the animation field, so later startLoadingAnimation and stopAnimation act on
		// this spin, not on one given to setLoadingAnimation.
		animation = creatAnimation();
		imageView.setAnimation(animation);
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
		// Animates the view's rotation property, so the angle remains after it ends; for example
		// pullAnimation(0, 180) flips the icon in 200 ms.
		ObjectAnimator rotate=ObjectAnimator.ofFloat(imageView, "rotation",fromDegree,toDegree).setDuration(200);
		rotate.start();
	}
	
	/**
	 * 重置动画角度
	 */
	public void resetAnimation()
	{
		if(animation != null)
		{	
			animation.cancel();
		}
		
		if(pullUpAnimation != null)
		{
			pullUpAnimation.cancel();
		}
		
		if(releaseUpAnimation != null)
		{
			releaseUpAnimation.cancel();
		}
		// Plays the last rotation in reverse: after pullAnimation(0, 180) this runs from 180 to 0
		// and leaves the icon upright.
		pullAnimation(mToDegree, mFromDegree);
	}
	
	/**
	 * 停止动画
	 */
	public void stopAnimation()
	{
		// Cancels only the loading or default spin; the pull and release animations are left as
		// they are.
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
		// With 40 by 40 params the icon turns about (20, 20) pixels; each full turn takes 1200 ms
		// and restarts without end.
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
