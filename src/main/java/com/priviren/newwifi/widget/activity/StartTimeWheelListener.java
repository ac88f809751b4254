/*
 * Wheel callback for TimeChooseActivity. It stores each selected value in the activity's hour
 * field and does nothing else.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.newwifi.thirdparty.wheelview.OnWheelSelectListener;

final class StartTimeWheelListener implements OnWheelSelectListener {
    final TimeChooseActivity activity;

    StartTimeWheelListener(TimeChooseActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void onSelected(int newHour) {
        activity.hour = newHour;
    }
}
