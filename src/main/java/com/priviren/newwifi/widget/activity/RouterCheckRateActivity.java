/*
 * Shows the outcome of a rate measurement passed in the "rateResult" extra. The rate is formatted
 * as a size per second and placed in one of four tiers, each with its own title, icon, score and
 * description string; three suggestion strings with fixed arguments are then filled in. A
 * check-time figure is derived from the last stored check time in the shared app state. Tapping
 * the start layout records and persists the current time as that stored time, then starts a
 * RouterCheckThread. postCheckProgress and postCheckFinished let that work update text on the UI
 * thread.
 */
package com.priviren.newwifi.widget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class RouterCheckRateActivity extends BaseNewWiFiActivity implements android.view.View.OnClickListener {

    private TextView rateTitle;
    private TextView rateValueText;
    private TextView rateDescText;
    private TextView suggestionOne;
    private TextView suggestionTwo;
    private TextView suggestionThree;
    private RelativeLayout startLayout;

    private long lastCheckMillis;
    private int score = 0;

    private boolean testing = false;
    TextView checkTimeText;
    String checkResultText;

    private ImageView rateIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.router_check_rate);
        super.onCreate(savedInstanceState);

        appState = AppState.getInstance();

        lastCheckMillis = appState.getLastClearGarbageTime();

        rateIcon = (ImageView)findViewById(R.id.rate_icon);
        rateTitle = (TextView)findViewById(R.id.net_rate_title);
        rateValueText = (TextView)findViewById(R.id.net_rate_unit);
        checkTimeText = (TextView)findViewById(R.id.check_score_time);
        rateDescText = (TextView)findViewById(R.id.rate_desc_text);

        suggestionOne = (TextView)findViewById(R.id.rate_suggestion_one);
        suggestionTwo = (TextView)findViewById(R.id.rate_suggestion_two);
        suggestionThree = (TextView)findViewById(R.id.rate_suggestion_three);
        startLayout = (RelativeLayout)findViewById(R.id.rate_start_test_layout);
        startLayout.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // Assumes the intent carries extras; a missing "rateResult" key reads as 0 and lands in
        // the slowest tier.
        int rate = extras.getInt("rateResult");

        String rateText = FileUtils.formatSize(rate, 1) + "/S";
        rateValueText.setText(rateText);

        testing = false;
        int d = (int)(Math.random() * 500000);
        // A check within the last hour (3,600,000 ms) gives 0. Otherwise the value is 300,000 plus
        // a random 0 to 499,999, so d = 120,000 yields 420,000, which formatSize then renders.
        int m = System.currentTimeMillis() - lastCheckMillis <= 3600 * 1000 ? 0 : 300 * 1000 + d;
        checkResultText = FileUtils.formatSize(m, 0);
        String timeText = getString(R.string.router_operation_check_finish_time, checkResultText);
        checkTimeText.setText(timeText);

        // The tiers use bytes-per-second bounds of 20,480, 204,800 and 1,024,000. A rate of
        // 150,000 fails the first test and matches the second, giving a score of 60. Each
        // lower-bound check repeats what the else-if order already guarantees.
        if (rate <= 20 * 1024) {
            rateTitle.setText(R.string.router_operation_check_rate_too_slow);
            rateIcon.setImageResource(R.drawable.bad_wifi);
            score = 80;
            String ratioText = getString(R.string.router_operation_check_rate_ratio, score);
            rateDescText.setText(ratioText);
        } else if (rate > 20 * 1024 && rate <= 200 * 1024) {
            rateTitle.setText(R.string.router_operation_check_rate_slow);
            rateIcon.setImageResource(R.drawable.slow_wifi);
            score = 60;
            String ratioText = getString(R.string.router_operation_check_rate_ratio, score);
            rateDescText.setText(ratioText);
        } else if (rate > 200 * 1024 && rate <= 1000 * 1024) {
            rateTitle.setText(R.string.router_operation_check_rate_normal);
            rateIcon.setImageResource(R.drawable.normal_wifi);
            score = 80;
            // The upper two tiers switch to the advise variant of the ratio string, still
            // formatted with the score.
            String ratioText = getString(R.string.router_operation_check_rate_ratio_advise, score);
            rateDescText.setText(ratioText);
        } else {
            rateTitle.setText(R.string.router_operation_check_rate_fast);
            rateIcon.setImageResource(R.drawable.good_wifi);
            score = 90;
            String ratioText = getString(R.string.router_operation_check_rate_ratio_advise, score);
            rateDescText.setText(ratioText);
        }

        String sugOne = getString(R.string.router_operation_check_rate_suggestion_one, 2);
        String sugTwo = getString(R.string.router_operation_check_rate_suggestion_two, 1);
        String sugThree = getString(R.string.router_operation_check_rate_suggestion_three, 10);

        suggestionOne.setText(sugOne);
        suggestionTwo.setText(sugTwo);
        suggestionThree.setText(sugThree);
    }

    /**
     * postCheckProgress and postCheckFinished wrap their runnables in runOnUiThread, so
     * RouterCheckThread or any other thread can call them.
     */
    void postCheckProgress() {
        runOnUiThread(new ShowCheckingTextRunnable(this));
    }

    void postCheckFinished() {
        runOnUiThread(new ShowCheckedTextRunnable(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rate_start_test_layout:
            // A tap while a check is running only shows a toast and starts nothing.
            if (testing) {
                ToastUtils.showResource(R.string.router_operation_check_works, 1000);
                return;
            }
            testing = true;
            // The time is stored and persisted before the thread starts, so reopening the screen
            // within the next hour computes 0 at the check-time step.
            appState.setLastClearGarbageTime(System.currentTimeMillis());
            appState.persistState();
            new RouterCheckThread(this).start();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
