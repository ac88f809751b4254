/*
 * A Dialog that is always built with the R.style.MyDialog theme; CustomDialogBuilder creates and
 * fills it, and show just passes through to Dialog.show.
 */
package com.priviren.newwifi.widget.expand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.priviren.xcloud.R;

public final class CustomDialog extends Dialog implements DialogInterface {

    /*
     * (non-Javadoc)
     *
     * @see android.app.Dialog#Dialog(android.content.Context, int)
     */
    public CustomDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * <b>功能描述：</b>显示对话框
     *
     */
    @Override
    public final void show() {
        super.show();
    }

}
