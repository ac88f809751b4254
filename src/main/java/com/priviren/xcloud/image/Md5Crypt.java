package com.priviren.xcloud.image;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5Crypt algorithm, as used for FreeBSD /etc/shadow passwords.
 */
final class Md5Crypt{
	private static final String toBase64Chars(long value, int max)	{
		StringBuffer buffer = new StringBuffer();
		
		String base64Chars = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		
		while(--max >= 0) {
			buffer.append(base64Chars.charAt((int)(value & 0x3F)));
			
			value >>>= 6;
		}
		
		return buffer.toString();
	}

	/**
	 * Hashes a password with the MD5Crypt algorithm and the "$1$" magic.
	 * 
	 * @param password
	 *            The plaintext password. <br>
	 * @param salt
	 *            The salt string. <br>
	 * 
	 * @return The magic, the salt (at most 8 characters), a '$' and the
	 *         22 characters of the encoded hash.
	 * 
	 */
	protected static final String crypt(String password, String salt){
		return md5Crypt(password, salt, "$1$");
	}

	/**
	 * Computes the MD5Crypt hash of a password.
	 * 
	 * @return The encoded hash, or null if MD5 is not available.
	 * 
	 */
	private static String md5Crypt(String password, String salt, String magic) {
		MessageDigest ctx;
		
		MessageDigest ctx1;
		
		try {
			ctx = MessageDigest.getInstance("md5");
			
			ctx1 = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException ex) {
			System.err.println(ex);
			
			return null;
		}

		if (salt.startsWith(magic)) {
			salt = salt.substring(magic.length());
		}

		if (salt.indexOf('$')!= -1) {
			salt = salt.substring(0, salt.indexOf('$'));
		}

		if (salt.length() > 8) {
			salt = salt.substring(0, 8);
		}

		ctx.update(password.getBytes()); /* The password first */
		
		ctx.update(magic.getBytes()); /* Then our magic string */
		
		ctx.update(salt.getBytes()); /* Then the raw salt */

		/*
		 * Compute an MD5 sum for password, salt, and password again
		 */
		ctx1.update(password.getBytes());
		
		ctx1.update(salt.getBytes());
		
		ctx1.update(password.getBytes());
		
		byte[] finalState = ctx1.digest();

		/*
		 * Add the final state once for every 16 characters of the password.
		 */
		for (int pl = password.length(); pl > 0; pl -= 16) {
			ctx.update(finalState, 0, pl > 16 ? 16 : pl); /* Add for any character in the key */
		}

		clearBytes(finalState);

		/* For every 1 bit in the password length, the first (zeroed) byte of the
		 * final state is added, for every 0 bit the first character of the password.
		 */
		for (int i = password.length(); i != 0; i >>>= 1) {
			if ((i & 1) != 0) {
				ctx.update(finalState, 0, 1);
			} else {
				ctx.update(password.getBytes(), 0, 1);
			}
		}

		/* Now make the output string */
		finalState = ctx.digest();

		String out;

		MessageDigest iterativeCtx;

		/*
		 * 1000 rounds of further MD5 sums.
		 */
		for (int i = 0; i < 1000; i++) {
			// New context.
			try {
				iterativeCtx = MessageDigest.getInstance("md5");
			} catch (NoSuchAlgorithmException ex) {
				return out = null;
			}

			/* Add key or last result */
			if ((i & 1) != 0) {
				iterativeCtx.update(password.getBytes());
			} else {
				iterativeCtx.update(finalState, 0, 16);
			}

			/* Add salt for numbers not divisible by 3 */
			if (i % 3 != 0) {
				iterativeCtx.update(salt.getBytes());
			}

			/*
			 * Add key for numbers not divisible by 7.
			 */
			if (i % 7 != 0) {
				iterativeCtx.update(password.getBytes());
			}

			/* Add key or last result */
			if ((i & 1) != 0) {
				iterativeCtx.update(finalState, 0, 16);
			} else {
				iterativeCtx.update(password.getBytes());
			}

			/* Create intermediate result */
			finalState = iterativeCtx.digest();
		}

		/* Now make the output string. */
		StringBuffer buf = new StringBuffer().append(magic).append(salt).append("$");

		/*
		 * Encode the final state in groups of three bytes, in the MD5Crypt byte order.
		 */
		buf.append(toBase64Chars((finalState[0] & 0xFF) << 16 | (finalState[6] & 0xFF) << 8 | finalState[12] & 0xFF, 4))
		
		.append(toBase64Chars((finalState[1] & 0xFF) << 16 | (finalState[7] & 0xFF) << 8 | finalState[13] & 0xFF, 4))
		
		.append(toBase64Chars((finalState[2] & 0xFF) << 16 | (finalState[8] & 0xFF) << 8 | finalState[14] & 0xFF, 4))
		
		.append(toBase64Chars((finalState[3] & 0xFF) << 16 | (finalState[9] & 0xFF) << 8 | finalState[15] & 0xFF, 4))
		
		.append(toBase64Chars((finalState[4] & 0xFF) << 16 | (finalState[10] & 0xFF) << 8 | finalState[5] & 0xFF, 4))
		
		.append(toBase64Chars(finalState[11] & 0xFF, 2));

		clearBytes(finalState);

		out = buf.toString();

		return out;
	}

	/**
	 * Zero out a byte array.
	 * 
	 * @param data
	 *            The byte array.
	 * 
	 */
	private static final void clearBytes(byte[] data) {        
		for (int i = 0; i < data.length; i++) {
			data[i] = 0;
		}
	}
} // End final class Md5Crypt
