/*
 * Callback that receives a FileCategory together with a username string and a password string.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.status.FileCategory;

public interface LoginListener {
	 public void onLogin(FileCategory category,String username,String password);
}
