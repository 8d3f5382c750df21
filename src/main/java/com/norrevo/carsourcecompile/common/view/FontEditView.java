/*
 * An EditText subclass that adds nothing: each constructor passes its arguments straight to
 * EditText, so it looks and behaves like a plain EditText.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, in the system font.
 */
public class FontEditView extends EditText {

    public FontEditView(Context context) {
        super(context);
    }

    public FontEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
