/*
 * Describes one change reported for a remote file: the change kind, path, derived name, size, type
 * and modification-time text. All fields are set once in the constructor and only read afterwards.
 */
package com.priviren.xcloud.data;

import com.priviren.xcloud.status.FileType;
import com.priviren.xcloud.image.FileUtils;

import java.io.File;

public final class RemoteFileChange extends BaseEntity {

    private FileChangeType operateType; // 文件操作类型
    private String filePath; // 文件绝对路径
    private String fileName;
    private long fileSize;
    private FileType fileType;
    private String modifyTime;

    /**
     * filePath keeps the path exactly as passed, and only fileName is taken from the
     * FileUtils.formatPath form. A null path leaves fileName null.
     */
    public RemoteFileChange(String fileAbsPath, long fileSize, FileType fileType, String modifyTime,
            FileChangeType operateType) {
        this.filePath = fileAbsPath;
        if (fileAbsPath != null) {
            String formatPath = FileUtils.formatPath(fileAbsPath, File.separator);
            fileName = FileUtils.getFileName(formatPath);
        }

        this.fileSize = fileSize;
        this.fileType = fileType;
        this.modifyTime = modifyTime;
        this.operateType = operateType;
    }

    /** 文件绝对路径 */
    public final String getFilePath() {
        return filePath;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final FileType getFileType() {
        return fileType;
    }

    public final String getModifyTime() {
        return modifyTime;
    }

    /** 文件操作类型 */
    public final FileChangeType getOperateType() {
        return operateType;
    }

    @Override
    public final String toString() {
        // Prints filePath under the label fileAbsPath.
        return "RemoteFileChange [fileAbsPath=" + filePath + ", fileName=" + fileName + ", fileSize=" + fileSize
                + ", fileType=" + fileType + ", modifyTime=" + modifyTime + ", operateType=" + operateType + "]";
    }

}
