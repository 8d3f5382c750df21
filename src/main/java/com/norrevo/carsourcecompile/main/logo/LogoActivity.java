/*
 * Shows a full-screen splash image that fades from half to full opacity over three seconds, then
 * opens either the guide or the login screen. The view is built in code in findView. findView also
 * resets the stored "addFrid" string to "0" on every launch. When the animation ends, the stored
 * "isGuide" int picks the next screen and this activity finishes, so Back does not return to the
 * splash.
 */
package com.norrevo.carsourcecompile.main.logo;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.start.GuideActivity;
import com.example.zhihuangtongerqi.R;

/**
 * 应用程序logo界面
 * 
 */
public class LogoActivity extends BaseActivity
{
	private ImageView welcomeImage;

	@Override
	public void findView()
	{
		Log.e("sj", "LogoActivity  findView");
		isUpdate = false;
		welcomeImage = new ImageView(this);
		welcomeImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		welcomeImage.setImageResource(R.drawable.logo_img);
		welcomeImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Alpha goes from 0.5 to 1.0 over 3000 ms, and the end callback below drives all
		// navigation.
		AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
		animation.setDuration(3000);
		welcomeImage.setAnimation(animation);
		setContentView(welcomeImage);
		CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "0").commit();
		animation.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{


			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// A missing key reads as 0, so a fresh install goes to the guide, while any other
				// stored value goes to login.
				int isGuide = CarSourceApplication.getApplication().getShare().getInt("isGuide", 0);

				Intent intent = new Intent();
				if (isGuide == 0)
				{
					intent.setClass(LogoActivity.this, GuideActivity.class);
				}
				else
				{
					intent.setClass(LogoActivity.this, LoginActivity.class);

				}

				startActivity(intent);
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});
	}

	@Override
	public void setEvent()
	{

	}

	@Override
	public void initData()
	{

	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
