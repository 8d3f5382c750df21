package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the SMS inbox and hands the newest message's body to the listener.
 */
public class SMSContentObserver extends ContentObserver {

    public interface MessageListener {
        void OnReceived(String message);
    }

    private final Context mContext;
    private MessageListener mMessageListener;

    public SMSContentObserver(Handler handler, Context context) {
        super(handler);
        mContext = context;
    }

    public void setOnReceivedMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (mMessageListener == null) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                mMessageListener.OnReceived(cursor.getString(0));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
