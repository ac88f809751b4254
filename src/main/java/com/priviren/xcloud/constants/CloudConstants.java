/*
 * Shared cloud constants: a port number that is public and not final, and the reserved default
 * folder names.
 */
package com.priviren.xcloud.constants;

public final class CloudConstants {

	public static int port = 15008;
	public static final String[] defaultFolderNames = new String[] {
	 		"$DEFAULT$"
			,"$DEFAULT_PIC$"
			,"$DEFAULT_MUSIC$"
			,"$DEFAULT_VIDEO$"
			,"$DEFAULT_DOC$"
			,"$DEFAULT_INSTANT$"
	};

}
