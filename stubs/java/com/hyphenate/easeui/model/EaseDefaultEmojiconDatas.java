// Stand-in for the IM SDK's chat UI library, which can't be had here: the built-in small
// emojis, each a text code and its picture.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {

    public static final String[] emojis = {
            "[微笑]", "[大笑]", "[害羞]", "[调皮]", "[惊讶]", "[难过]",
            "[生气]", "[爱心]", "[点赞]", "[握手]", "[鲜花]", "[礼物]",
    };

    public static final int[] icons = {
            R.drawable.ease_emoji_01, R.drawable.ease_emoji_02, R.drawable.ease_emoji_03,
            R.drawable.ease_emoji_04, R.drawable.ease_emoji_05, R.drawable.ease_emoji_06,
            R.drawable.ease_emoji_07, R.drawable.ease_emoji_08, R.drawable.ease_emoji_09,
            R.drawable.ease_emoji_10, R.drawable.ease_emoji_11, R.drawable.ease_emoji_12,
    };

    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[emojis.length];
        for (int i = 0; i < emojis.length; i++) {
            data[i] = new EaseEmojicon(icons[i], emojis[i]);
        }
        return data;
    }
}
