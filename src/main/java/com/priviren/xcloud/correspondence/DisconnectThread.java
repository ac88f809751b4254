/*
 * Worker thread that asks the native connection to disconnect this device's ID, then runs
 * CloudConnectionHelper.onDisconnected on the same thread.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;

import com.priviren.xcloud.image.NetworkUtils;

final class DisconnectThread
  extends Thread
{
  @Override
  public final void run()
  {
    CloudConnectionHelper.dtConnection.DisConnectRemote(NetworkUtils.getDeviceId((Context)CloudConnectionHelper.appState.getContext()));
    CloudConnectionHelper.onDisconnected();
  }
}
