// Stand-in for the IM SDK's chat UI library, which can't be had here: a tab of emojis in the
// emoji menu.
package com.hyphenate.easeui.domain;

import java.util.List;

public class EaseEmojiconGroupEntity {

    private final int icon;
    private final List<EaseEmojicon> emojiconList;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList) {
        this.icon = icon;
        this.emojiconList = emojiconList;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }
}
