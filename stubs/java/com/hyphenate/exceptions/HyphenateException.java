// Stand-in for the IM SDK, which can't be had here: the checked error of IM calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public static final int USER_NOT_LOGIN = 1;
    public static final int NOT_FOUND = 2;
    public static final int PERMISSION_DENIED = 3;
    public static final int GROUP_FULL = 4;

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
