package com.priviren.xcloud.image;

import android.os.FileObserver;

/**
 * Monitor for a single file and directory. 
 * If monitor a directory, then only monitor this directory (including all file events), 
 * not monitor file in it subdirectory. If monitor a file, then monitor this file only.   
 *  
 * 
 */
final class SingleFileObserver extends FileObserver {
	final RecursiveFileObserver owner;
    
	String path;

    public SingleFileObserver(RecursiveFileObserver owner, String path, int mask) {
        super(path, mask);
        
        this.owner = owner;
        
        this.path = path;
    }

    @Override
    public final void onEvent(int event, String path) {
        String newPath = this.path + "/" + path;
        
        owner.onEvent(event, newPath);
    }
    
    @Override
    public final void stopWatching(){
    	super.stopWatching();
    	
    	if(this.path != null) {
    		path = null;
    	}
    }
} // End final class SingleFileObserver extends FileObserver
