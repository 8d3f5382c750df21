/*
 * Callback with two afterSaveCrash forms, taking a saved File or a String result.
 */
package com.alneto;

import java.io.File;

public interface CrashListener {

	public void afterSaveCrash(File file);

	public void afterSaveCrash(String result);
}
