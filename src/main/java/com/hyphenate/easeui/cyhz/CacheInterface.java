package com.hyphenate.easeui.cyhz;

/**
 * A string cache: a missing or expired key reads as "".
 */
public interface CacheInterface {

	void saveData(String key, String value);

	String getData(String key);

	void removeData(String key);
}
