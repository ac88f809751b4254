/*
 * Gives the NewWifi screens shared behaviour. In onCreate it finds the back button and title in
 * the layout the subclass has already set, and registers for mount status changes. When the mount
 * status changes it shows an alert, confirm or loading dialog, but only on the activity that is in
 * front. It also adds enter and back transition animations to every start and finish.
 */
package com.priviren.newwifi.widget.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.priviren.xcloud.AppState;
import com.priviren.newwifi.widget.expand.CustomDialog;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.PairListener;
import com.priviren.xcloud.status.MountStatus;
import com.priviren.xcloud.widget.activity.BaseActivity;

public abstract class BaseNewWiFiActivity extends BaseActivity implements PairListener {

    protected TextView backButton;
    protected TextView titleText;
    protected Resources resources;
    /**
     * Obtained once when the activity is constructed.
     */
    protected AppState appState = AppState.getInstance();
    private View.OnClickListener backClickListener = new BackClickListener(this);
    /**
     * Created with the activity, so it posts to the thread that built it, the main thread for an
     * activity.
     */
    Handler handler = new Handler();
    CustomDialog alertDialog;
    CustomDialog loadingDialog;
    CustomDialog tipDialog;
    DialogInterface.OnClickListener dialogListener;

    @Override
    public final void onChanged(MountStatus lastStatus, final MountStatus currentStatus) {

        // Only the activity AppState reports as current reacts. Not mounted straight after
        // init/checking posts the confirm dialog after 2000 ms. Not mounted from any other state
        // shows the alert dialog. Mounted from a state other than init/checking shows the loading
        // dialog. Mounted right after init/checking does nothing.
        if (currentStatus == MountStatus.STATUS_NOT_MOUNT && lastStatus == MountStatus.STATUS_INIT_AND_CHECKING && AppState.getCurrentActivity() == this) {
            handler.postDelayed(new ShowConfirmDialogRunnable(this), 2000);
        } else if (currentStatus == MountStatus.STATUS_NOT_MOUNT && lastStatus != MountStatus.STATUS_INIT_AND_CHECKING && AppState.getCurrentActivity() == this) {
            runOnUiThread(new ShowAlertDialogRunnable(this));
        } else if (currentStatus == MountStatus.STATUS_MOUNTED && lastStatus != MountStatus.STATUS_INIT_AND_CHECKING && AppState.getCurrentActivity() == this) {
            runOnUiThread(new ShowLoadingDialogRunnable(this));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the back animation replaces the default one.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_into_in, R.anim.activity_into_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_into_in, R.anim.activity_into_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses set their layout before calling this, since the views are looked up here.
        // backButton may be absent and is null-checked, but titleText is used by subclasses
        // without a check.
        super.onCreate(savedInstanceState);
        resources = getResources();
        backButton = (TextView) findViewById(R.id.new_wifi_back);
        titleText = (TextView) findViewById(R.id.new_wifi_title);
        if (backButton != null) {
            backButton.setOnClickListener(backClickListener);
        }
        // Matched by removeStatusListener in onDestroy.
        AppState.getInstance().addStatusListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before super.onDestroy so no dialog window outlives the
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        AppState.getInstance().removeStatusListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from this call is swallowed so that resuming continues.
        try {
            com.umeng.a.f.b(this);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            com.umeng.a.f.a(this);
        } catch (Exception ignored) {
        }
    }
}
