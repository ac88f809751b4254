/*
 * Groups the local media of one month: a label string, a count, a raw list of files, a checked
 * flag, and a creation date from which the numeric year and month are derived. Setting the date is
 * the only way yearValue and monthValue change.
 */
package com.priviren.xcloud.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** 本地指定月的媒体资源 */
public final class LocalMonthMedia extends BaseEntity {

	/**
	 * Shared by every instance. The pattern yields a four-digit year and a two-digit month joined
	 * by a hyphen, which setCreateDate splits on '-'.
	 */
	static final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
	private String month;
	private int count;
	private boolean checked = false;
	private int yearValue;
	private int monthValue;
	private Date createDate;

	@SuppressWarnings("rawtypes")
	private List localFileList; // 该月的媒体资源

	private boolean lastWeek = false;

	public final int getMonthValue() {
		return monthValue;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setMonth(String month) {
		this.month = month;
	}

	@SuppressWarnings("rawtypes")
	public final void setLocalFileList(List localFileList) {
		this.localFileList = localFileList;
	}

	public final int getYearValue() {
		return yearValue;
	}

	public final int getCount() {
		return count;
	}

	public final void setCreateDate(Date createDate) {
		this.createDate = createDate;
		// A null date clears createDate but leaves yearValue and monthValue at their previous
		// numbers.
		if (createDate != null) {
			String value;
			try {
				// For a date in the seventh month, the text ends in -07, and parseInt turns the
				// two parts into the year and 7. The format uses the default time zone, so a date
				// near a month boundary can fall into a different month than it would in UTC.
				value = monthFormat.format(createDate);
				String[] values = value.split("-");
				this.yearValue = Integer.parseInt(values[0]);
				this.monthValue = Integer.parseInt(values[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	@SuppressWarnings("rawtypes")
	public final List getLocalFileList() {
		return localFileList;
	}

	public final Date getCreateDate() {
		return createDate;
	}

	@Override
	public final String toString() {
		return "LocalMonthMedia [month=" + month + ", count=" + count + ", isChecked=" + checked + ", createDate=" + createDate + ", localFileList=" + localFileList
				+ ", isLastWeek=" + lastWeek + ", monthValue=" + monthValue + ", yearValue=" + yearValue + "]";
	}

}
