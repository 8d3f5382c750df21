/*
 * Logging contract of six methods, each taking a tag and a message and returning nothing, for a
 * concrete logger to implement.
 */
package com.norrevo.carsourcecompile.common.utils.logger;

public interface LogTool {
	public abstract void e(String tag, String msg);

	public abstract void w(String tag, String msg);

	public abstract void i(String tag, String msg);

	public abstract void d(String tag, String msg);

	public abstract void v(String tag, String msg);

	public abstract void wtf(String tag, String msg);

}
