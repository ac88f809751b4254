/*
 * Stores one preference entry: a string key, a PreferenceValueType tag, and separate slots for
 * string, boolean, int, date, long and float values. Nothing in the class links the tag to the
 * slot that actually holds the value. Each unset slot keeps its Java default (null, false, 0 or
 * 0.0), so the getters cannot tell an unset slot from a stored zero or false.
 */
package com.priviren.xcloud.data;

import com.priviren.xcloud.status.PreferenceValueType;

import java.util.Date;

public final class GlobalData extends BaseEntity {

	private String key; // Key
	private PreferenceValueType dataType; // 数据类型

	private String stringValue;
	private boolean booleanValue;
	private int intValue;
	private Date dateValue;
	private long longValue;
	private float floatValue;

	public final String getKey() {
		return key;
	}

	public final void setFloatValue(float floatValue) {
		this.floatValue = floatValue;
	}

	public final void setIntValue(int iValue) {
		intValue = iValue;
	}

	public final void setDataType(PreferenceValueType dataType) {
		this.dataType = dataType;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setBooleanValue(boolean booleanValue) {
		this.booleanValue = booleanValue;
	}

	public final String getStringValue() {
		return stringValue;
	}

	public final void setLongValue(long longValue) {
		this.longValue = longValue;
	}

	public final void setStringValue(String strValue) {
		stringValue = strValue;
	}

	public final void setDateValue(Date dateValue) {
		this.dateValue = dateValue;
	}

	public final boolean getBooleanValue() {
		return booleanValue;
	}

	public final int getIntValue() {
		return intValue;
	}

	public final Date getDateValue() {
		return dateValue;
	}

	public final long getLongValue() {
		return longValue;
	}

	public final float getFloatValue() {
		return floatValue;
	}

	public final PreferenceValueType getDataType() {
		return dataType;
	}

	@Override
	public final String toString() {
		// The labels mStr, mBoolean, mInt, mDate, mLong and mFloat differ from the field names, so
		// any text matched against this output must use these labels.
		return "GlobalData{" + "key='" + key + '\'' + ", mStr='" + stringValue
				+ '\'' + ", mBoolean=" + booleanValue + ", mInt=" + intValue
				+ ", mDate=" + dateValue + ", mLong=" + longValue + ", mFloat="
				+ floatValue + ", dataType=" + dataType + '}';
	}

}
