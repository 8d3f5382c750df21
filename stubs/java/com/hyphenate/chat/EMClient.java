// Stand-in for the IM SDK, which can't be had here: an in-process IM client holding the
// signed-in user, each user's conversations and the groups.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Signs the user in; any other user signed in before is signed out first. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(HyphenateException.USER_NOT_LOGIN, "empty user name");
            return;
        }
        if (!username.equals(currentUser)) {
            logout(true);
        }
        currentUser = username;
        callback.onSuccess();
    }

    /** Signs out; conversations and groups stay, as on a server. */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    String requireUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(HyphenateException.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
