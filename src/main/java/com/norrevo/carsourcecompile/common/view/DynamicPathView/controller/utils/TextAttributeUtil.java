package com.norrevo.carsourcecompile.common.view.DynamicPathView.controller.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Measures text before it is shown.
 */
public class TextAttributeUtil {

    /**
     * The height (px) that the text takes when wrapped within width px at textSize px, with
     * lineSpacing px added between lines.
     */
    public static int getTextHeightInView(Context context, int textSize, String text, int width, int lineSpacing) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        String content = text == null ? "" : text;
        StaticLayout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL,
                1f, lineSpacing, false);
        return layout.getHeight();
    }
}
