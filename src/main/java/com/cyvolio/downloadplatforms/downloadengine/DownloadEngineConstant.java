/*
 * Gathers the constants shared by the download-engine package: message codes for engine requests
 * and events, text-encoding and task-type selectors, error codes from the download database layer
 * and the native bridge, intent extra keys, and loop-queue states. The class is final and
 * package-private, so only code in this package can read these values directly.
 * HISTORY_TASK_LIST_PATH is computed once, when the class is first loaded, from the external
 * storage root.
 */
package com.cyvolio.downloadplatforms.downloadengine;

import android.os.Environment;

final class DownloadEngineConstant {

    /**
     * Sentinel meaning that no value was supplied.
     */
    public static final int INT_DEFAULT_VALUE = -1;
    /**
     * This is the name used to look up the API key, not the key itself.
     */
    public static final String XUNLEI_API_KEY = "xunlei_api_key";
    
    /**
     * Built from the external storage root at class load, so it reflects that root as it was then,
     * and reading this file needs external-storage access.
     */
    public static final String HISTORY_TASK_LIST_PATH = Environment.getExternalStorageDirectory()
            .getPath() + "/.thunder_backup/etm_task_store.dat.bak";
    
    /**
     * Sixteen distinct, consecutive message identifiers, one for each engine request or event, so
     * a receiver can switch on them without overlap.
     */
    public static class DownloadTaskMsgCode{
        public static final int MSG_CODE_CREATE_DOWNLOAD_TASK               = 0xFC01;
        public static final int MSG_CODE_INIT_DOWNLOAD                      = 0xFC02;
        public static final int MSG_CODE_UNINT_DOWNLOAD                     = 0xFC03;
        public static final int MSG_CODE_PAUSE_DOWNLOAD_TASK                = 0xFC04;
        public static final int MSG_CODE_RESUME_DOWNLOAD_TASK               = 0xFC05;
        public static final int MSG_CODE_DELETE_DOWNLOAD_TASK_BY_TASKID     = 0xFC06;
        public static final int MSG_CODE_DELETE_DOWNLOAD_TASK_BY_URL        = 0xFC07;
        public static final int MSG_CODE_GET_ALL_TASKS                      = 0xFC08;
        public static final int MSG_CODE_GET_TASK_BY_TASKID                 = 0xFC09;
        public static final int MSG_CODE_PARSE_BTSEED                       = 0xFC0A;
        public static final int MSG_CODE_JNI_BRIDGE                         = 0xFC0B;
        public static final int MSG_CODE_TASK_STATE_CHANGED                 = 0xFC0C;
        public static final int MSG_CODE_RESEND_MESSAGE                     = 0xFC0D;
        public static final int MSG_CODE_SET_NET_TYPE                       = 0xFC0E;
        public static final int MSG_CODE_SYN_GET_TASK_BY_TASKID             = 0xFC0F;
        public static final int MSG_CODE_RUNNING_TASK_CALL_BACK             = 0xFC10;
    }
    
    /**
     * Values 0 to 5 choose how text is converted between character sets.
     */
    public static class EncodingType {
        // 不进行编码转换
        public static final int EEM_ENCODING_NONE = 0;
        // gbk格式（简体）
        public static final int EEM_ENCODING_GBK = 1;
        // UTF8格式
        public static final int EEM_ENCODING_UTF8 = 2;
        // big5格式（繁体）
        public static final int EEM_ENCODING_BIG5 = 3;
        // utf8代理方式
        public static final int EEM_ENCODING_UTF8_PROTO_MODE = 4;
        // 默认编码格式(gbk下变gbk, utf8系统下变utf8)
        public static final int EEM_ENCODING_DEFAULT = 5;
    }
    
    /**
     * Engine-side failure codes, separate from the database and native error codes below.
     */
    public static class DownloadEngineError {
        public static final int DOWNLOAD_ERROR_NULL_OBJECT = 1;
        public static final int DOWNLOAD_ERROR_RETRY_LATER = 2;
    }
    
    /**
     * eMule is 4 here but 2 in OuterDownloadType, so a type value must be mapped when it passes
     * between the two sets.
     */
    public static class DownloadType {
        // URL类型下载
        public static final int ETT_URL    = 0;
        // BT类型下载
        public static final int ETT_BT     = 1;
        // Emule类型下载
        public static final int ETT_EMULE  = 4;

    }
    
    /**
     * The outward-facing set numbers its three types consecutively, 0 to 2.
     */
    public static class OuterDownloadType {
        // URL类型下载
        public static final int ETT_URL    = 0;
        // BT类型下载
        public static final int ETT_BT     = 1;
        // Emule类型下载
        public static final int ETT_EMULE  = 2;
    }
    
    public static class DownloadUrl {
        public final static String DOWNLOAD_CHECK_CERTIFICATION_URL = "http://verify.example/allowcode";
    }
    
    /**
     * These codes are not contiguous, so each must be matched exactly; a range check cannot tell
     * them apart.
     */
    public static class ErrorCodeFromDownloadDB {

        // 文件已存在
        public static final int FILE_ALERADY_EXIST      = 0x19010;
        // 任务已存在
        public static final int TASK_ALREADY_EXIST      = 0x19009;
        public static final int INVALID_TASK_ID         = 0x19022;
        public static final int INVALID_EIGENVALUE      = 0x19030;
        public static final int INVALID_TASK_STATE      = 0x19024;
        public static final int WRITE_TASK_FILE_ERR     = 0x19013;
        public static final int WRONG_LINK_FOR_EMULE    = 0x05002;
        public static final int INSUFFICIENT_DISK_SPACE = 0x00c65;
        public static final int INVALID_ARGUMENT        = 0x00658;
        public static final int INVALID_FILE_NAME       = 0x0106a;
        public static final int INVALID_URL             = 0x01068;
        public static final int CANNOT_CORRECT_ERROR    = 0x00066;
        public static final int CANNOT_OBTAIN_CID       = 0x00067;
        public static final int CANNOT_OBTAIN_GCID      = 0x00068;
        public static final int CHECK_ERROR_FOR_CID     = 0x00069;
        public static final int CHECK_ERROR_FOR_GCID    = 0x0006a;
        public static final int CREATE_FILE_FAILURE     = 0x0006b;
        public static final int WRITE_FILE_ERROR        = 0x0006c;

        public static final int NO_FREE_SPACE                = 0x00070;
        public static final int READ_FILE_ERROR              = 0x0006d;
        public static final int READ_ERROR_WHILE_CHECK_CID   = 0x00071;
        public static final int NO_RESOURCE_FOUND            = 0x00082;
        public static final int BT_FILE_DOWNLOAD_ERROR       = 0x03c28;
    }
    
    
    /**
     * Negative values keep these apart from the positive database codes above.
     */
    public static class ErrorCodeFromJni {
        
        // 传递的参数错误
        public static final int ERROR_CODE_WRONG_PARAM     = -8888;
        
        //传递的路径不存在
        public static final int ERROR_CODE_PATH_NOT_EXIST  = -8887;
    }
    
    /**
     * Intent extra names for an APK download: its URL, size, target folder and saved file name;
     * sender and receiver must use the same strings.
     */
    public static class IntentKey {
        public static final String INTENTKEY_APK_URL = "apk_url";
        public static final String INTENTKEY_APK_SIZE = "apk_size";
        public static final String INTENTKEY_APK_DOWNLOAD_PATH = "apk_download_path";
        public static final String INTENTKEY_APK_SAVE_NAME = "apk_save_name";
    }
    
    /**
     * States rise in order, from -1 before init to 0 while initializing and 1 once ready, so a
     * value of at least QUEUE_STATUS_INITING means init has started.
     */
    public static class  LoopQueueStatus {
        
        public static final int QUEUE_STATUS_UNINIT    = -1;
        public static final int QUEUE_STATUS_INITING   = 0;
        public static final int QUEUE_STATUS_INIT      = 1;
        
    }
    
}
