/*
 * Pairs a source url with the path of its cached copy and the time that copy was updated. The
 * one-argument constructor leaves the path and time null. getPath and setPath read and write the
 * same cache path that getCacheFilePath returns.
 */
package com.priviren.xcloud.data;

import java.util.Date;

/**
 * A file fetched from a url and kept in the local cache, as t_cache_file holds it.
 */
public final class CacheEntry extends BaseEntity {
    private String localFileUrl;
    private String cacheFilePath;
    private Date updateTime;

    public CacheEntry(String localFileUrl) {
        this.localFileUrl = localFileUrl;
    }

    public CacheEntry(String localFileUrl, String cacheFilePath, Date updateTime) {
        this.localFileUrl = localFileUrl;
        this.cacheFilePath = cacheFilePath;
        this.updateTime = updateTime;
    }

    public final String getLocalFileUrl() {
        return localFileUrl;
    }

    public final String getCacheFilePath() {
        return cacheFilePath;
    }

    public final String getPath() {
        return cacheFilePath;
    }

    public final void setPath(String path) {
        this.cacheFilePath = path;
    }

    public final Date getUpdateTime() {
        return updateTime;
    }
}
