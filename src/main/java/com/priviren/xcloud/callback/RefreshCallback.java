/*
 * No-argument callback; the caller invokes onRefresh and the implementer handles it.
 */
package com.priviren.xcloud.callback;

public interface RefreshCallback {
    
	void onRefresh();
	
}
