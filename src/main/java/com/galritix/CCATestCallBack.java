/*
 * Camera and album callback for CCA_TestActivity whose back method does nothing with the path or
 * source type.
 */
package com.galritix;

class CCATestCallBack implements CCA_Camera_CallBack {
	final CCA_TestActivity activity;

	CCATestCallBack(CCA_TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void back(String paramString, int fromType) {
	}

}
