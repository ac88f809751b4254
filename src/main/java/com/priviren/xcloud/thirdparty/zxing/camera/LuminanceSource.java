/*
 * Reads a camera frame's first bytes, its luminance plane laid out row by row with dataWidth bytes
 * per row, through a crop rectangle. getRow and getMatrix copy bytes out of the shared frame array
 * at offset (y + top) * dataWidth + left, and crop narrows the window without copying. getBitmap
 * turns the matrix into an opaque grey bitmap.
 */
package com.priviren.xcloud.thirdparty.zxing.camera;

import android.graphics.Bitmap;

/**
 * The brightness (Y plane) of a camera preview frame, cut to the frame's scan area, for zxing to
 * decode; getBitmap gives the area as a grey picture.
 */
public final class LuminanceSource extends com.google.zxing.LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;

	public LuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height) {
		super(width, height);
		if (left < 0 || top < 0 || left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Example: with dataWidth 640, left 80 and top 60, row 0 starts at 60 * 640 + 80 = 38480.
		// A row array that is passed in is reused when it is long enough.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++) {
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		}
		return matrix;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	@Override
	public com.google.zxing.LuminanceSource crop(int left, int top, int width, int height) {
		// The height bound passed is this crop's bottom edge, so a sub-crop must end above it; the
		// new offsets are relative to this crop.
		return new LuminanceSource(yuvData, dataWidth, this.top + getHeight(), this.left + left, this.top + top,
				width, height);
	}

	/** The scan area as a grey picture. */
	public Bitmap getBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		byte[] matrix = getMatrix();
		for (int i = 0; i < pixels.length; i++) {
			int grey = matrix[i] & 0xff;
			// Multiplying by 0x00010101 copies the byte into red, green and blue, so 0x80 gives
			// 0xFF808080; the earlier & 0xff maps a signed byte such as -1 to 255.
			pixels[i] = 0xFF000000 | (grey * 0x00010101);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
