// Stand-in for the feedback SDK's agent (com.umeng.fb.FeedbackAgent). Its feedback screen and
// server can't be had here, so startFeedbackActivity says so to the user instead.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback screen requested; no feedback service in this build");
        Toast.makeText(context, "Feedback is not available in this build", Toast.LENGTH_SHORT).show();
    }
}
