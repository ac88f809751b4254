/*
 * Wheel callback for TimeChooseActivity. It stores each selected value in the activity's minute
 * field and does nothing else.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.thirdparty.wheelview.OnWheelSelectListener;

final class EndTimeWheelListener implements OnWheelSelectListener {
    final TimeChooseActivity activity;

    EndTimeWheelListener(TimeChooseActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onSelected(int newMinute) {
        activity.minute = newMinute;
    }
}
