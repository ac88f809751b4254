/*
 * Callback that receives an Account together with a message string in one call.
 */
package com.priviren.xcloud.callback;

import com.priviren.xcloud.data.Account;

public interface ResultCallback {
    
	void onResult(Account account, String message);
	
}
