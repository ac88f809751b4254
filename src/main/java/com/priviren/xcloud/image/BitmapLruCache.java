/*
 * Memory cache of bitmaps keyed by path and sized in bytes. Any bitmap leaving it, whether
 * evicted, replaced or removed, is still usable if not recycled, so it is kept in the owner's
 * soft-reference map.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageLoader2 owner;
	
	BitmapLruCache(ImageLoader2 owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Size is bytes per row times rows, so maxSize is a byte budget; a 100x100 ARGB_8888
		// bitmap counts 400 * 100 = 40000.
		return value.getRowBytes() * value.getHeight();
	}
	
	@Override
	protected void entryRemoved(boolean evicted, String key, 
			Bitmap oldValue, Bitmap newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
		
		if (oldValue != null && !oldValue.isRecycled()) {
			SoftReference<Bitmap> ref = new SoftReference<Bitmap>(oldValue);
			owner.softCache.put(key, ref);
		}
	}
}
