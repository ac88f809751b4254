package com.priviren.xcloud.data;

import com.priviren.xcloud.correspondence.LocalFileServer;
import com.priviren.xcloud.image.FileUtils;

public final class FileItem extends BaseFile {

    private String path = ""; // 对于本地文件就是绝对路径，远程文件就是该文件的http下载地址
    private String displayName;
    private String fileName;
    private RemoteFile remoteFile; // 远程文件
    private boolean selected = false;
    private boolean httpUrl = false;
    private boolean unused = false;
    private boolean directory = false;
    private boolean checked = false;

    public int position = 0;

    public FileItem() {

    }

    public FileItem(RemoteFile remoteFile2) {
        directory = remoteFile2.isDirectory();
        this.remoteFile = remoteFile2;
        displayName = remoteFile2.getAbsolutePath();
        // The usable path is the form LocalFileServer.toLocalUrl returns for the remote path.
        // displayName keeps the raw remote path.
        path = LocalFileServer.toLocalUrl(remoteFile2.getAbsolutePath());
        fileName = remoteFile2.getName();

        // Computed after path is set, so it reflects the converted URL and not the raw remote
        // path.
        httpUrl = isHttpPath(path);
    }

    public FileItem(LocalFile localFile) {
        directory = localFile.getFile().isDirectory();
        displayName = localFile.getFile().getAbsolutePath();
        path = localFile.getFile().getAbsolutePath();
        fileName = FileUtils.getFileName(path);
        httpUrl = isHttpPath(path);
    }

    private static boolean isHttpPath(String path) {
        int idx = path.indexOf("http://");
        if (idx != -1 && idx == 0) {
            return true;
        } else {
            return false;
        }
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setSelected(boolean sel) {
        selected = sel;
    }

    /**
     * Returns the flag captured at construction. It is not refreshed if the underlying file
     * changes later.
     */
    public final boolean isDirectory2() {
        return directory;
    }

    public final String getPath() {
        return path;
    }

    public final String getFileName() {
        return fileName;
    }

    public final boolean isHttpUrl() {
        return httpUrl;
    }

}
