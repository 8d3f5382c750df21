/*
 * A TextView subclass that adds nothing: each constructor passes its arguments straight to
 * TextView, so it looks and behaves like a plain TextView.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView, in the system font.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
