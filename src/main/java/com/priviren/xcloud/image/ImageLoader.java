/*
 * Loads drawables asynchronously through a process-wide singleton. load first looks for a live
 * SoftReference in softCache under the key url+width+height; otherwise it submits a
 * DrawableLoadTask to a single-thread executor and returns null. downloadBitmap fetches an image
 * either over HTTP or through CloudConnectionHelper into a uniquely named file, records it in
 * CacheFileDao and decodes it. shutdown stops the executor, and the next load builds a fresh one.
 */
package com.priviren.xcloud.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.callback.IconCallback;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.CacheEntry;
import com.priviren.xcloud.database.CacheFileDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片. 已加载的图片以软引用缓存在softCache中, 内存不足时可在GC时被回收;
 * 缓存中没有的图片作为任务提交到单线程队列中加载.
 * 
 */
public final class ImageLoader {
	private static ImageLoader instance = null;

	CacheFileDao cache = null;
	/**
	 * Raw map from the string url+width+height to a SoftReference holding a Drawable, so the GC
	 * may clear entries under memory pressure; a hit whose reference was cleared counts as a miss.
	 */
	public Map softCache = new HashMap();

	/**
	 * One worker thread, so queued loads run strictly in submission order.
	 */
	private ExecutorService executor = Executors
			.newFixedThreadPool(1);

	private ImageLoader(Context context) {
		cache = new CacheFileDao(context);
	}

	/**
	 * 对图片应用滤镜效果
	 * 
	 * @param drawable
	 *            原始图片
	 * @param effect
	 *            滤镜效果,为空时不做处理
	 * @return 处理后的图片
	 */
	static Drawable applyEffect(Drawable drawable, ImageEffect effect) {
		if (drawable == null) {
			return null;
		}
		// A null effect is treated as NONE, which returns the input drawable unchanged.
		ImageEffect mode = effect == null ? ImageEffect.NONE : effect;
		Bitmap bitmap = BitmapUtils.toBitmap(drawable);
		switch (mode) {
		case NONE:
			return drawable;
		case BLACK_WHITE:
			return BitmapUtils.toDrawable(BitmapUtils.toGrayscale(bitmap));
		case ROUND_CORNER:
			return BitmapUtils.toDrawable(BitmapUtils.roundCorners(bitmap,
					10.0F));
		case BLACK_WHILE_AND_ROUND_CORNER:
			return BitmapUtils.toDrawable(BitmapUtils.roundCorners(
					BitmapUtils.toGrayscale(bitmap), 10.0F));
		case REFLECT_SHADOW: {
			// 倒影: 原图下方间隔4像素绘制翻转后的下半部分, 再叠加渐变遮罩
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.preScale(1.0F, -1.0F);
			Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height / 2,
					width, height / 2, matrix, false);
			Bitmap result = Bitmap.createBitmap(width, height / 2 + height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
			canvas.drawRect(0.0F, height, width, height + 4, new Paint());
			canvas.drawBitmap(reflection, 0.0F, height + 4, null);
			Paint paint = new Paint();
			paint.setShader(new LinearGradient(0.0F, bitmap.getHeight(), 0.0F,
					result.getHeight() + 4, 0x70ffffff, 0x00ffffff,
					Shader.TileMode.CLAMP));
			canvas.drawRect(0.0F, height, width, result.getHeight() + 4, paint);
			return BitmapUtils.toDrawable(result);
		}
		default:
			return null;
		}
	}

	/**
	 * 加载图片资源
	 * 
	 * @param imageUrl
	 *            图片url
	 * @param callback
	 *            获取图片后的回调
	 * @param effect
	 *            图片滤镜效果,没有时传空
	 * @param remote
	 *            图片是否在远程,如果在远程需要通过HTTP下载图片
	 * @param width
	 *            图片加载并抓换后的宽度
	 * @param height
	 *            图片加载并抓换后的高度
	 * @return 如果cache中有这个图片.则返回,否则返回null,异步加载后回调设置为新的图片
	 */
	private Drawable load(String imageUrl, IconCallback callback,
			ImageEffect effect, boolean remote, int width, int height) {
		return load(imageUrl, callback, effect, null, remote, width, height,
				null);
	}

	/**
	 * Lazily creates the singleton from the first caller's context; later contexts are ignored.
	 */
	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * 软引用缓存中是否有该url和尺寸对应的项
	 */
	private boolean hasCached(String imageUrl, int w, int h) {
		return softCache.containsKey(imageUrl + String.valueOf(w)
				+ String.valueOf(h));
	} 

	/**
	 * Uses the 100x100 size, the same key that isCached checks.
	 */
	public final Drawable load(String imageUrl, IconCallback callback) {
		return load(imageUrl, callback, null, false, 100, 100);
	}

	public final Drawable load(String imageUrl, IconCallback callback,
			ImageEffect effect, String savePath, boolean remote, int width,
			int height, DownloadListener listener) {
		// 软引用缓存中已有此图片时直接返回
		boolean cache = hasCached(imageUrl, width, height);

		// A miss and a hit whose referent was collected both fall through to an asynchronous load.
		if (cache) {
			SoftReference rf = (SoftReference) softCache.get(imageUrl
					+ String.valueOf(width) + String.valueOf(height));
			if (rf.get() != null) {
				return (Drawable) rf.get();
			}
		}

		// 做为一个任务提交到队列中
		synchronized (executor) {
			// A loader left shut down by shutdown gets a new single-thread pool, so loads keep
			// working afterwards.
			if (executor.isShutdown() || executor.isTerminated()) {
				executor = Executors.newFixedThreadPool(1);
			}
		}

		executor.submit(new DrawableLoadTask(this,
				imageUrl, width, height, savePath, remote, listener, effect,
				callback));

		return null;
	}

	public final Drawable loadWithMode(String imageUrl, ImageEffect effect,
			IconCallback callback) {
		return load(imageUrl, callback, effect, true, 0, 0);
	}

	protected final Drawable downloadBitmap(String url, String savePath,
			boolean remote, int h, int w, DownloadListener listener) {
		InputStream input = null;
		boolean downloadKeys = false;
		FileOutputStream fos = null;
		HttpURLConnection urlConnection = null;

		// An empty or null savePath falls back to the cache root plus the thumbnail directory
		// name, which is created on demand.
		String filePath = FileUtils.getCacheRoot() + AppConstants.THUMB_DIR_NAME;
		if (TextUtils.isEmpty(savePath)) {
			savePath = filePath;
		}

		File f = new File(savePath);
		if (!f.exists()) {
			f.mkdirs();
		}

		// A random UUID file name keeps concurrent downloads into the same directory from
		// overwriting each other.
		filePath = f + File.separator + UUID.randomUUID().toString();
		File temp = new File(filePath);

		if (remote) {
			try {
				fos = new FileOutputStream(temp);
				URL server = new URL(url);
				urlConnection = (HttpURLConnection) server.openConnection();
				urlConnection.setDoInput(true);
				urlConnection.connect();
				// The content length is -1 when the server does not send it, and is passed to
				// onProgress as is.
				long len = urlConnection.getContentLength();
				if (listener != null) {
					listener.onStart(url);
				}
				input = urlConnection.getInputStream();
				byte[] buffer = new byte[1024];
				int test = 0;
				long loaded = 0;
				long lastProgressTime = System.currentTimeMillis();
				while ((test = input.read(buffer)) > 0) {
					fos.write(buffer, 0, test);
					loaded += test;
					if (listener != null) {
						long now = System.currentTimeMillis();
						// Progress callbacks are limited to at most one every 50 ms.
						if (now - lastProgressTime >= 50) {
							listener.onProgress(url, len, loaded);
							lastProgressTime = now;
						}

					}
				}

				if (listener != null) {
					listener.onFinish(url, temp);
				}
				downloadKeys = true;
			} catch (Exception e) {
				if (listener != null) {
					listener.onError();
				}
				e.printStackTrace();
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}

				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 空文件视为下载失败
					if (temp.exists() && temp.length() == 0) {
						temp.delete();
						downloadKeys = false;
					}
				}
			}
		} else {
			// Non-remote urls are fetched through CloudConnectionHelper, which receives the
			// requested height and width and reports success as a boolean.
			downloadKeys = CloudConnectionHelper.downloadThumbnail(url,
					filePath, h, w,listener );
		}
		Drawable drawable = null;
		if (downloadKeys) {
			// 写入缓存中
			CacheEntry entry = new CacheEntry(url + String.valueOf(h)
					+ String.valueOf(w));
			entry.setPath(filePath);
			cache.insert(entry);

			// If decodeFile returns null, toDrawable returns null too.
			Bitmap bitmap = BitmapLoader.decodeFile(filePath);
			drawable = BitmapUtils.toDrawable(bitmap);
		}
		return drawable;
	}

	public final void clearCache() {
		// Only the in-memory soft cache is emptied; CacheFileDao entries and downloaded files
		// remain.
		softCache.clear();
	}

	public final boolean isCached(String url) {
		return hasCached(url, 100, 100);
	}

	public final Drawable loadLocal(String imageUrl, IconCallback callback) {
		return load(imageUrl, callback, null, false, 0, 0);
	}

	public final synchronized void shutdown() {
		if (!executor.isShutdown() && !executor.isTerminated()) {
			// shutdownNow interrupts the running load and drops queued ones.
			executor.shutdownNow();
		}
	}

}
