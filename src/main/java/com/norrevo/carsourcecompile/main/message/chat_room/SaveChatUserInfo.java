/*
 * Process-wide cache of EaseUser records keyed by user id; the instance and its map are created
 * together on the first getInstance call. getUserInfo returns whatever is cached, and when the
 * entry is missing or its nick is empty it asks the registered NoUserInfoCallBack to fetch the
 * user from the server.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.text.TextUtils;

import com.hyphenate.easeui.cyhz.NoUserInfoCallBack;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;

public class SaveChatUserInfo {


    private NoUserInfoCallBack mCallBack;
    private static HashMap<String,EaseUser> mUSerInfoHashMap;
    private static SaveChatUserInfo saveChatUserInfo;

    private SaveChatUserInfo() {
    }

    public static SaveChatUserInfo getInstance(){
        if(saveChatUserInfo == null){
            saveChatUserInfo = new SaveChatUserInfo();
            mUSerInfoHashMap = new HashMap<>();
        }
        return saveChatUserInfo;
    }

    public void putUserInfo(String userId,EaseUser user){
        mUSerInfoHashMap.put(userId,user);
    }

    /**
     * A missing entry still returns null; the callback is only triggered, and nothing here waits
     * for its answer.
     */
    public EaseUser getUserInfo(String userId){
        EaseUser user = mUSerInfoHashMap.get(userId);
        if (user == null){
            if(mCallBack != null){
                mCallBack.getUserInfoFromServer(userId);
            }
        }else{
            String name = user.getNick();
            if(TextUtils.isEmpty(name)){
                if(mCallBack != null){
                    mCallBack.getUserInfoFromServer(userId);
                }
            }
        }
        return user;
    }

    public HashMap<String,EaseUser> getUserInfoMap(){
        return mUSerInfoHashMap;
    }


    public void setCallBack(NoUserInfoCallBack callBack) {
        mCallBack = callBack;
    }
}
