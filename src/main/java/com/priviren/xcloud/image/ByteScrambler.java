/*
 * Scrambles the first length bytes of a buffer in place with two steps, each its own inverse: an
 * XOR with a fixed keystream and a mirrored bit swap. encode runs XOR then swap, and decode runs
 * them in the opposite order, so decode(encode(x)) gives back x.
 */
package com.priviren.xcloud.image;

public final class ByteScrambler
{

	public ByteScrambler()
	{
	}

	public static void encode(byte data[], int length)
	{
		// The keystream restarts from the same seed on every call, so only length decides which
		// key meets which byte.
		xorWithKeystream(data, length);
		shuffleBits(data, length);
	}

	public static void decode(byte data[], int length)
	{
		shuffleBits(data, length);
		xorWithKeystream(data, length);
	}

	// swaps bit groups between bytes mirrored around the middle of the buffer
	private static void shuffleBits(byte data[], int length)
	{
		// For an odd length, the middle byte has no partner, so its adjacent bit pairs swap places
		// instead.
		if((length % 2) == 1)
		{
			int mid = (length - 1) / 2;
			data[mid] = (byte)((data[mid] & 0xaa) >> 1 | (data[mid] & 0x55) << 1);
			for(int offset = 1; offset < mid; offset++)
			{
				byte swapped = (byte)(0x5a & data[(mid - offset) - 1] | (int)(data[(mid + offset) + 1] & 0xa0) >> 5 | (int)(data[(mid + offset) + 1] & 5) << 5);
				data[(mid + offset) + 1] = (byte)(0x5a & data[(mid + offset) + 1] | (int)(data[(mid - offset) - 1] & 0xa0) >> 5 | (int)(data[(mid - offset) - 1] & 5) << 5);
				data[(mid - offset) - 1] = swapped;
			}

		} else
		{
			int mid = length / 2;
			// For length 4, mid is 2 and the pairs are (1,2) and then (0,3).
			for(int offset = 0; offset < mid; offset++)
			{
				byte swapped = (byte)(0x5a & data[(mid - offset) - 1] | (int)(data[mid + offset] & 0xa0) >> 5 | (int)(data[mid + offset] & 5) << 5);
				data[mid + offset] = (byte)(0x5a & data[mid + offset] | (int)(data[(mid - offset) - 1] & 0xa0) >> 5 | (int)(data[(mid - offset) - 1] & 5) << 5);
				data[(mid - offset) - 1] = swapped;
			}

		}
	}

	// XORs bytes 1..length-1 (from the end) with a keystream from the logistic map
	private static void xorWithKeystream(byte data[], int length)
	{
		double d = 0.40000000000000002D;
		while(--length > 0)
		{
			// The first key goes to the last byte: (int)(256*0.4) = 102, then d becomes 0.912,
			// which gives 233 for the byte before it.
			byte key = (byte)(int)(256D * d);
			d = d * 3.7999999999999998D * (1.0D - d);
			data[length] = (byte)(key ^ data[length]);
		}

	}
}
