/*
 * Application class that sets up the shared xcloud framework for this app when the process starts.
 * onCreate registers a lazy sync-data provider before the base class starts, then resolves the
 * distribution channel: it reads CHANNEL_ID from the manifest metadata, saves it to a .channel
 * file in the config directory on the first start, and prefers the saved value afterwards. The
 * resolved name becomes the AppState channel type. Then the app directory, toast ids, device
 * filter, transfer callbacks and manager flags are set.
 */
package com.priviren.newwifi.widget.app;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.priviren.newwifi.sync.AlbumSyncManager;
import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.DataProvider;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.transfer.TransferManager2;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.status.DistributionChannel;
import com.priviren.xcloud.widget.app.XCloudApplication;
import com.priviren.xcloud.widget.expand.ToastUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NewWifiApplicationExp extends XCloudApplication {
    /**
     * Null until LazyDataProviderAdapter's first getData call creates it.
     */
    AlbumSyncManager dataHelper;
    private DataProvider dataSource = new LazyDataProviderAdapter(this);

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the provider is already registered while the base class
        // starts up.
        LocalInspectService.setCallback(this.dataSource);
        super.onCreate();
        String str = "";
        String savedChannel = "";
        DataOutputStream dataOutputStream = null;
        DataInputStream dataInputStream = null;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled. A
            // missing metaData bundle throws here, and the catch below resets the channel to
            // empty.
            str = getPackageManager().getApplicationInfo(getPackageName(), 128).metaData.getString("CHANNEL_ID");
            File file = new File(FileUtils.getRootPath() + AppConstants.configDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            String stringBuilder = new StringBuilder(String.valueOf(file.getAbsolutePath())).append(File.separator).append(".channel").toString();
            File channelFile = new File(stringBuilder);
            // A channel saved on an earlier start wins over the manifest's CHANNEL_ID
            if (channelFile.exists()) {
                dataInputStream = new DataInputStream(new FileInputStream(channelFile));
                // Only the first line is used; an empty or missing line leaves savedChannel empty,
                // so the manifest value is kept.
                String line = dataInputStream.readLine();
                if (!TextUtils.isEmpty(line)) {
                    savedChannel = line;
                }
            } else if (channelFile.createNewFile()) {
                // Written only when createNewFile has just made the file, so the manifest value
                // from the first start becomes the saved channel for later starts.
                dataOutputStream = new DataOutputStream(new FileOutputStream(channelFile));
                dataOutputStream.write(str.getBytes());
            }
            if (!TextUtils.isEmpty(savedChannel)) {
                str = savedChannel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Any failure, including one after the saved file was read, throws away both values,
            // so fromChannelName receives an empty name.
            str = "";
            e.printStackTrace();
        } catch (Exception e) {
            str = "";
            e.printStackTrace();
        } finally {
            // Each stream is closed whichever branch opened it; a failed close is only logged, so
            // the other close still runs.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        DistributionChannel fromChannelName = DistributionChannel.fromChannelName(str);
        AppState.getInstance().setChannelType(fromChannelName);
        AppConstants.forceUpdateApkName = "newifi_force_update.apk";
        AppConstants.setAppDir("/newifi");
        ToastUtils.setCustomIds();
        // ItemFilter and the two listeners below are small classes in this package, each built
        // with this application.
        this.appManager.setClientListener(new ItemFilter(this));
        TransferManager2.setTransmissionListener(new NoopActivityCallback(this));
        // TransferManager's callback opens UploadManagerActivity in uploading mode, while the
        // TransferManager2 listener takes no action.
        TransferManager.setCallback(new OpenUploadManagerCallback(this));
        // The app's configuration flags: notify pending tasks on connect, reconnect dialog,
        // Thunder for http downloads, charge-only default, auto reconnect, initialized.
        this.appManager.enableAutoNotifyWhenConnected();
        this.appManager.enableAutoShowReconnectDialog();
        this.appManager.enableThunderInHttp();
        this.appManager.enableChargeOnlyDefault();
        this.appManager.enableConfigAutoReconnect();
        // Marks the end of setup, after every other manager call has run.
        this.appManager.markInitialized();
    }
}
