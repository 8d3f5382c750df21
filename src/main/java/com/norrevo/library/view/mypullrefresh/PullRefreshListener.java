/*
 * Two callbacks, one for a downward pull and one for an upward pull.
 */
package com.norrevo.library.view.mypullrefresh;

public interface PullRefreshListener
{
	/**
	 * 下拉刷新接口
	 */
	public void onPullDown();
	/**
	 * 上拉刷新接口
	 */
	public void onPullUp();
}
