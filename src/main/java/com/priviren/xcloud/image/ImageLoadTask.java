/*
 * Background job that produces a thumbnail bitmap for one existing local file. Images and videos
 * are first looked up in the owner's disk cache, and an entry is dropped when the file's size no
 * longer matches it. On a miss, images are decoded, shrunk and EXIF-rotated, videos take their
 * MediaStore thumbnail, and the result is written back to the disk cache. Install packages get
 * their icon instead. A non-null result goes into the memory cache, and the result, even null, is
 * posted to the owner's handler through ResultDeliveryTask. A missing file or a thrown error posts
 * nothing.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.priviren.xcloud.data.ImageCache;
import com.priviren.xcloud.status.FileCategory;

import java.io.File;

final class ImageLoadTask implements Runnable {
	private final String path;
	private final BitmapCallback callback;

	final ImageLoader2 owner;

	ImageLoadTask(ImageLoader2 owner, String path, BitmapCallback callback) {
		this.owner = owner;
		this.path = path;
		this.callback = callback;
	}

	public final void run() {
		try {
			File file = new File(path);
			if (file.exists()) {
				FileCategory category = FileCategory.fromFileName(path);
				Bitmap bitmap = null;
				if (category != null) {
					switch (category) {
					case IMAGE:
						ImageCache cache = owner.diskCache.get(path);
						if (cache != null) {
							long length = cache.getFileSize();
							// A cached entry is used only while its recorded size equals the
							// file's current length; a different length is treated as an updated
							// file.
							if (file.length() != length) {
								// 文件有更新，删除缓存
								owner.diskCache.remove(path);
							} else {
								bitmap = cache.getBitmap();
							}
						}
						if (bitmap == null) {
							bitmap = owner.decodeThumbnail(path);
							// 对裁剪好的bitmap进行角度处理
							try {
								bitmap = BitmapUtils.rotateByExif(path, bitmap);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Stores the new thumbnail with the current length so later runs can
							// compare sizes.
							owner.diskCache.put(new ImageCache(path, bitmap, 
									file.length()));
						}
						break;
					case VIDEO:
						cache = owner.diskCache.get(path);
						if (cache != null) {
							long length = cache.getFileSize();
							if (file.length() != length) {
								owner.diskCache.remove(path);
							} else {
								bitmap = cache.getBitmap();
							}
						}
						if (bitmap == null) {
							bitmap = owner.getVideoThumbnail(owner.context.getContentResolver(), 
									path);
							owner.diskCache.put(new ImageCache(path, bitmap, 
									file.length()));
						}
						break;
					case INSTALLPACKAGE:
						Drawable drawable = NetworkUtils.getIconDrawable(owner.context, 
								path);
						if (drawable != null) {
							bitmap = BitmapUtils.toBitmap(drawable);
						}
						break;
					default:
						break;
					}
				}
				if (bitmap != null) {
					owner.memCache.put(path, bitmap);
				}
				owner.handler.post(new ResultDeliveryTask(this, callback, 
						bitmap, path));
			}
		} catch (OutOfMemoryError e) {
			// Out of memory empties the memory cache; no result is posted in this case.
			owner.clearMemory();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
