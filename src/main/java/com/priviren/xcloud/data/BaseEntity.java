package com.priviren.xcloud.data;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the stored and transferred model objects: a row id, the row's create and update times,
 * and named attributes that screens attach to an item (such as "isChecked" or "isHost").
 */
public class BaseEntity implements Serializable {
    protected long id;
    protected Date createTime;
    protected Date lastUpdateTime;
    private Map<String, Object> attributes = new HashMap<String, Object>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final Object getAttribute(String name) {
        return attributes.get(name);
    }

    public final void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
