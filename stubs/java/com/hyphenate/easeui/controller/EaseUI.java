// Stand-in for the IM SDK's chat UI library, which can't be had here: the providers the app
// gives the chat screens (big emojis, user names and avatars).
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

public class EaseUI {

    public interface EaseEmojiconInfoProvider {
        /** The emoji a big-emoji message names, or null. */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }

    public interface EaseUserProfileProvider {
        /** The user's nick and avatar, or null when unknown. */
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private volatile EaseEmojiconInfoProvider emojiconInfoProvider;
    private volatile EaseUserProfileProvider userProfileProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        emojiconInfoProvider = provider;
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider() {
        return emojiconInfoProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }
}
