package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.EMClient;

/**
 * Tells the conversation list (NewMessageFragment) that the conversations changed: addM after a
 * message was sent, removeM when a chat went away (its conversation is deleted). Both may be called
 * from any thread; the list reloads on the main thread.
 */
public class NewMessageRefreshContro {

    public interface RefreshListener {
        void refresh();
    }

    private static NewMessageRefreshContro instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RefreshListener mListener;

    public static synchronized NewMessageRefreshContro get(Context context) {
        if (instance == null) {
            instance = new NewMessageRefreshContro();
        }
        return instance;
    }

    public void setListener(RefreshListener listener) {
        mListener = listener;
    }

    public void addM() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.refresh();
                }
            }
        });
    }

    public void removeM(String id) {
        EMClient.getInstance().chatManager().deleteConversation(id, true);
        addM();
    }
}
