/*
 * Single-method callback through which background checks and dialogs report a true or false
 * outcome.
 */
package com.priviren.xcloud.correspondence;

public abstract interface BooleanCallback
{
  public abstract void onResult(boolean paramBoolean);
}
