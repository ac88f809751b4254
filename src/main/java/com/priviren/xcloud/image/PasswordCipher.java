package com.priviren.xcloud.image;

public final class PasswordCipher {
	/**
	 * Encrypt a password using MD5 algorithm.
	 * 
	 * @param password
	 *            The password without cipher.
	 * @return MD5 result.
	 * 
	 */
	public static String encrypt(String password){
		return password != null ? Md5Crypt.crypt(password, "xcloud") : null;
	}
	
	/**
	 * Check if the string has been encrypted.
	 * 
	 * @param text The text to be validated.
	 * @return true if the text starts with the salt marker.
	 * 
	 */
	public static boolean isEncrypted(String text){
		return text != null ? text.startsWith("$1$xcloud$") : false;
	}

	/**
	 * Remove salt marker.
	 * 
	 * @param text The encrypted text.
	 * @return The text without the marker, or null.
	 * 
	 */
	public static String stripMarker(String text) {
		return text == null ? null : text.replace("$1$xcloud$", "");
	}
}
