/*
 * Shows a centered toast that combines an icon and a message, inflated from pay_dialog_layout. A
 * single static Toast is kept: the first call builds it, and later calls only change its icon,
 * text and duration before showing it again.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

public class PayToastUtils {

	private static Toast mToast = null;

	/**
	 * layID is applied as the image background, not as a layout; the application context keeps the
	 * toast from holding the caller, and the view sits 160 pixels below center.
	 */
	private static Toast showCustomerToast(Context c, int layID, String msg, int duration) {

		View layout = LayoutInflater.from(c).inflate(R.layout.pay_dialog_layout, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.image);
		FontTextView textView = (FontTextView) layout.findViewById(R.id.pay_text);
		imageView.setBackgroundResource(layID);
		textView.setText(msg);
		Toast toast = new Toast(c.getApplicationContext());
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 160);
		toast.setView(layout);
		return toast;
	}

	public static void showCustomerToastLong(Context c, int layoutId, String msg) {
		// Null only before the first call; afterwards the same view is found again by id and
		// updated.
		if (mToast == null) {
			mToast = showCustomerToast(c, layoutId, msg, Toast.LENGTH_LONG);
		} else {
			// 复用已有的Toast,只更新图标和文字
			FontTextView txt_msg = (FontTextView) mToast.getView().findViewById(R.id.pay_text);
			ImageView imageView = (ImageView) mToast.getView().findViewById(R.id.image);
			imageView.setBackgroundResource(layoutId);
			txt_msg.setText(msg);
			// Reused toasts use LENGTH_LONG as well.
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}
}
