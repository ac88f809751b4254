package com.priviren.xcloud.data;

import java.io.File;

/**
 * The MD5 of a local file, as t_file_mapping maps it to the file's path and size.
 */
public final class FileHashRecord extends BaseEntity {
    private String md5;
    private String path;
    private long fileSize;

    /**
     * The size is read from the file at path (0 when it is missing).
     */
    public FileHashRecord(String md5, String path) {
        this(md5, path, path == null ? 0 : new File(path).length());
    }

    public FileHashRecord(String md5, String path, long fileSize) {
        this.md5 = md5;
        this.path = path;
        this.fileSize = fileSize;
    }

    public final String getMd5() {
        return md5;
    }

    public final String getPath() {
        return path;
    }

    public final long getFileSize() {
        return fileSize;
    }
}
