// Stand-in for the IM SDK's chat UI library, which can't be had here: user names and avatars
// from the app's EaseUI.EaseUserProfileProvider.
package com.hyphenate.easeui.utils;

import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The app's user, or null when it has none or no provider is set. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider != null ? provider.getUser(username) : null;
    }

    /** Shows a name that the caller has already looked up. */
    public static void setUserNick(String nick, TextView textView) {
        if (textView != null) {
            textView.setText(nick);
        }
    }

    public static void setUserAvatar(String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        EaseCommonUtils.showImage(imageView, user != null ? user.getAvatar() : null,
                android.R.drawable.sym_def_app_icon);
    }
}
