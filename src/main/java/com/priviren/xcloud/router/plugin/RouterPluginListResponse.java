/*
 * Response carrying an untyped List of items, which stays null until setItems stores the caller's
 * list reference.
 */
package com.priviren.xcloud.router.plugin;

import com.priviren.xcloud.d.router.RouterBaseResponse;

import java.util.List;

public final class RouterPluginListResponse extends RouterBaseResponse {

    private List items;

    public final void setItems(List items) {
        this.items = items;
    }

    public final List getItems() {
        return items;
    }
}
