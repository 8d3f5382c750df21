// Stand-in for the IM SDK, which can't be had here: the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
