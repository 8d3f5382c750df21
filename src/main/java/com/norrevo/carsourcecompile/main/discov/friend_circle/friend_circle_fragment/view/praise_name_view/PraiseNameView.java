/*
 * Shows a list of names in one text view as comma-joined tappable links, each passing its own list
 * item to a listener the caller supplies. Every constructor ends in initData, which sets size 14
 * text in the link color. addPraiseNames clears and rebuilds the whole text on each call, so
 * calling it again replaces the names rather than adding to them.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 1，根据PraiseNameInterface接口list
 * <br/>
 * 2，逐个追加可点击的SpannableString
 * <br/>
 * 3，监听
 */
public class PraiseNameView extends TextView {

    /**
     * Used both as the view's base text color and as each link's draw color, so names and
     * separators share one color.
     */
    public static final String DEFAULT_COLOR = "#1081e0";

    public static final float DEFAULT_TEXT_SIZE = 14;

    private Context mContext;

    public PraiseNameView(Context context) {
        super(context);
        initData(context);
    }

    public PraiseNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public PraiseNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    /**
     * 初始化数据，主要是设置text_view属性
     */
    private void initData(Context context) {
        this.mContext = context;

        setTextSize(DEFAULT_TEXT_SIZE);

        setTextColor(Color.parseColor(DEFAULT_COLOR));
    }

    /**
     * 循环添加名字
     *
     * @param praiseNamelList
     */
    public void addPraiseNames(List<PraiseNameInterface> praiseNamelList, final OnPraiseNameClickListener onPraiseNameClickListener) {

        //先清空内容
        setText("");

        //循环添加
        for (int i = 0; i < praiseNamelList.size(); i++) {

            final PraiseNameInterface praiseName = praiseNamelList.get(i);

            // The clickable span covers the whole name, from 0 to getPraiseNameStr().length().
            SpannableString praiseNameSpan = new SpannableString(praiseName.getPraiseNameStr());

            praiseNameSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null listener is allowed; taps then do nothing.
                    if (onPraiseNameClickListener != null) {
                        onPraiseNameClickListener.clickPraiseName(praiseName);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Overridden without calling super, so links keep this color and draw no
                    // underline.
                    ds.setColor(Color.parseColor(DEFAULT_COLOR));
                }
            }, 0, praiseName.getPraiseNameStr().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The separator goes before every name but the first: names A, B, C give "A，B，C".
            if (i != 0) {
                append("，");
            }

            append(praiseNameSpan);

            // A ClickableSpan gets taps only once LinkMovementMethod is set; because this runs
            // inside the loop, an empty list leaves the movement method unchanged.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public interface OnPraiseNameClickListener<T> {
        void clickPraiseName(T obj);
    }
}
