/*
 * Filters the adapter's strings against the typed text on the filter's worker thread, then swaps
 * the adapter's visible items on the UI thread. The full list is copied once into originalValues
 * under the adapter's lock, so every later pass filters that copy rather than the shrinking
 * results. Plain entries must start with the lowercased input, while entries beginning with "@"
 * act as suffixes appended to the input.
 */
package com.priviren.xcloud.widget.expand;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter.
 */
final class ArrayFilter extends Filter {
	
	/** The adapter. */
	final StringArrayAdapter adapter;

	/* (non-Javadoc)
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected final FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();

		if (adapter.originalValues == null) {
			synchronized (adapter.lock) {
				adapter.originalValues = new ArrayList(adapter.items);
			}
		}

		if (prefix == null || prefix.length() == 0) {
			synchronized (adapter.lock) {
				ArrayList list = new ArrayList(adapter.originalValues);
				results.values = list;
				results.count = list.size();
			}
		} else {
			String prefixString = prefix.toString().toLowerCase();

			ArrayList values = adapter.originalValues;
			int count = values.size();

			ArrayList newValues = new ArrayList(count);

			for (int i = 0; i < count; i++) {
				String value = (String) values.get(i);
				if (!TextUtils.isEmpty(value)) {
					
					// 以"@"开头的项作为后缀，拼接到输入内容之后
					boolean r;
					String temp = "";
					
					// For input "jo@a" and entry "@ab", searchString is "@a", temp becomes "b" and
					// the suggestion is "jo@ab"; with input "jo", which has no "@", the whole
					// entry is appended, giving "jo@ab".
					if(value.startsWith("@")){
						String lowerCaseValue = value.substring(0, 1).toLowerCase(); 
						if(prefixString.contains(lowerCaseValue)){
							String searchString = prefixString.substring(prefixString.indexOf(lowerCaseValue));
							if(value.contains(searchString)){
								int indexOfSearchPrefix = value.indexOf(searchString);
								temp = value.substring(indexOfSearchPrefix + searchString.length());
								r = true;
							} else r = false;
						} else {
							temp = value;
							r = true;
						}
					} else 
						r = value.startsWith(prefixString);

					if (r) {
						if(value.startsWith("@"))
							value = prefix + temp;
						
						// Suffix entries can build the same suggestion twice, so repeats are
						// skipped.
						if(!newValues.contains(value))
							newValues.add(value);
					}
				}
			}

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	/* (non-Javadoc)
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
	 */
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		// The filtered list becomes the shown list; an empty result invalidates the view instead
		// of refreshing it.
		adapter.items = (List) results.values;
		if (results.count > 0) 
			adapter.notifyDataSetChanged();
		else 
			adapter.notifyDataSetInvalidated();
}

	/**
	 * Instantiates a new array filter.
	 * 
	 * @param stringarrayadapter
	 *            the arrayadapter
	 */
	private ArrayFilter(StringArrayAdapter stringarrayadapter) {
		adapter = stringarrayadapter;
	}

	ArrayFilter(StringArrayAdapter stringarrayadapter, byte byte0) {
		this(stringarrayadapter);
	}
}
