package com.norrevo.carsourcecompile.main.message.chat_room.modle;

/**
 * One cell of the emoji panel: its picture and the text code it types.
 */
public class EmojiconModel {

    private int icon;
    private String emojiText;

    public EmojiconModel(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
