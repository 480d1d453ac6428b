package com.weltario.play.bean;

/**
 * One tracking event, sent as JSON by TrackingSender.
 */
public class TrackingBean {

    private String actionId;
    private long time;
    private String machineId;
    private int userid;
    private String trackData;
    private String action;

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
