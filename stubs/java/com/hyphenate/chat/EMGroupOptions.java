// Stand-in for the IM SDK, which can't be had here: the settings a group is created with.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    /** The id the app's server gave the group; null lets the stand-in choose one. */
    public String groupId;
}
