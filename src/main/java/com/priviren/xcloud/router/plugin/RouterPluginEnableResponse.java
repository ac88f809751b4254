/*
 * Enable response whose currentState stays 1, so isStateMatched is true only after
 * setExpectedState(1); the default of -1 gives false.
 */
package com.priviren.xcloud.router.plugin;

public final class RouterPluginEnableResponse extends RouterPluginBaseResponse {

    private int currentState = 1;

    private int expectedState = -1;

    public final void setExpectedState(int expectedState) {
        this.expectedState = expectedState;
    }

    public final boolean isStateMatched() {
        return currentState == expectedState;
    }
}
