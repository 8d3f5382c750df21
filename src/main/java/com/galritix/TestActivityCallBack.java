/*
 * Album callback that only logs the received AlbumModel list and ignores the source type.
 */
package com.galritix;

import android.util.Log;

import java.util.List;

class TestActivityCallBack implements CustomAlbum.CustomAlbumCallBack {
	final TestActivityClickListener clickListener;

	TestActivityCallBack(TestActivityClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void customAlbum(List<AlbumModel> list, int fromType) {
	
		Log.e("选中的图片：", list.toString());
	}

}
