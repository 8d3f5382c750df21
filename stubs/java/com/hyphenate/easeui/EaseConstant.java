// Stand-in for the IM SDK's chat UI library, which can't be had here: shared keys and values.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /** Arguments of the chat fragment. */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";

    /** Attributes of a message that carries a big emoji. */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "is_big_expression";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "expression_id";
}
