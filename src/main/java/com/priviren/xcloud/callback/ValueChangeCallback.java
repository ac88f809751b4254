/*
 * Single-method callback that receives an int position through onValueChanged when invoked.
 */
package com.priviren.xcloud.callback;

public interface ValueChangeCallback {
    
	void onValueChanged(int position);
	
}
