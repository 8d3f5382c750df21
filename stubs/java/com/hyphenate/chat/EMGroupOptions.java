// Stand-in for the IM SDK, which can't be had here: the settings a group is created with.
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
}
