/*
 * Watches a directory through one SingleFileObserver per watched directory, instead of through
 * this FileObserver's own watch, which the overridden startWatching never starts. Each child
 * observer prefixes its directory to the event's name and calls back into onEvent. onEvent logs
 * the event, and when a file is closed after writing or moved in, it hands the full path to every
 * registered LoginListener along with its FileCategory and the root path. A non-null observers
 * list marks an active watch.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.os.FileObserver;

import com.priviren.xcloud.callback.LoginListener;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Monitoring a directory.
 * 
 */
public final class RecursiveFileObserver extends FileObserver {
    /**
     * Directories should be watched (SingleFileObservers)
     */
	private List observers;

    /**
     * Event mask to listen to.
     */
	private int eventMask = FileObserver.ALL_EVENTS;

    /**
     * Root directory of the watch; it is also passed to each listener as the third argument.
     */
    private String path;

    /**
     * Whether to monitor the subdirectories too.
     */
    private boolean recursive = false;
    
    private Context context;
    
    /**
     * Created on the first addListener call, so it stays null until a listener is registered.
     */
    private List listeners;

    /**
     * Monitors the specified directory. Only monitor the directory, but not any subdirectories.
     *
     * @param path The directory to watch.
     */
    public RecursiveFileObserver(Context context, String path) {
        this(context, path, FileObserver.ALL_EVENTS);
        
        // Set after the delegated constructor, which only hands the path to the superclass. With
        // recursive false, startWatching stops after the root.
        this.path = path;
        
        this.recursive = false;
        
        Logger.debugWithTag("xCloud", "RecursiveFileObserver : " + path);
    }

    /**
     * Creates the observer for the specified path with the given event mask.
     *
     * @param path The path to watch.
     */
    private RecursiveFileObserver(Context context, String path, int mask) {
        super(path, mask);
        
        this.context = context;
    }
    
    private void notifyListeners(String fileName){
    	if (listeners == null) {
    		return;
    	}
    	
    	// fileName here is the full path built by SingleFileObserver, and the category is derived
    	// from it once for all listeners.
    	FileCategory category = FileCategory.fromFileName(fileName);
    	
    	for (Iterator it = listeners.iterator(); it.hasNext();) {
    		LoginListener listener = (LoginListener)it.next();
    		
    		listener.onLogin(category, fileName, path);
		}
    }
    
    public final void addListener(LoginListener listener) {
    	if(listeners == null) {
    		listeners = new ArrayList();
    	}
    	
    	// Duplicates are ignored, so each listener is called once per event.
    	if(!listeners.contains(listener)) {
    		listeners.add(listener);
    	}
    }
    
    public final void removeListener(LoginListener listener) {
    	if(listeners != null) {
    		if(listeners.contains(listener)) {
    			listeners.remove(listener);
    		}
    	}
    }

    /**
     * 监听事件处理，覆加此方法
     * 
     * @param event The type of file event.
     * @param file  The path of the file.
     * 
     */
    @Override
    public final void onEvent(int event, String file) {
        // Only CLOSE_WRITE and MOVED_TO reach listeners, meaning a file finished being written or
        // arrived by a move. Other events are logged or ignored. A value matching no case, such as
        // one combining several flags, falls to default.
        switch (event) {
        case FileObserver.ACCESS:
            break;
        case FileObserver.ATTRIB:
            break;
        case FileObserver.CLOSE_NOWRITE:
            break;
        case FileObserver.OPEN:
            break;
        case FileObserver.MODIFY:
            break;
        case FileObserver.CLOSE_WRITE:
            Logger.debugWithTag("xCloud", "编辑完文件，关闭: " + file);
            
            notifyListeners(file);
            
            break;
        case FileObserver.MOVED_FROM:
            Logger.debugWithTag("xCloud", "文件被移动: " + file);
            
            break;
        case FileObserver.MOVED_TO:
            Logger.debugWithTag("xCloud", "文件移动到: " + file);
            
            notifyListeners(file);
            
            break;
        case FileObserver.CREATE:
            Logger.debugWithTag("xCloud", "文件被创建: " + file);
            
            break;
        case FileObserver.DELETE:
            Logger.debugWithTag("xCloud", "文件被删除: " + file);
            
            break;
        case FileObserver.DELETE_SELF:
            Logger.debugWithTag("xCloud", "自身被删除: " + file);
            
            break;
        case FileObserver.MOVE_SELF:
            Logger.debugWithTag("xCloud", "自身被修改: " + file);
            
            break;
        default:
            Logger.debugWithTag("RecursiveFileObserver", "DEFAULT(" + event + file);
            
            break;
        }
    }

    /**
     * 开启目录监听
     *
     */
    @Override
    public final void startWatching() {
        // A non-null list means a watch is already running, so a second call does nothing until
        // stopWatching resets it.
        if (observers != null) {
            return;
        }

        Logger.debugWithTag("xCloud", "开启文件目录监听 : " + path);
        
        observers = new ArrayList();

        // Directories are visited depth-first from a stack, and each one gets its own observer
        // with the shared event mask.
        Stack stack = new Stack();

        stack.push(path);

        while (!stack.isEmpty()) {
            String parent = stack.pop().toString();
            
            observers.add(new SingleFileObserver(this, parent, eventMask));
            
            // With recursive false, only the root is watched.
            if (!this.recursive) {
                break;
            }

            // If monitor the subdirectory.
            File file = new File(parent);
            
            File[] files = file.listFiles(new DirectoryFilter(this));

            // listFiles returns null when the directory cannot be read, so that directory's
            // children are skipped.
            if (files == null) {
                continue;
            }

            for (File f : files) {
                if (!".".equals(f.getName()) && !"..".equals(f.getName())) {
                	Logger.debugWithTag("xCloud", "监听文件夹的子目录 : " + f.getAbsolutePath());
                    
                    stack.push(f.getAbsolutePath());
                }
            }
        }

        // All observers start only after the whole tree has been collected.
        int size = observers.size();
        
        for (int i = 0; i < size; i++) {
            SingleFileObserver sfo = (SingleFileObserver) observers.get(i);
            
            sfo.startWatching(); //开始监听
        }
    }

    /**
     *  Stop listening.
     *   
     */
    @Override
    public final void stopWatching() {
        if (observers == null) {
            return;
        }
        
        Logger.debugWithTag("xCloud", "停止文件目录监听 : " + path);
        
        for (SingleFileObserver observer : (List<SingleFileObserver>) observers) {
            observer.stopWatching();
        }
        
        // Clearing and nulling the list lets startWatching build a fresh set next time.
        observers.clear();
        
        observers = null;
    }
} // End public final class RecursiveFileObserver extends FileObserver
