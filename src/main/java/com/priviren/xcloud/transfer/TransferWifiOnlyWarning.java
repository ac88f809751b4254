/*
 * Runnable that shows the Wi-Fi-only transfer warning resource through ToastUtils, passing 0 as
 * the second argument.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.ToastUtils;

final class TransferWifiOnlyWarning
  implements Runnable
{
  @Override
  public final void run()
  {
    ToastUtils.showResource(R.string.transfer_warning_cant_transmit_as_wifi_only_on, 0);
  }
}
