/*
 * Constants numbered 1 to 7 in lifecycle callback order, passed as the activityState to
 * BugCollect.addActivityTrack and shown by ActivityInfo.toString.
 */
package com.alneto;

/**
 * Activity轨迹记录
 */
public class RecordActivityTrack {

    public static final int ON_CREATE_STATE = 1;
    public static final int ON_START_STATE = 2;
    public static final int ON_RESUME_STATE = 3;
    public static final int ON_PAUSE_STATE = 4;
    public static final int ON_STOP_STATE = 5;
    public static final int ON_RESTART_STATE = 6;
    public static final int ON_DESTROY_STATE = 7;

}
