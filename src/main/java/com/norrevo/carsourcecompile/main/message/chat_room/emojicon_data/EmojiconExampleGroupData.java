package com.norrevo.carsourcecompile.main.message.chat_room.emojicon_data;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The big emojis of the chat's emoji panel. Each is sent as its own message naming its identity
 * code, which ChatActivity turns back into the picture.
 */
public class EmojiconExampleGroupData {

    private static final int[] icons = {
            R.drawable.chat_big_emoji_1, R.drawable.chat_big_emoji_2,
            R.drawable.chat_big_emoji_3, R.drawable.chat_big_emoji_4,
    };

    private static final String[] names = {"开心", "生气", "加油", "再见"};

    public static EaseEmojiconGroupEntity getData() {
        List<EaseEmojicon> list = new ArrayList<EaseEmojicon>();
        for (int i = 0; i < icons.length; i++) {
            EaseEmojicon emojicon = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            emojicon.setBigIcon(icons[i]);
            emojicon.setName(names[i]);
            emojicon.setIdentityCode("em" + (1000 + i + 1));
            list.add(emojicon);
        }
        return new EaseEmojiconGroupEntity(icons[0], list);
    }
}
