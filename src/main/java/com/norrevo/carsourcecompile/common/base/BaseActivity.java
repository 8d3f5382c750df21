/*
 * Base for the app's screens built on FragmentActivity. onCreate adds the screen to
 * CarSourceApplication.activityContainer, creates a hidden TitleView and only then runs the
 * subclass hooks, so findView can set the content with the bar already in place. setContentView
 * wraps any content in a vertical layout under headView(), and saved state goes through
 * saveDataToBundle and getDataFromBundle. The title wrappers all act on mTitleView and need
 * onCreate to have run first.
 */
package com.norrevo.carsourcecompile.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.zhihuangtongerqi.R;
import com.galritix.CCA_SystemImgPorter;
import com.galritix.CustomAlbum;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;

/**
 * Base of the app's screens: onCreate calls findView (which sets the content), then
 * getDataFromBundle, setEvent and initData. The content sits below a TitleView that shows only
 * once a title is set.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** Cleared by the screens that start the app. */
    protected boolean isUpdate = true;

    /**
     * Created in onCreate; the title methods below use it, so they must not be called before that.
     */
    private TitleView mTitleView;

    public abstract void findView();

    public abstract void setEvent();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy.
        CarSourceApplication.activityContainer.add(this);
        mTitleView = new TitleView(this);
        // A GONE child takes no space in the LinearLayout, so a screen that never sets a title
        // shows no bar although its height is fixed.
        mTitleView.setVisibility(View.GONE);
        // findView is expected to call setContentView, which reads headView() and so needs
        // mTitleView to exist.
        findView();
        getDataFromBundle(savedInstanceState);
        setEvent();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveDataToBundle(outState);
    }

    @Override
    protected void onDestroy() {
        CarSourceApplication.activityContainer.remove(this);
        super.onDestroy();
    }

    /** Restores what saveDataToBundle kept; the bundle is null on a first start. */
    public void getDataFromBundle(Bundle savedInstanceState) {
    }

    public void saveDataToBundle(Bundle outState) {
    }

    /** The bar above the content; null gives a screen without one. */
    public View headView() {
        return mTitleView;
    }

    public int headViewHeight() {
        View head = headView();
        // 0 for no head or a hidden one, e.g. before setTitleViewText; height45 once it is
        // visible.
        return head == null || head.getVisibility() != View.VISIBLE ? 0 : getResources().getDimensionPixelSize(R.dimen.height45);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        View head = headView();
        if (head == null) {
            super.setContentView(view);
            return;
        }
        // A view can have only one parent; on a second setContentView the head is still in the old
        // root, and addView would throw IllegalStateException.
        if (head.getParent() != null) {
            ((ViewGroup) head.getParent()).removeView(head);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Always height45 rather than headViewHeight(); a GONE head takes no space anyway.
        root.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.height45)));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    public TitleView setTitleViewText(String title) {
        // Showing the bar makes it take its height45 above the content.
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setTitleViewText(title);
        return mTitleView;
    }

    public void setRightText(String text) {
        mTitleView.setRightViewText(text);
    }

    public void setRightImageView(int resId) {
        mTitleView.setRightImageView(resId);
    }

    public void setRightImageViewGone() {
        mTitleView.setRightImageViewGone();
    }

    public View getRightView() {
        return mTitleView.getRightView();
    }

    public void setLeftText(String text) {
        mTitleView.setLeftText(text, null);
    }

    public void setLeftTextClickListener(String text, TitleView.OnClickLeftTextListener listener) {
        mTitleView.setLeftText(text, listener);
    }

    public void setOnRightClickListener(TitleView.OnClickRightListener listener) {
        mTitleView.setOnClickRightListener(listener);
    }

    public void setOnLeftClickListener(TitleView.OnClickLeftListener listener) {
        mTitleView.setOnClickLeftListener(listener);
    }

    public FontTextView findFontTextView(int id) {
        return (FontTextView) findViewById(id);
    }

    public FontEditView findFontEdit(int id) {
        return (FontEditView) findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Puts the fragment into the container, replacing what was there. */
    public void addContent(FragmentManager manager, Fragment fragment, int containerId) {
        // Unlike commit, this does not throw after the state is saved, but the change can be lost
        // if the screen is restored.
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Asks before leaving a screen whose input is not sent yet; 确定 closes the screen. */
    public void showNotCompleteDialog() {
        new AlertDialog.Builder(this).setMessage("内容尚未发送，确定退出吗？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only 确定 closes the screen; 取消 has no listener and just dismisses.
                        finish();
                    }
                }).show();
    }

    /** Offers the album (up to count pictures) or the camera (writing to path); the pictures reach callBack. */
    public void openDialogForPhoto(Activity activity, String path, CustomAlbum.CustomAlbumCallBack callBack, int count) {
        // activity is passed on as given and need not be this screen.
        CCA_SystemImgPorter.openForStyleDialog(activity, path, callBack, count);
    }
}
