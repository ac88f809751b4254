/*
 * Runnable that only shows the no-free-time toast from resources.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class FreeTimeTipTask
  implements Runnable
{
  @Override
  public final void run()
  {
    ToastUtils.showResource(R.string.pay_info_nas_no_free_time_tip, 0);
  }
}
