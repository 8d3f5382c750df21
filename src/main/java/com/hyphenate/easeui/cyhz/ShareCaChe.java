/*
 * Backs CacheInterfaceImp with the private SharedPreferences file "chat_cache" and commits each
 * write and removal synchronously.
 */
package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ShareCaChe extends CacheInterfaceImp{

	private SharedPreferences mShare ;

	public ShareCaChe(Context context) {
		mShare = context.getSharedPreferences("chat_cache",
				Context.MODE_PRIVATE);
	}

	@Override
	public void realSave(String key, String value) {
		SharedPreferences.Editor editor = mShare.edit();
		editor.putString(key,value);
		// commit blocks until the write is done and returns whether it succeeded; the result is
		// only logged.
		boolean result = editor.commit();
		Log.d("realSave","realSave: " + result);
	}

	@Override
	public void realRemove(String key) {
		SharedPreferences.Editor editor = mShare.edit();
		editor.remove(key);
		editor.commit();
	}

	@Override
	public String realGetData(String key) {
		// A missing key reads as "", the same value that a saved empty string gives.
		return mShare.getString(key,"");
	}
}
