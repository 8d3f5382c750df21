/*
 * Plain holder pairing an activity name with one of the RecordActivityTrack lifecycle state codes,
 * for recording page tracks. Its toString renders the pair as readable text.
 */
package com.alneto;

public class ActivityInfo {

    private String activityName;
    /**
     * Expected to hold one of the RecordActivityTrack constants, from 1 (create) to 7 (destroy).
     */
    private int activityState;

    public ActivityInfo(String activityName, int activityState) {
        this.activityName = activityName;
        this.activityState = activityState;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    @Override
    public String toString() {
        // Stays empty when the state matches no constant, so state 0 prints activityState=''.
        String tmpActivityState = "";
        // Each case emits the digit equal to the constant's own value, so ON_PAUSE_STATE (4)
        // prints activityState='4'.
        switch (activityState) {
            case RecordActivityTrack.ON_CREATE_STATE:
                tmpActivityState = "1";
                break;
            case RecordActivityTrack.ON_START_STATE:
                tmpActivityState = "2";
                break;
            case RecordActivityTrack.ON_RESUME_STATE:
                tmpActivityState = "3";
                break;
            case RecordActivityTrack.ON_PAUSE_STATE:
                tmpActivityState = "4";
                break;
            case RecordActivityTrack.ON_STOP_STATE:
                tmpActivityState = "5";
                break;
            case RecordActivityTrack.ON_RESTART_STATE:
                tmpActivityState = "6";
                break;
            case RecordActivityTrack.ON_DESTROY_STATE:
                tmpActivityState = "7";
                break;
            default:
            	break;
        }
        return "ActivityInfo{" +
                "activityName='" + activityName + '\'' +
                ", activityState='" + tmpActivityState + '\'' +
                '}';
    }
}
