package com.priviren.xcloud.widget.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.xcloud.image.Logger;
import com.priviren.xcloud.image.ServiceInspector;

public class ScanFileService extends IntentService {

	/** A constructor is required, and must call the super IntentService constructor with a name for the worker thread */
	public ScanFileService() {
		super("ScanFileService");
	}

	/** Constructor with a name for the worker thread */
	public ScanFileService(String name) {
		super(name);
	}

	/** the IntentService calls this method from the default worker thread with the intent that started the service. */
	@Override
	protected void onHandleIntent(Intent intent) {
		// The extra key is "fileType", not the "scanFileType" key LocalInspectService reads.
		String scanType = intent.getStringExtra("fileType");
		// A missing or empty type does nothing and is not logged. An unknown type is logged but
		// scans nothing.
		if (!TextUtils.isEmpty(scanType)) {
			long start = System.currentTimeMillis();
			
			Logger.debugWithTag("xCloud", "ScanFileService " + scanType);
			if ("all".equals(scanType)) {
				// Intents are handled one at a time on the worker thread, so scans never overlap
				// here.
				ServiceInspector.getInstance().scanAll(this);
			} else if ("image".equals(scanType)) {
				ServiceInspector.getInstance().scanImages(this);
			} else if ("video".equals(scanType)) {
				ServiceInspector.getInstance().scanVideos(this);
			} else if ("audio".equals(scanType)) {
				ServiceInspector.getInstance().scanAudios(this);
			}
			
			// Elapsed time in milliseconds.
			Logger.debugWithTag("xCloud", "ScanFileService " + scanType + " 数据库扫描耗时：。。。 " + (System.currentTimeMillis() - start));
		}
	}
}
