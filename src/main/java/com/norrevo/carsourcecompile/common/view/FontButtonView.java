/*
 * A Button subclass that adds nothing: each constructor passes its arguments straight to Button,
 * so it looks and behaves like a plain Button.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button, in the system font.
 */
public class FontButtonView extends Button {

    public FontButtonView(Context context) {
        super(context);
    }

    public FontButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
