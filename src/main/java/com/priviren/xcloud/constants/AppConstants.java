package com.priviren.xcloud.constants;

/**
 * The app's folders and the file name extensions of each file category. Folder names starting
 * with "/" are appended to a storage root; the others follow a separator. All folders lie under
 * the app folder, which setAppDir sets (default "/xcloud").
 */
public final class AppConstants {

    public static final String[] IMAGE_EXTENSIONS = { "jpg", "jpeg", "png", "gif", "bmp", "webp" };
    public static final String[] AUDIO_EXTENSIONS = { "mp3", "wav", "wma", "aac", "ogg", "flac", "m4a", "amr", "ape" };
    public static final String[] VIDEO_EXTENSIONS = { "mp4", "3gp", "avi", "rmvb", "rm", "mkv", "wmv", "flv", "mov", "mpg", "mpeg", "ts" };
    public static final String[] WORD_EXTENSIONS = { "doc", "docx", "wps" };
    public static final String[] EXCEL_EXTENSIONS = { "xls", "xlsx", "et" };
    public static final String[] PPT_EXTENSIONS = { "ppt", "pptx", "dps" };
    public static final String[] PDF_EXTENSIONS = { "pdf" };
    public static final String[] TXT_EXTENSIONS = { "txt" };
    public static final String[] TEXT_EXTENSIONS = { "txt", "log", "xml", "html", "htm", "ini", "csv" };
    public static final String[] DOCUMENT_EXTENSIONS = { "doc", "docx", "wps", "xls", "xlsx", "et", "ppt", "pptx", "dps",
            "pdf", "txt" };
    public static final String[] INSTALL_PACKAGE_EXTENSIONS = { "apk" };
    public static final String[] APPLICATION_EXTENSIONS = { "apk" };
    public static final String[] ZIP_EXTENSIONS = { "zip", "rar", "7z", "tar", "gz", "bz2" };
    public static final String[] TORRENT_EXTENSIONS = { "torrent" };

    /**
     * The name of the apk the app downloads for a forced update.
     */
    public static String forceUpdateApkName = "force_update.apk";

    public static String APP_DIR;
    /** Paths ending with it (the app folder) sort ahead of the others. */
    public static String FILE_SUFFIX;
    public static String APP_FOLDER;
    public static String DIR_NAME;
    public static String configDir;
    public static String CAMERA_DIR;
    public static String PHOTO_DIR;
    public static String AVATAR_PATH;
    public static String DOWNLOAD_FOLDER;
    public static String DOWNLOAD_SUBDIR;
    public static String IMAGE_SUBDIR;
    public static String PREVIEW_DIR;
    public static String SURVEILLANCE_DIR;
    public static String THUMB_DIR_NAME;
    public static String APK_DIR;
    public static String TEMP_DIR;
    public static String CACHE_DIR_NAME;
    public static String IMAGE_CACHE_DIR;
    public static String IMAGE_DIR;
    public static String AUDIO_DIR;
    public static String VIDEO_DIR;
    public static String DOCUMENT_DIR;
    public static String OTHER_DIR;

    static {
        setAppDir("/xcloud");
    }

    private AppConstants() {
    }

    /**
     * Moves every app folder under appDir (given with a leading "/").
     */
    public static void setAppDir(String appDir) {
        APP_DIR = appDir;
        FILE_SUFFIX = appDir;
        APP_FOLDER = appDir;
        DIR_NAME = appDir;
        configDir = appDir + "/config";
        CAMERA_DIR = appDir + "/camera";
        PHOTO_DIR = appDir + "/photo";
        AVATAR_PATH = appDir + "/avatar";
        DOWNLOAD_FOLDER = appDir + "/download";
        DOWNLOAD_SUBDIR = DOWNLOAD_FOLDER;
        IMAGE_SUBDIR = appDir + "/image";
        PREVIEW_DIR = appDir + "/preview";
        SURVEILLANCE_DIR = appDir + "/surveillance";
        THUMB_DIR_NAME = appDir + "/thumb";
        String dir = appDir.startsWith("/") ? appDir.substring(1) : appDir;
        APK_DIR = dir + "/apk";
        TEMP_DIR = dir + "/temp";
        CACHE_DIR_NAME = dir + "/cache";
        IMAGE_CACHE_DIR = dir + "/imagecache";
        IMAGE_DIR = dir + "/download/image";
        AUDIO_DIR = dir + "/download/music";
        VIDEO_DIR = dir + "/download/video";
        DOCUMENT_DIR = dir + "/download/document";
        OTHER_DIR = dir + "/download/other";
    }
}
