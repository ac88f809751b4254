/*
 * Holds one process-wide download client in a lazily created singleton.
 * DownloadServiceConnListener sets the client after the service initialises and clears it on
 * uninit; TaskHandler reads it when polling.
 */
package com.priviren.xcloud.thirdparty.download;

import com.cyvolio.downloadplatforms.interfaces.IXLDownloadClient;

/**
 * @description
 * <p>
 * DownloadClientHolder 提供全局Client的存取
 * </p>
 */
public final class DownloadClientHolder {

	/**
	 * Created on the first getInstance call, with no locking.
	 */
	private static DownloadClientHolder instance;
	
	private IXLDownloadClient client;

	private DownloadClientHolder() {
		client = null;
	};

	public static DownloadClientHolder getInstance() {
		if (null == instance) {
			instance = new DownloadClientHolder();
		}
		return instance;
	}
	
	public final void setClient(IXLDownloadClient client) {
		this.client = client;
	}

	public final IXLDownloadClient getClient() {
		return client;
	}
	

}
