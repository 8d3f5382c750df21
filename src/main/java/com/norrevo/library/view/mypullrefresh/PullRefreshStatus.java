package com.norrevo.library.view.mypullrefresh;

/**
 * Three states per direction: pulled, still pulling, and loading. The up states mirror the down
 * states.
 */
public enum PullRefreshStatus
{
	/** 下拉 */
	PULLDOWN, 
	/** 正在下拉 */
	PULLINGDOWN, 
	/** 下拉刷新中 */
	PULLDOWNLOADING,
	/** 上拉 */
	PULLUP, 
	/** 正在上拉 */
	PULLINGUP, 
	/** 上拉刷新中 */
	PULLUPLOADING
}
