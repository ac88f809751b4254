package com.priviren.xcloud.callback;

/**
 * A bare event without arguments; the implementer knows what happened and what to do.
 */
public interface DeviceEvent {
    void onEvent();
}
