/*
 * Holds in-memory user and group info keyed by id, with no persistence. getUserInfo returns the
 * cached EaseUser at once. When that user is absent or has an empty nick, it also asks the
 * registered NoUserInfoCallBack to fetch the user from the server. Group info is only put and read
 * here.
 */
package com.hyphenate.easeui.cyhz;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;

public class SaveChatUserInfo {

	private static SaveChatUserInfo saveChatUserInfo = null;
	private static HashMap<String,EaseUser> mUSerInfoHashMap;
	private HashMap<String,GroupInfo> mGroupInfoHashMap = new HashMap<>();
	private NoUserInfoCallBack mCallBack;

	private SaveChatUserInfo() {}

	public static SaveChatUserInfo getInstance() {
		if(saveChatUserInfo == null) {
			saveChatUserInfo = new SaveChatUserInfo();
			// The user map is static but is created only together with the first instance.
			mUSerInfoHashMap = new HashMap<>();
		}
		return saveChatUserInfo;
	}

	public void putUserInfo(String userId, EaseUser user) {

		mUSerInfoHashMap.put(userId,user);
	}

	public EaseUser getUserInfo(String userId) {

		EaseUser info = mUSerInfoHashMap.get(userId);
		// With no callback set, a missing user just returns null and nothing is fetched.
		if(info == null){
			if(mCallBack != null){
				//若没有对应的信息，则从服务器拉取
				mCallBack.getUserInfoFromServer(userId);
			}
		}else{
			//若信息中的昵称为空则也从服务器拉取
			String nick = info.getNick();
			if(TextUtils.isEmpty(nick)) {
				if(mCallBack != null){
					mCallBack.getUserInfoFromServer(userId);
				}
			}
		}

		//同步返回，info可能会为null
		return info;
	}

	/**
	 * 获取所有用户的信息
	 * @return
	 */
	public HashMap<String,EaseUser> getUserInfoMap(){
		// Returns the live map, not a copy, so changes made by callers affect the cache.
		return mUSerInfoHashMap;
	}

	public GroupInfo getGroupInfo(String groupId){
		return mGroupInfoHashMap.get(groupId);
	}

	public void setGroupInfo(String groupId,GroupInfo info){
		mGroupInfoHashMap.put(groupId,info);
	}

	public void setCallBack(NoUserInfoCallBack callBack){
		mCallBack = callBack;
	}

	/**用户信息类，昵称，头像**/
	public static class UserInfo extends EaseUser{

		/**
		 *
		 * @param name 昵称
		 * @param img  图像地址
		 */
		public UserInfo(String name,String img,String id){
			super(id);
			setAvatar(img);
			setNick(name);
		}

		@Override
		public String toString(){
			// Joins the avatar, username and nick with no separator.
			return getAvatar() + getUsername() + getNick();
		}
	}

	public static class GroupInfo{
		public String name;  //群名称
		public List<UserInfo> members;    //内部保存个人用户信息
		/**
		 * Keeps the given list reference as members.
		 */
		public GroupInfo(String n,List<UserInfo> member){
			name = n;
			members = member;
		}
	}
}
