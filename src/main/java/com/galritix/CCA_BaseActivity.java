package com.galritix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 相机, 相册界面的基类. onCreate sets no content, so a screen may still ask for window features
 * after it; setContentView puts headView() (headViewHeight() high) above the content, and a screen
 * without status bar is shown full screen.
 */
public abstract class CCA_BaseActivity extends Activity {

    public abstract boolean hasStatusBar();

    public abstract int headViewHeight();

    public abstract View headView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        View head = headView();
        if (head == null) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(head, ViewGroup.LayoutParams.MATCH_PARENT, headViewHeight());
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.setContentView(root);
    }
}
