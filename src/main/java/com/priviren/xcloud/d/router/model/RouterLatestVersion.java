/*
 * Describes the newest upgrade file: its url, version code, product model and size. Every field
 * has a setter, but only versionCode and size have getters. size is 0 until set. toString prints
 * url, versionCode and productType but leaves out size and all inherited fields.
 */
package com.priviren.xcloud.d.router.model;

import com.priviren.xcloud.d.router.RouterBaseResponse;

public final class RouterLatestVersion extends RouterBaseResponse { // 最新版本升级文件
    private String url; // 文件的url地址
    private String versionCode; // 版本代码
    private String productType; // 产品型号
    private int size; // 文件大小

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final String getVersionCode() {
        return versionCode;
    }

    public final void setProductType(String productType) {
        this.productType = productType;
    }

    public final int getSize() {
        return size;
    }

    @Override
    public final String toString() {
        return "RouterLatestVersion{" +
                "url='" + url + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", productType='" + productType + '\'' +
                '}';
    }
}
