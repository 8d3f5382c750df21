// Stand-in for the IM SDK's chat UI library, which can't be had here: shows the built-in emoji
// codes in a text as their pictures.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        String plain = text.toString();
        for (int i = 0; i < EaseDefaultEmojiconDatas.emojis.length; i++) {
            String code = EaseDefaultEmojiconDatas.emojis[i];
            for (int at = plain.indexOf(code); at >= 0; at = plain.indexOf(code, at + code.length())) {
                if (spannable.getSpans(at, at + code.length(), ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, EaseDefaultEmojiconDatas.icons[i]),
                            at, at + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
