/*
 * Requests a password reset for the given email through CloudConnectionHelper on a background
 * thread. It then posts RetrieveResultRunnable with the result if the running flag is still true.
 */
package com.priviren.newwifi.widget.activity;

import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.status.RetrievePasswordResult;

/**
 * A thread for retrieving password.
 */
final class RetrievePasswordThread extends Thread {

    final RetrievePasswordActivity activity;

    private String email;

    /**
     * Starts true and is read only after the network call returns, so a result that arrives while
     * it is false is dropped.
     */
    private boolean running = true;

    /**
     * Generate a new RetrievePasswordThread.
     * 
     * @param email
     *            account
     */
    public RetrievePasswordThread(RetrievePasswordActivity activity,
            final String email) {
        super();
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        // Blocking call. A null result is handled by RetrieveResultRunnable as a generic failure.
        final RetrievePasswordResult result = CloudConnectionHelper
                .retrievePassword(email);
        if (running) {
            activity.runOnUiThread(new RetrieveResultRunnable(this, result));
        }
    }
}
