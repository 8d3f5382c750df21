/*
 * Stores chat nicknames, user avatars and group data through ShareCaChe, so each entry expires one
 * day after its first save. Group info is split into a gid_name entry, a comma-joined gid_members
 * list, and uid_name and uid_img entries for each member. getGroupInfo rebuilds a GroupInfo only
 * while the name and every member's info are still present.
 */
package com.hyphenate.easeui.cyhz;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiskCache_Helper {

	private static DiskCache_Helper mDiskCacheHelper = null;

	private ShareCaChe mShareCache;

	private DiskCache_Helper(Context context) {
		mShareCache = new ShareCaChe(context);
	}

	/**
	 * Creates the instance lazily; the Context passed on the first call is the only one used.
	 */
	public static DiskCache_Helper getInstance(Context context) {
		if (mDiskCacheHelper == null) {
			mDiskCacheHelper = new DiskCache_Helper(context);
		}
		return mDiskCacheHelper;
	}


	/******************以下为获取昵称操作********************/
	public void putNick(String user_id,String nick) {
		// The # delimiters keep nick keys apart from the plain keys used by putData.
		String key = "#" + user_id + "#";
		mShareCache.saveData(key,nick);
	}

	public String getNick(String userId){
		String key = "#" + userId + "#";
		return mShareCache.getData(key);
	}


    /**
     * 此方法不能存入Nick相关缓存,Nick相关缓存请调用putNick
     * @param user_id key
     * @param url value
     */
    public void putData(String user_id,String url){
        mShareCache.saveData(user_id,url);
    }

    public String getData(String user_id) {
        return mShareCache.getData(user_id);
    }

    /********************以下为获取组成员操作*******************/
	public List<String> getGroupList(String groupId) {

		List<String> memberList = new ArrayList<String>();

		String member = mShareCache.getData(groupId);

		// An expired or never-saved entry reads as "", which gives a new empty list.
		if(member.equals("")){
			return memberList;
		}

		String[] members = member.split(",");
		// Arrays.asList returns a fixed-size list, so callers cannot add members to it or remove
		// members from it.
		memberList = Arrays.asList(members);

		return memberList;
	}

	/**
	 * 移除缓存
	 * @param key
	 */
	public void removeData(String key){
		mShareCache.removeData(key);
	}

	/*****************
	 * 以下为缓存管理群组信息操作,userinfo使用的还是上面的方法
     ******************/

	/**
	 * @param gid   群组id作为key
	 */
	public void putGroupInfo(String gid, SaveChatUserInfo.GroupInfo info) {

		//群名保存在: gid_name
		//成员保存在:   gid_members
		//群成员的userInfo保存在: uid_name, uid_img
		putData(gid + "_name",info.name);

		List<String> memIds = new ArrayList<>();
		for(SaveChatUserInfo.UserInfo uInfo : info.members){
			putUserInfo(uInfo.getUsername(),uInfo);
			memIds.add(uInfo.getUsername());
		}

		//保存成员信息
		putData(gid + "_members",mergeListString(memIds));
	}

	public SaveChatUserInfo.GroupInfo getGroupInfo(String gid) {

		SaveChatUserInfo.GroupInfo info = null;
		String name = getData(gid + "_name");
		List<SaveChatUserInfo.UserInfo> userInfos = new ArrayList<>();

		List<String> members = getGroupList(gid + "_members");
		for(String mem: members){
			SaveChatUserInfo.UserInfo userInfo = getUserInfo(mem);

			// One missing member makes the whole result null, for example when gid_members is
			// "a,b" but b_name has expired.
			if(userInfo == null){
				Log.e("getGroupInfo","userInfo is null");
				//若有一个获取失败，则群信息读入失败
				return info;
			}

			userInfos.add(userInfo);
		}

		// A missing group name also yields null, even when all members were found.
		if(!name.equals("")){
			info = new SaveChatUserInfo.GroupInfo(name,userInfos);
		}

		return info;
	}

	public void putUserInfo(String uid,SaveChatUserInfo.UserInfo info){
		putData(uid + "_name",info.getNick());
		putData(uid + "_img",info.getAvatar());

	}

	public SaveChatUserInfo.UserInfo getUserInfo(String uid){
		String name = getData(uid + "_name");
		String img = getData(uid + "_img");
		SaveChatUserInfo.UserInfo info = null;

		// The avatar may be "" here; only an empty nick makes the result null.
		if(!name.equals("")){
			info = new SaveChatUserInfo.UserInfo(name,img,uid);
		}

		return  info;
	}

	/***
	 * 拼接字符串
	 * @param users   被拼接字符串
	 * @return  以逗号隔开的字符串
	 */
	public String mergeListString(List<String> users){

		StringBuilder sb = new StringBuilder();

		for(String string : users){
			sb.append("," + string);
		}

		// For example, ["a","b"] builds ",a,b" and becomes "a,b"; an empty list stays "" and skips
		// this step.
		if(sb.length() > 0){
			//删除开始处的逗号
			sb.deleteCharAt(0);
		}

		return sb.toString();
	}
}
