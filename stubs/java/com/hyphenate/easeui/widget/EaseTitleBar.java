// Stand-in for the IM SDK's chat UI library, which can't be had here: the chat screen's title
// bar with a back button, a title and an optional right image button.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseTitleBar extends RelativeLayout {

    private final TextView leftLayout;
    private final TextView titleView;
    private final ImageView rightImage;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_title_bar, this);
        leftLayout = (TextView) findViewById(R.id.left_layout);
        titleView = (TextView) findViewById(R.id.title);
        rightImage = (ImageView) findViewById(R.id.right_image);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        findViewById(R.id.right_layout).setVisibility(VISIBLE);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        findViewById(R.id.right_layout).setOnClickListener(listener);
    }
}
