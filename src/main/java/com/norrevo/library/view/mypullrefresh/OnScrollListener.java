/*
 * Two scroll callbacks taking an AbsListView: a state change, and the first visible item with
 * visible and total counts.
 */
package com.norrevo.library.view.mypullrefresh;

import android.widget.AbsListView;

public interface OnScrollListener {
	public void onScrollStateChanged(AbsListView view, int scrollState);

	public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount);
}
