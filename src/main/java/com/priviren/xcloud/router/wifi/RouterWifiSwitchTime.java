/*
 * Holds a switch window as start and end strings on top of the plugin response fields; the times
 * are stored as given, with no parsing or ordering check.
 */
package com.priviren.xcloud.router.wifi;

import com.priviren.xcloud.router.plugin.RouterPluginBaseResponse;

public final class RouterWifiSwitchTime extends RouterPluginBaseResponse {

    private String startTime;
    private String endTime;

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    @Override
    public final String toString() {
        // Appends the parent's text, which carries errorCode and the outcome.
        return "RouterWifiSwitchTimeInfo{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + "'}" + super.toString();
    }
}
