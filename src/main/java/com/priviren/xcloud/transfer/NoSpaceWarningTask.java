/*
 * Runnable that shows the not-enough-space transfer warning resource through ToastUtils, passing 1
 * as the second argument.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class NoSpaceWarningTask
  implements Runnable
{
  @Override
  public final void run()
  {
    ToastUtils.showResource(R.string.transfer_warning_no_enough_space, 1);
  }
}
