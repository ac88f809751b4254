/*
 * The three outcomes of an update check, which CheckResultRunnable acts on.
 */
package com.priviren.newwifi.update;

public enum UpdateStatus
{
  IS_LATEST_STATUS,
  NEED_UPDATE_STATUS,
  NETWORK_ERROR
}
