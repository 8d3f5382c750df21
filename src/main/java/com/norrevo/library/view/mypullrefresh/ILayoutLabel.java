package com.norrevo.library.view.mypullrefresh;

/**
 * Every PullRefreshStatus value needs a label.
 */
public interface ILayoutLabel {
	/**
	 * 返回布局文本标签
	 * @param status	布局状态
	 * @return	文本标签
	 */
	public String getStatusLabel(PullRefreshStatus status);
}
