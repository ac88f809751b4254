/*
 * Process-wide singleton that serves thumbnail bitmaps by file path from a two-level memory cache
 * and runs background loads on a two-thread pool. getBitmap returns a cached bitmap at once.
 * Otherwise it returns null and submits an ImageLoadTask, and loadingKeys keeps a path from being
 * queued twice while its load is in flight. The task fills memCache and posts its result to
 * handler, and ResultDeliveryTask then clears the key. Bitmaps leaving memCache move into
 * softCache as soft references. The Handler is built on the thread that first calls getInstance,
 * so results are delivered there.
 */
package com.priviren.xcloud.image;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.database.DiskCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader2 {
	private static ImageLoader2 instance;
	
	final Context context;
	final DiskCache diskCache;
	public LruCache<String, Bitmap> memCache;
	/**
	 * Maps a path to a SoftReference of a bitmap that has left memCache; BitmapLruCache fills it
	 * and isCached and getCached read it.
	 */
	final Map softCache;
	private final int cacheSize;
	
	private int poolSize = 2;
	private ExecutorService executor = Executors.newFixedThreadPool(poolSize);
	final Handler handler = new Handler();
	
	private int thumbSize;
	
	/**
	 * Paths whose load is submitted but not yet delivered; each key maps to itself.
	 */
	static ConcurrentHashMap loadingKeys = new ConcurrentHashMap();

	private ImageLoader2() {
		softCache = new HashMap();
		context = AppState.getInstance().getContext();
		diskCache = new DiskCache(context);
		thumbSize = (int) context.getResources().getDimension(R.dimen.photo_target_size);
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memClass = am.getMemoryClass();
		Logger.debugWithTag("xCloud", "memClass:" + memClass);
		// The budget is 20% of the app's memory class in MB, capped at 32. A 128 MB class gives 25
		// MB, or 26214400 bytes, the unit sizeOf measures in. A 256 MB class gives 51, which is
		// capped to 32.
		memClass = (int) (memClass * 0.2f);
		if (memClass > 32) {
			memClass = 32;
		}
		Logger.debugWithTag("xCloud", "image cache memClass:" + memClass);
		
		cacheSize = memClass * 1024 * 1024;
		memCache = new BitmapLruCache(this, cacheSize);
	}
	
	public static synchronized ImageLoader2 getInstance() {
		if (instance == null) {
			instance = new ImageLoader2();
		}
		return instance;
	}
	
	/** 获取缓存到磁盘的缩略图 */
	public final Bitmap getBitmap(String path, BitmapCallback callback) {
		Bitmap bitmap = null;
		if (isCached(path)) {
			bitmap = getCached(path);
		} else {
			// Recreates the pool after shutdown(), so loads can start again.
			synchronized (executor) {
				if (executor.isShutdown() || executor.isTerminated()) {
					executor = Executors.newFixedThreadPool(poolSize);
				}
			}
			// A path already loading is not submitted again, and this later caller's callback is
			// not registered; only the first caller's callback receives the result.
			if (!loadingKeys.containsKey(path)) {
				// 添加缓存列表防止重复的文件重复缓存
				loadingKeys.put(path, path);
				executor.submit(new ImageLoadTask(this, path, callback));
			}
		}
		// Null means a load was queued or is already running, and the bitmap arrives later through
		// the first caller's callback.
		return bitmap;
	}
	
	public final void preload(LocalFile file, BitmapCallback callback) {
		if (file == null || file.getFile() == null) {
			return;
		}
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newFixedThreadPool(poolSize);
		}
		executor.submit(new BitmapDecodeTask(this, file, callback));
	}
	
	/** 清空内存缓存后解码本地文件 */
	Bitmap decodeLocalFile(Context context, LocalFile file) {
		Bitmap bitmap = null;
		if (file != null && context != null) {
			// Emptying memCache before the full-size decode frees room; the evicted bitmaps still
			// pass into softCache as soft references.
			clearMemory();
			System.gc();
			bitmap = BitmapLoader.decodeFile(file.getFile().getAbsolutePath());
		}
		return bitmap;
	}
	
	public synchronized boolean isCached(String path) {
		// A recycled bitmap in memCache counts as a miss at once, without falling back to
		// softCache.
		if (memCache.snapshot().containsKey(path)) {
			if (memCache.get(path) != null
					&& !memCache.get(path).isRecycled()) {
				return true;
			} else if (memCache.get(path) != null 
					&& memCache.get(path).isRecycled()) {
				return false;
			}
		}
		if (softCache.containsKey(path)) {
			SoftReference<Bitmap> ref = (SoftReference<Bitmap>) softCache.get(path);
			if (ref.get() != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Unlike isCached, a cleared soft reference found here is also removed from softCache.
	 */
	public final Bitmap getCached(String path) {
		Bitmap bitmap = memCache.get(path);
		if (bitmap != null) {
			if (bitmap.isRecycled()) {
				bitmap = null;
			}
		} else if (softCache.containsKey(path)) {
			SoftReference<Bitmap> ref = (SoftReference<Bitmap>) softCache.get(path);
			if (ref.get() != null) {
				bitmap = ref.get();
			} else {
				softCache.remove(path);
			}
		}
		return bitmap;
	}

	public synchronized final void clearMemory() {
		memCache.evictAll();
	}
	
	public final Bitmap decodeThumbnail(String imagePath) {
		FileInputStream fis = null;
		Bitmap bitmap = null;
		BitmapFactory.Options BNDoptions = new BitmapFactory.Options();
		BNDoptions.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, BNDoptions);
		int originWidth = BNDoptions.outWidth;
		int originHeight = BNDoptions.outHeight;
		// The sample size is the shorter side divided by thumbSize. A 4000x3000 photo with
		// thumbSize 200 gives 3000 / 200 = 15, and a result below 1 becomes 1.
		int w = originWidth < originHeight ? originWidth : originHeight;
		int inSampleSize = (int) (w / thumbSize);
		BNDoptions.inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
		BNDoptions.inJustDecodeBounds = false;
		try {
			fis = new FileInputStream(imagePath);
			bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), 
					null, BNDoptions);
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				int tempWidth = thumbSize;
				int tempHeight = thumbSize;
				// Scales so the shorter side becomes thumbSize and the longer side keeps the
				// aspect ratio; a decoded 400x300 bitmap with thumbSize 200 targets 266x200.
				if (width > height) {
					float widthHeit = (float) width / (float) height;
					tempWidth = (int) (tempHeight * widthHeit);
				} else {
					float heitWidth = (float) height / (float) width;
					tempHeight = (int) (tempWidth * heitWidth);
				}
				Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, tempWidth, tempHeight);
				// extractThumbnail may hand back its input, so the source is recycled only when a
				// distinct bitmap was returned.
				if (thumbnail != bitmap) {
					bitmap.recycle();
				}
				bitmap = thumbnail;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// After emptying the cache, the method returns the last bitmap assigned, which is null
			// if decoding itself failed.
			clearMemory();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	static Bitmap getVideoThumbnail(ContentResolver resolver, String videoPath) {
		Bitmap bitmap = null;
		if (resolver == null || TextUtils.isEmpty(videoPath)) {
			return bitmap;
		}
		// MINI_KIND: 512 x 384，1
		// MICRO_KIND: 96 x 96，3
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		// Finds the video's MediaStore row by its path, ignoring case, and asks for the MINI_KIND
		// thumbnail of that id; no row or an id of 0 leaves the result null.
		String where = MediaStore.Video.Media.DATA + " = ? COLLATE NOCASE";
		Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		String[] columns = new String[] { MediaStore.Video.Media._ID };
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, columns, where, new String[] { videoPath }, null);
			cursor.moveToFirst();
			if (uri != null && cursor.getCount() != 0) {
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				if (id > 0) {
					bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, 
							MediaStore.Video.Thumbnails.MINI_KIND, options);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bitmap;
	}
	
	/**
	 * Interrupts running loads and forgets in-flight paths so later getBitmap calls submit them
	 * again; the next getBitmap or preload call builds a new pool.
	 */
	public synchronized void shutdown() {
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.shutdownNow();
			loadingKeys.clear();
		}
	}
	
}
