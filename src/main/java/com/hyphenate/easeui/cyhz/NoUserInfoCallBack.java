package com.hyphenate.easeui.cyhz;

/**
 * Told by SaveChatUserInfo when it holds no user (or no nick) for an id, so the user can be
 * fetched from the server and put into the cache.
 */
public interface NoUserInfoCallBack {

	void getUserInfoFromServer(String userId);
}
