/*
 * Builds a title bar from the R.layout.title layout and routes taps on its parts to
 * caller-supplied listener interfaces. The parts are a left back icon or left text, a centred
 * title, and an optional right text and right image. The constructor inflates the layout, looks up
 * the children, wires every click handler and only then adds the inflated view to this bar.
 * Setters called afterwards only change text, images and visibility. Left taps go to a left
 * listener when one is set and otherwise finish the hosting Activity, while right taps pass
 * through this class's own onClick and are dropped when no right listener is set.
 */
package com.norrevo.carsourcecompile.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class TitleView extends LinearLayout implements View.OnClickListener {

    private ImageView leftView;
    private TextView titleView;
    private TextView rightView;
    private ImageView rightImageView;

    private OnClickLeftListener onClickLeftListener;
    private OnClickRightListener onClickRightListener;

    /**
     * Root of R.layout.title, inflated with no parent, so its size comes only from the
     * MATCH_PARENT params given when it is added at the end of the constructor.
     */
    private View view;

    public TitleView(final Context context) {
        super(context);
        setBackgroundColor(Color.BLUE);
        view = LayoutInflater.from(context).inflate(R.layout.title, null);
        leftView = (ImageView) view.findViewById(R.id.left);
        left_tv = (TextView) view.findViewById(R.id.left_tv);
        // The title id is taken from the library's R class, unlike the other children, which use
        // this app's R.
        titleView = (TextView) view.findViewById(com.norrevo.library.view.R.id.title);
        rightView = (TextView) view.findViewById(R.id.right);
        rightImageView = (ImageView) view.findViewById(R.id.right_img);
        // Both right views share this object's onClick, which tells them apart by view id.
        rightView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        // Hit box in the parent's coordinates, anchored at its top-left corner and sized by the
        // height45 and width70 dimensions, so taps anywhere in that box reach leftView even where
        // the icon itself is smaller.
        Rect bounds = new Rect();
        bounds.top = 0;
        bounds.bottom = bounds.top + context.getResources().getDimensionPixelSize(R.dimen.height45);
        bounds.left = 0;
        bounds.right = bounds.left + context.getResources().getDimensionPixelSize(R.dimen.width70);
        //把返回的区域加大点
        TouchDelegate touchDelegate = new TouchDelegate(bounds, leftView);
        // The delegate must sit on leftView's parent because TouchDelegate checks bounds in the
        // owning view's coordinates; a view holds one delegate, so setting another on this parent
        // would replace it.
        View containerView = (View) leftView.getParent();
        containerView.setTouchDelegate(touchDelegate);

        leftView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // With no left listener the context is cast to Activity and finished, so a bar
                // built from a non-Activity context throws ClassCastException on a back tap.
                if (onClickLeftListener != null) {
                    onClickLeftListener.onClickLeft();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        left_tv.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Same fallback as the icon, but keyed on the listener given to setLeftText, so a
                // null listener there also finishes the Activity.
                if (onClickLeftTextListener != null) {
                    onClickLeftTextListener.onClickLeftText();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setTitleViewText(String title) {
        titleView.setText(title);
    }

    public void setRightViewText(String title) {
        // Visibility is set together with the text, so one call is enough to show the right label.
        rightView.setVisibility(VISIBLE);
        rightView.setText(title);
    }

    public void setRightImageView(int resId) {
        // Shows the image as it is set; setRightImageViewGone is the way to hide it again.
        rightImageView.setVisibility(VISIBLE);
        rightImageView.setImageResource(resId);
    }

    private OnClickLeftTextListener onClickLeftTextListener;
    private TextView left_tv;

    public void setLeftText(String text, OnClickLeftTextListener onClickLeftTextListener) {
        // Swaps the left side from icon to text: the icon goes GONE, the text becomes visible, and
        // its listener is stored for the left_tv click handler.
        leftView.setVisibility(GONE);
        left_tv.setVisibility(VISIBLE);
        left_tv.setText(text);
        this.onClickLeftTextListener = onClickLeftTextListener;
    }

    public void setRightImageViewGone() {
        rightImageView.setVisibility(GONE);
    }

    public void setOnClickRightListener(OnClickRightListener l) {
        onClickRightListener = l;
    }

    public void setOnClickLeftListener(OnClickLeftListener l) {
        onClickLeftListener = l;
    }

    public View getRightView() {
        return rightView;
    }

    /**
     * One listener serves both right views: onClickRight for the text and onClickRightImageView
     * for the image.
     */
    public interface OnClickRightListener {
        public void onClickRight();

        public void onClickRightImageView();
    }

    public interface OnClickLeftListener {
        public void onClickLeft();
    }

    public interface OnClickLeftTextListener {
        public void onClickLeftText();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Any other id falls through with no effect, and a right tap made before
        // setOnClickRightListener is silently ignored.
        switch (v.getId()) {
            case R.id.right:
                if (onClickRightListener != null) {
                    onClickRightListener.onClickRight();
                }
                break;
            case R.id.right_img:
                if (onClickRightListener != null) {
                    onClickRightListener.onClickRightImageView();
                }
                break;
        }
    }

}
