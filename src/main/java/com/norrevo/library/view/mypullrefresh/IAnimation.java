/*
 * Supplies animations: one for loading, and one chosen by PullRefreshStatus.
 */
package com.norrevo.library.view.mypullrefresh;

import android.view.animation.Animation;

public interface IAnimation {
	public Animation getLoadingAnimation();
	
	public Animation getAnimation(PullRefreshStatus status);
}
