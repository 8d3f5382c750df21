/*
 * Contract for a loading indicator layout: implementers set the pull, refreshing and release
 * prompts, the last-update label, the loading drawable and the text typeface.
 */
package com.norrevo.library.view.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    /** 设置"下拉刷新"的提示语 */
    public void setPullLabel(CharSequence pullLabel);

    /** 设置"正在载入"的提示语 */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /** 设置"释放刷新"的提示语 */
    public void setReleaseLabel(CharSequence releaseLabel);

    /** 设置上一次刷新的时间 */
    public void setLastUpdatedLabel(CharSequence label);

    /** 设置载入时的Drawable */
    public void setLoadingDrawable(Drawable drawable);

    /** 设置字体 */
    public void setTextTypeface(Typeface tf);

}
