/*
 * Stand-in for libxcldtcpclt, the router's client library that DTConnection loads.
 * Each native of com.priviren.xcloud.correspondence.DTConnection hands its arguments to the
 * static method of the same name and signature in com.priviren.xcloud.correspondence.RouterStandIn
 * (stubs/java), which plays the router. Built by the pom with gcc into target/native.
 */
#include <jni.h>

static jclass standin(JNIEnv *env) {
    return (*env)->FindClass(env, "com/priviren/xcloud/correspondence/RouterStandIn");
}

JNIEXPORT void JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DisConnectRemote(JNIEnv *env, jobject self, jstring deviceID) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "DisConnectRemote", "(Ljava/lang/String;)V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m, deviceID);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_AskDownloadRemote(JNIEnv *env, jobject self, jboolean exit, jstring md5, jlong offset, jstring srcFile, jlong isSmall) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "AskDownloadRemote", "(ZLjava/lang/String;JLjava/lang/String;J)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, exit, md5, offset, srcFile, isSmall);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_AskUploadRemote(JNIEnv *env, jobject self, jboolean exit, jstring strMd5, jstring szFile, jlong len) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "AskUploadRemote", "(ZLjava/lang/String;Ljava/lang/String;J)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, exit, strMd5, szFile, len);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetConfigDirRemote(JNIEnv *env, jobject self) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetConfigDirRemote", "()Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jboolean JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_InitLibLocal(JNIEnv *env, jobject self, jboolean flag) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "InitLibLocal", "(Z)Z") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, flag);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_XRInitializeLocal(JNIEnv *env, jobject self, jint flag, jstring XRDesKey, jint RSA_FLAG, jstring n, jstring e, jstring strRouterIP, jstring strRouterPort) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "XRInitializeLocal", "(ILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, flag, XRDesKey, RSA_FLAG, n, e, strRouterIP, strRouterPort);
}

JNIEXPORT jobjectArray JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetThumbnailRemote(JNIEnv *env, jobject self, jstring filePath, jint width, jint height) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetThumbnailRemote", "(Ljava/lang/String;II)[Ljava/lang/Object;") : NULL;
    if (!m) return NULL;
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, filePath, width, height);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ConnectInfoLocal(JNIEnv *env, jobject self, jint flag) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ConnectInfoLocal", "(I)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, flag);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ConnectInfoRemote(JNIEnv *env, jobject self, jint flag) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ConnectInfoRemote", "(I)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, flag);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_CreateAsynFileOperateRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "CreateAsynFileOperateRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetAsynFileOperateStatusRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetAsynFileOperateStatusRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DelDirOrFileRemote(JNIEnv *env, jobject self, jstring path) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "DelDirOrFileRemote", "(Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, path);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_RenameDirOrFileRemote(JNIEnv *env, jobject self, jstring oldDir, jstring newDir) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "RenameDirOrFileRemote", "(Ljava/lang/String;Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, oldDir, newDir);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_MoveDirOrFileRemote(JNIEnv *env, jobject self, jstring oldDir, jstring newDir) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "MoveDirOrFileRemote", "(Ljava/lang/String;Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, oldDir, newDir);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_CreateFolderRemote(JNIEnv *env, jobject self, jstring path) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "CreateFolderRemote", "(Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, path);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDirRemote(JNIEnv *env, jobject self, jstring path) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetDirRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, path);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_UploadRemote(JNIEnv *env, jobject self, jstring szFile, jbyteArray send, jint offset, jint length) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "UploadRemote", "(Ljava/lang/String;[BII)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, szFile, send, offset, length);
}

JNIEXPORT jobjectArray JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DownloadRemote(JNIEnv *env, jobject self, jstring szFile, jint transferId) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "DownloadRemote", "(Ljava/lang/String;I)[Ljava/lang/Object;") : NULL;
    if (!m) return NULL;
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, szFile, transferId);
}

JNIEXPORT jboolean JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_StopFileTransmissionLocal(JNIEnv *env, jobject self, jstring szFile, jint transferId) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "StopFileTransmissionLocal", "(Ljava/lang/String;I)Z") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, szFile, transferId);
}

JNIEXPORT jobjectArray JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareDownLoadRemote(JNIEnv *env, jobject self, jstring shareID, jstring szSrcFile, jint transferId) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ShareDownLoadRemote", "(Ljava/lang/String;Ljava/lang/String;I)[Ljava/lang/Object;") : NULL;
    if (!m) return NULL;
    return (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m, shareID, szSrcFile, transferId);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetFileMd5(JNIEnv *env, jobject self, jstring sharId, jshort offset, jstring szFile) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ShareGetFileMd5", "(Ljava/lang/String;SLjava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, sharId, offset, szFile);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetFileStatus(JNIEnv *env, jobject self, jstring filepath) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetFileStatus", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, filepath);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareGetTransmitStatusLocal(JNIEnv *env, jobject self, jstring shareID, jstring szFile, jint transferType, jint transferId) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ShareGetTransmitStatusLocal", "(Ljava/lang/String;Ljava/lang/String;II)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, shareID, szFile, transferType, transferId);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetTransmitStatusLocal(JNIEnv *env, jobject self, jint connectid, jstring path, jint transferId) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetTransmitStatusLocal", "(ILjava/lang/String;I)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, connectid, path, transferId);
}

JNIEXPORT jboolean JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareStopFileTransmissionLocal(JNIEnv *env, jobject self, jstring shareID, jstring szFile, jint transferId) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ShareStopFileTransmissionLocal", "(Ljava/lang/String;Ljava/lang/String;I)Z") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticBooleanMethod(env, c, m, shareID, szFile, transferId);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetFileDimension(JNIEnv *env, jobject self, jstring path) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetFileDimension", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, path);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ExcuteCommonCmdRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ExcuteCommonCmdRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_FindFileRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "FindFileRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDefaultFileListsCountRemote(JNIEnv *env, jobject self, jint direction) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetDefaultFileListsCountRemote", "(I)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, direction);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDefaultFileListsRemote(JNIEnv *env, jobject self, jint direction, jint page, jint page_size, jint type, jint sort_direction) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetDefaultFileListsRemote", "(IIIII)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, direction, page, page_size, type, sort_direction);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetFileMd5Remote(JNIEnv *env, jobject self, jstring path) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetFileMd5Remote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, path);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetDevDiskSpaceRemote(JNIEnv *env, jobject self) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetDevDiskSpaceRemote", "()Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryRouterConnRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "QueryRouterConnRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_QueryRouterLoginedAcountRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "QueryRouterLoginedAcountRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_GetPayInfoRemote(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "GetPayInfoRemote", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ConnectServerRemote(JNIEnv *env, jobject self, jstring deviceID, jstring accountName, jstring password, jstring strGuid, jint transferType, jint timeOut) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ConnectServerRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;II)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, deviceID, accountName, password, strGuid, transferType, timeOut);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_DesEncrptLocal(JNIEnv *env, jobject self, jstring json) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "DesEncrptLocal", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, json);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_HeartBeatRemote(JNIEnv *env, jobject self, jstring devicdID) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "HeartBeatRemote", "(Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, devicdID);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_InformAcountRemote(JNIEnv *env, jobject self, jstring devicdID, jstring AccountName, jstring NewDeviceName) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "InformAcountRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, devicdID, AccountName, NewDeviceName);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_VertifyRouterAccountRemote(JNIEnv *env, jobject self, jstring devicdID, jstring AccountName, jstring AccoutPwd) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "VertifyRouterAccountRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, devicdID, AccountName, AccoutPwd);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_SelectWanDeviceRemote(JNIEnv *env, jobject self, jstring devInfo, jint num) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "SelectWanDeviceRemote", "(Ljava/lang/String;I)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, devInfo, num);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_XRExcuteCmdRemote(JNIEnv *env, jobject self, jstring devID, jstring accountName, jstring strRouteID) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "XRExcuteCmdRemote", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, devID, accountName, strRouteID);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_XRVerityAccountRemote(JNIEnv *env, jobject self) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "XRVerityAccountRemote", "()Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_ShareAskDownloadRemote(JNIEnv *env, jobject self, jstring devID, jboolean ranged, jstring md5, jlong offset, jstring sharePath, jlong length, jshort dev) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "ShareAskDownloadRemote", "(Ljava/lang/String;ZLjava/lang/String;JLjava/lang/String;JS)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, devID, ranged, md5, offset, sharePath, length, dev);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_HuntLanDevsRemote(JNIEnv *env, jobject self, jboolean isDemo, jstring RID, jstring Localdevice, jstring DT, jstring DomainPortion, jstring LANIP, jshort PORT, jstring DDNSIP, jstring DevicdID) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "HuntLanDevsRemote", "(ZLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;SLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, isDemo, RID, Localdevice, DT, DomainPortion, LANIP, PORT, DDNSIP, DevicdID);
}

JNIEXPORT jstring JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_SelectDestLanDevRemote(JNIEnv *env, jobject self, jstring jSon, jint tranmitType, jstring deviceID, jstring DDNS_IP) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "SelectDestLanDevRemote", "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (!m) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, jSon, tranmitType, deviceID, DDNS_IP);
}

JNIEXPORT jint JNICALL Java_com_priviren_xcloud_correspondence_DTConnection_LanConnectAffrim(JNIEnv *env, jobject self, jint dev, jstring device) {
    jclass c = standin(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "LanConnectAffrim", "(ILjava/lang/String;)I") : NULL;
    if (!m) return 0;
    return (*env)->CallStaticIntMethod(env, c, m, dev, device);
}
