package com.galritix;

/**
 * 自定义相机，相册公共的回调
 * 
 */
public interface CCA_Camera_CallBack {

	/**
	 * 来自 自定义相机
	 */
	int CAMERA = 0x1;

	/**
	 * 来自相册
	 */
	int ALBUM = 0x2;

	// param 1 图片的绝对路径
	// param 2 来自 自定义相机（CAMERA） or 自定义相册（ALBUM）
	void back(String paramString, int fromType);

}
