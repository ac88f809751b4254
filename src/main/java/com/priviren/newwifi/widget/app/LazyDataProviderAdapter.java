/*
 * Data provider given to LocalInspectService at startup. The first getData call creates the
 * AlbumSyncManager from the application context and stores it in the application's dataHelper
 * field; later calls return that same instance.
 */
package com.priviren.newwifi.widget.app;

import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.xcloud.callback.DataProvider;
import com.priviren.xcloud.data.SyncTaskBase;

final class LazyDataProviderAdapter implements DataProvider {
    final NewWifiApplicationExp application;

    LazyDataProviderAdapter(NewWifiApplicationExp newWifiApplicationExp) {
        this.application = newWifiApplicationExp;
    }

    @Override
    public final SyncTaskBase getData() {
        if (this.application.dataHelper == null) {
            this.application.dataHelper = new AlbumSyncManager(this.application.getApplicationContext());
        }
        return this.application.dataHelper;
    }
}
