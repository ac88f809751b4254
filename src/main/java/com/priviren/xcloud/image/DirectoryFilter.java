/*
 * Filters directory listings down to directories that are not hidden, so only visible
 * subdirectories are collected for watching.
 */
package com.priviren.xcloud.image;

import java.io.File;
import java.io.FileFilter;

/**
 * 目录过滤器。
 * 
 */
final class DirectoryFilter implements FileFilter {
	final RecursiveFileObserver owner;
    
    /**
     * 构建目录过滤
     */
    DirectoryFilter(RecursiveFileObserver owner) {
    	this.owner = owner;
    }
    
    /**
     * 过滤不可见文件夹
     */
    @Override
    public final boolean accept(File file) {
        return file.isDirectory() && !file.isHidden();
    }
}
