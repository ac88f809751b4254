/*
 * Response callback that stores each reported LoginResult in the static
 * CloudConnectionHelper.loginResult field, replacing the previous value.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.callback.ResponseCallback;
import com.priviren.xcloud.status.LoginResult;

final class StatusListenerSetter
implements ResponseCallback
{
  @Override
  public final void onResponse(LoginResult paramLoginResult)
  {
    CloudConnectionHelper.loginResult = paramLoginResult;
  }
}
