/*
 * Carries a delete-by-URL request (task type, URL, and whether to also delete the downloaded file)
 * as the obj of a 64519 message, which DownloadLooper.processHandlerMessage unpacks into
 * deleteDownloadTaskByUrl. The no-argument constructor leaves type 0, a null URL and the flag
 * false.
 */
package com.cyvolio.downloadplatforms.downloadengine;

class TaskDeleteInfo {
    private int mTaskType;
    private String mTaskUrl;
    private boolean mIsDeleteFile;
    
    public TaskDeleteInfo(){
        
    }
    
    public TaskDeleteInfo(int taskType,String taskUrl,boolean isDeleteFile){
        this.mTaskType = taskType;
        this.mTaskUrl = taskUrl;
        this.mIsDeleteFile = isDeleteFile;
    }
    
    public boolean getIsDeleteFile() {
        return mIsDeleteFile;
    }
    public int getTaskType() {
        return mTaskType;
    }
    public String getUrl() {
        return mTaskUrl;
    }
    public void setIsDeleteFile(boolean isDeleteFile) {
        this.mIsDeleteFile = isDeleteFile;
    }
    public void setTaskType(int taskType) {
        this.mTaskType = taskType;
    }
    public void setUrl(String Url) {
        this.mTaskUrl = Url;
    }

}
