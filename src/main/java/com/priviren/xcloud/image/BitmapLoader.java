package com.priviren.xcloud.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;

public final class BitmapLoader {
	/**
	 * Create a bitmap from a local file.
	 * 
	 * @param filePath The path of the file to read the bitmap from.
	 * @return The decoded bitmap or null if the decoding failed.
	 * 
	 */
	public static Bitmap decodeFile(String filePath) {
		 Bitmap bitmap = null;
		 
		 try {
			 ParcelFileDescriptor fileDescriptor = openFile(filePath);
			 
			 bitmap = decodeWithDescriptor(filePath, fileDescriptor);
		 } catch (Exception exception) {
			 Log.e("xCloud", "got exception decoding bitmap ", exception);
			 
			 exception.printStackTrace();
		 }
		 
		 return bitmap;
	}
	
	/**
	 * Open the file descriptor for a file.
	 * 
	 * @param filePath The path of the file.
	 * @return Return the file descriptor or null if the file could not be opened.
	 */
	private static ParcelFileDescriptor openFile(String filePath) {
		if(filePath != null && !TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			
			try {
				return ParcelFileDescriptor.open (file, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (FileNotFoundException exception) {
				return null;
			}
		} else {
			return null;
		}
	}
	
	private static int calculateSampleSize(BitmapFactory.Options options, int targetSize){
		int sampleSize = 1;
		
		double w = options.outWidth;
		double h = options.outHeight;
		
		int candidateW = targetSize == -1 ? 1 : (int)Math.ceil(Math.sqrt(w * h / targetSize));
		
		if (128 >= candidateW && targetSize == -1) {
			candidateW = 1;
		}
		
		if (candidateW <= 8) {
			sampleSize = 1;
			while (sampleSize < candidateW) {
				sampleSize <<= 1;
			}
		} else {
			sampleSize = (candidateW + 7) / 8 * 8;
		}
		
		return sampleSize;
	}
	
	/**
	 *  Decodes the bitmap of a file, scaled down to about twice the screen's pixel count.
	 *  
	 *  If decoding runs out of memory, the memory cache is cleared and the sample size raised up to 8.
	 *  The file descriptor is closed afterwards.
	 * 
	 * @param filePath The path of the file.
	 * @param fileDescriptor The opened file descriptor, or null to open it here.
	 * @return The decoded bitmap or null.
	 */
	private static Bitmap decodeWithDescriptor(String filePath, ParcelFileDescriptor fileDescriptor){
		Bitmap bitmap = null;
		
		if(filePath == null || TextUtils.isEmpty(filePath)) {
			return bitmap;
		}
		
		File file = new File(filePath);
		
		if(!file.exists() || file.isDirectory() || file.isHidden()) {
			closeQuietly(fileDescriptor);
			return bitmap;
		}
		
		try{
			if(fileDescriptor == null) {
				fileDescriptor = openFile(filePath);
			}
			
			if (fileDescriptor != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				FileDescriptor fd = fileDescriptor.getFileDescriptor();
				
				{
					options.inJustDecodeBounds = true;
					BitmapManager.getInstance().decodeBitmap(fd, options);
					} 
				
				if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
					return  bitmap;
				}
				
				options.inSampleSize = calculateSampleSize(options, NetworkUtils.getScreenWidth() * NetworkUtils.getScreenHeight() * 2);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				
				while(true) {
					try {
						bitmap = BitmapManager.getInstance().decodeBitmap(fd, options);
						
						break;
					} catch (OutOfMemoryError exception) {
						ImageLoader2.getInstance().clearMemory();
						
						System.gc();
						
						if (options.inSampleSize == 8) {
							break;
						}
						
						options.inSampleSize++;
					}
				} // End while(true)
			}
		}catch(Throwable t){
			t.printStackTrace();
		}finally{
			closeQuietly(fileDescriptor);
		}
		
		return bitmap;
	}
	
	// Ignore Exception.
	private static void closeQuietly(ParcelFileDescriptor fileDescriptor){
		if (fileDescriptor != null) {
			try {
				fileDescriptor.close();
			} catch (Throwable tr) {
				// Ignore exception.
			}
		}
	}
}
