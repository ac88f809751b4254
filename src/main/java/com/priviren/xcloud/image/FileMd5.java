/*
 * Computes MD5 hex strings for files, either over the whole content or, on large files, over just
 * the first and last 25600 bytes. Both paths feed the single shared static digest and format the
 * result with toHexString. The hashing methods are synchronized on the class, so two calls never
 * interleave updates on that digest, and digest() resets it for the next call. Failures print a
 * stack trace and yield an empty string.
 */
package com.priviren.xcloud.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.priviren.xcloud.Test;

/**
 * Tool for calculate a file's MD5.
 * 
 */
public final class FileMd5 {
	protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	
	protected static MessageDigest digest = null;
	
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Test.class.getName() + "初始化失败，MessageDigest不支持MD5Util.");
			
			e.printStackTrace();
		}
	}
	
	public synchronized static String partialMd5(File file){
		if(file == null || !file.exists()) {
			return "";
		}
		
		long fileSize = file.length();
		
		byte[] data = null;
		
		byte[] headData = new byte[25600];
		
		byte[] tailData = new byte[25600];
		
		byte[] md5 = null;
		
		RandomAccessFile raf = null;
	
		try{
			raf = new RandomAccessFile(file, "r");
			
			// Files over 51200 bytes hash the head plus the tail only. For example, a 100000-byte
			// file hashes bytes 0–25599 and 74400–99999. Files of 51200 bytes or less, including
			// empty ones, are hashed whole.
			if(fileSize > 51200L) {
				// Read head data.
				raf.read(headData);
				
				// Read tail data.
				raf.seek(fileSize - 25600L);

				raf.read(tailData);
				
				data = new byte[headData.length + tailData.length];
				
				System.arraycopy(headData, 0, data, 0, headData.length);
				// The tail lands at offset 25600, right after the head, because both buffers have
				// the same length.
				System.arraycopy(tailData, 0, data, tailData.length, tailData.length);
			} else {
				data = new byte[(int) fileSize];
				
				raf.read(data);
			}
			
			// Calculate the file's MD5.
			digest.update(data);
			
			md5 = digest.digest();
			
			String string = toHexString(md5);
			
			return string;
		}catch(Exception exception){		

			exception.printStackTrace();
		}finally{
			if(raf != null){
				try{
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		return "";
	}
	
	public static String partialMd5(String filePath){
		return partialMd5(new File(filePath));
	}
	
	/**
	 * Convert a byte array to hex string.
	 * 
	 * @param bytes The byte array.
	 * @return The upper case hex string.
	 * 
	 */
	private static String toHexString(byte[] bytes){
		int length = bytes.length;
		
		StringBuffer buffer = new StringBuffer(length * 2);
		
		int end = 0 + length;
		
		// Each byte becomes two hex digits. Masking keeps negative bytes in range, so byte -1
		// gives indexes 15 and 15, that is "ff", which becomes "FF" after upper-casing.
		for (int index = 0; index < end; index++) {
			int value = bytes[index];
			
			char high = HEX_DIGITS[((value & 0xF0) >> 4)];
			
			char low = HEX_DIGITS[(value & 0xF)];
			
			buffer.append(high);
			
			buffer.append(low);
		}

		return buffer.toString().toUpperCase();
	}
	
	public final synchronized static String fullMd5(File file) {
		MappedByteBuffer mappedByteBuffer;
		
		FileInputStream in = null;
		
		String md5 = "";
		
		try {
			in = new FileInputStream(file);
			
			// Maps the file read-only from 0 to its current length and feeds the mapping to the
			// digest in one update.
			mappedByteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			
			// Calculate file's MD5.
			digest.update(mappedByteBuffer);
			
			md5 = toHexString(digest.digest());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return md5;
	}
} // End public final class FileMd5
