/*
 * Runnable that shows its stored message through ToastUtils, passing 0 as the second argument.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.widget.expand.ToastUtils;

final class MessageToastTask
  implements Runnable
{
  private final String message;

  MessageToastTask(String message)
  {
    this.message = message;
  }
  @Override
  public final void run() {
    ToastUtils.show(this.message, 0);
  }
}
