package com.priviren.xcloud.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetworkUtilsTest {

	@Test
	public void macsAreWrittenAlikeWhateverTheirSeparators() {
		// The device list marks this phone by comparing the router's MACs with this form.
		assertEquals("00:11:22:AA:BB:CC", NetworkUtils.formatMac(":", "00-11-22-aa-bb-cc"));
		assertEquals("00:11:22:AA:BB:CC", NetworkUtils.formatMac(":", "001122aabbcc"));
		assertEquals("00-11-22-AA-BB-CC", NetworkUtils.formatMac("-", "00:11:22:aa:bb:cc"));
	}
}
