/*
 * Downloads a network URL into a local file on its own thread, with every outcome reported to an
 * optional listener. When the file already exists, it asks the server for the remaining bytes and
 * appends them only if the server answers 206. On any other accepted answer it rewrites the file
 * from the start. The loop checks the cancelled flag after each buffer it writes. Every exit from
 * the network branch drops this URL's entry from DownloadRegistry.tasks.
 */
package com.priviren.xcloud.image;

import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends Thread {
	private String url;
	private String path;
	private boolean overwrite;
	private boolean resumable;
	private boolean cancelled = false;
	
	private DownloadListener listener;
	
	public DownloadTask(String url, String path, DownloadListener listener) {
		this.url = url;
		this.path = path;
		this.overwrite = false;	// 默认不覆盖
		this.resumable = true;	// 默认支持断点续传
		this.listener = listener;
	}

	@Override
	public final void run() {
		InputStream is = null;
		RandomAccessFile raf = null;
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
			if (listener != null) {
				listener.onError();
			}
			return;
		}
		if (URLUtil.isNetworkUrl(url.trim())) {
			try {
				long startPos = 0;	// 开始位置
				boolean needResume = false;
				File tmpFile = new File(path);
				// An existing file counts as a partial download only when overwrite is off and
				// resumable is on; its length becomes the start offset.
				if (tmpFile.exists() && !overwrite) {
					if (resumable) {
						startPos = tmpFile.length();
						needResume = true;
					}
				}
				
				URL url = new URL(this.url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("User-Agent", "NetFox");
				// 长度为毫秒
				conn.setConnectTimeout(6 * 1000);
				// 断点续传的实现
				if (needResume) {
					// Requests bytes from startPos to the end; a 4096-byte partial file sends
					// bytes=4096-.
					conn.setRequestProperty("RANGE", "bytes=" + startPos + "-");
				}
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK 
						&& code != HttpURLConnection.HTTP_PARTIAL) { // 206 断点续传分段下载
					if (listener != null) {
						listener.onError();
					}
					return;
				}
				// 支持断点续传
				if (code == HttpURLConnection.HTTP_PARTIAL) {
					// The response code, not the request, picks the mode: on 206 the body
					// continues the existing file, while a 200 carries the whole body, so writing
					// restarts at 0 even if a range was asked for.
					needResume = true;
					startPos = tmpFile.length();
				} else {
					needResume = false;
					startPos = 0;
				}
				
				is = conn.getInputStream();
				File file = new File(path);
				File fileParent = file.getParentFile();
				if (!fileParent.exists()) {
					// 创建文件夹
					fileParent.mkdirs();
				}
				if (!file.exists()) {
					String filePath = FileUtils.getParentPath(path);
					File folder = new File(filePath);
					folder.mkdirs();
					file.createNewFile();
				} else {
					// 如果设置了覆盖，删除原文件
					if (overwrite) {
						boolean deleted = file.delete();
						if (!deleted) {
							if (listener != null) {
								listener.onError();
							}
							return;
						}
					}
				}
				
				// This is the length of this response body only, -1 when unknown, so the expected
				// final file size is startPos plus it.
				long fileLength = conn.getContentLength();
				raf = new RandomAccessFile(path, "rw");
				if (needResume) {
					raf.seek(startPos);
				} else {
					// 如果重新下载，先清空原来文件
					raf.setLength(0);
				}
				if (listener != null) {
					listener.onStart(this.url);
				}
				byte buffer[] = new byte[10 * 1024];
				int offset;
				long total = 0;
				// total counts bytes in the file rather than bytes received, so a resumed download
				// starts counting at startPos and progress reports startPos + fileLength as the
				// whole.
				if (needResume) {
					total = total + startPos;
				}
				while ((offset = is.read(buffer)) != -1) {
					raf.write(buffer, 0, offset);
					total = total + offset;
					if (listener != null) {
						listener.onProgress(this.url, 
								startPos + fileLength, total);
					}
					
					if (cancelled) {
						if (listener != null) {
							listener.onCancel();
						}
						break;
					}
				}
				
				// Success needs the file to reach exactly startPos + fileLength; 4096 resumed plus
				// 6000 received gives 10096. A short body or an unknown length of -1 ends in
				// onError unless the download was cancelled.
				if (total == startPos + fileLength) {
					if (listener != null) {
						listener.onFinish(this.url, file);
					}
				} else {
					if (!cancelled) {
						if (listener != null) {
							listener.onError();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError();
				}
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (raf != null) {
						 raf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The finally block also runs on the early returns inside the try, so the registry
				// entry keyed by this URL string is removed on every exit from the network branch.
				DownloadRegistry.tasks.remove(url);
			}
		}
	}
	
}
