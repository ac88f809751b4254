/*
 * HashMap that lower-cases keys on storage and lookup, so "Photo" and "PHOTO" reach the same
 * entry.
 */
package com.priviren.xcloud.image;

import java.util.HashMap;
import java.util.Map;

public final class CaseInsensitiveMap extends HashMap
{

	public CaseInsensitiveMap()
	{
	}

	private static String normalizeKey(String s)
	{
		if(s != null)
			s = s.toLowerCase();
		return s;
	}

	public final Object putNormalized(String s, Object value)
	{
		return super.put(normalizeKey(s), value);
	}

	public final boolean containsKey(Object key)
	{
		// A non-string key is turned into its String.valueOf text before it is lower-cased.
		return super.containsKey(normalizeKey(String.valueOf(key)));
	}

	public final Object get(Object key)
	{
		return super.get(normalizeKey(String.valueOf(key)));
	}

	public final Object put(Object key, Object value)
	{
		// The key must be a String, or the cast throws ClassCastException.
		return putNormalized((String)key, value);
	}

	public final void putAll(Map map)
	{
	}

	public final Object remove(Object key)
	{
		return super.remove(normalizeKey(String.valueOf(key)));
	}
}
