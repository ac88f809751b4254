package com.priviren.xcloud.image;

/**
 * A window of positions in a list: its first and last position, and the current item's
 * position counted from the first.
 */
public final class SectionRange {

	private final int start;
	private final int current;
	private final int end;

	public SectionRange(int start, int current, int end) {
		this.start = start;
		this.current = current;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getCurrent() {
		return current;
	}

	public int getCurrentPosition() {
		return current;
	}

	public int getEnd() {
		return end;
	}
}
