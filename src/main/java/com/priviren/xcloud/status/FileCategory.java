/*
 * Maps files to broad categories in two ways. fromCode takes a stored integer code, and
 * fromFileName takes a file name. fromFileName uses the lower-cased text after the last dot and
 * checks it against the AppConstants extension lists through containsExtension. getCode returns
 * the stored code.
 */
package com.priviren.xcloud.status;

import android.text.TextUtils;

import com.priviren.xcloud.constants.AppConstants;

public enum FileCategory {
    IMAGE(0),
    AUDIO(1),
    VIDEO(2),
    DOCUMENT(3),
    INSTALLPACKAGE(4),
    ZIP(5),
    TORRENT(6),
    NONE(9);

    private int code;

    FileCategory(int paramInt) {
        this.code = paramInt;
    }

    public static FileCategory fromCode(int code) {
        FileCategory[] values = values();
        for (FileCategory category : values) {
            if (category.code == code) {
                return category;
            }
        }
        // A code with no constant, such as 7, returns null.
        return null;
    }

    /**
     * 文件的类型
     *
     * @param name 文件名，获取后缀名
     * @return 文件类型
     */
    public static FileCategory fromFileName(String name) {
        FileCategory type;
        if (TextUtils.isEmpty(name))
            type = NONE;
        else {
            // Only the last dot counts, so "photo.backup.JPG" is judged by "jpg" once lower-cased.
            int index = name.lastIndexOf(".");
            if (index == -1)
                type = NONE;
            else {
                // A trailing dot leaves an empty extension, which containsExtension rejects, so
                // the name falls to NONE.
                name = name.substring(index + 1);

                name = name.toLowerCase();

                // Order settles overlaps: an extension found in several arrays gets the first
                // category tried, image before audio and so on down to torrent.
                if (containsExtension(name, AppConstants.IMAGE_EXTENSIONS))
                    type = IMAGE;
                else if (containsExtension(name, AppConstants.AUDIO_EXTENSIONS))
                    type = AUDIO;
                else if (containsExtension(name, AppConstants.VIDEO_EXTENSIONS))
                    type = VIDEO;
                else if (containsExtension(name, AppConstants.DOCUMENT_EXTENSIONS))
                    type = DOCUMENT;
                else if (containsExtension(name, AppConstants.INSTALL_PACKAGE_EXTENSIONS))
                    type = INSTALLPACKAGE;
                else if (containsExtension(name, AppConstants.ZIP_EXTENSIONS))
                    type = ZIP;
                else if (containsExtension(name, AppConstants.TORRENT_EXTENSIONS))
                    type = TORRENT;
                else
                    type = NONE;
            }
        }

        return type;
    }

    /**
     * 是否根据后缀名，文件是appInfos列出的文件种类中的一种
     * @param extension 为了方便直接使用filename.suffix
     * @param appInfos 后缀名列表
     * @return 是否匹配
     */
    public static boolean containsExtension(String extension, String[] appInfos) {
        boolean matches = false;
        // Public and usable on its own; a null or empty extension or a null list is simply no
        // match.
        if (TextUtils.isEmpty(extension) || appInfos == null) {
            return false;
        }

        for (int i = 0; i < appInfos.length; i++) {
            // Exact, case-sensitive comparison, so callers must pass an already lower-cased
            // extension as fromFileName does.
            if (extension.equals(appInfos[i])) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    public final int getCode() {
        return code;
    }
}
