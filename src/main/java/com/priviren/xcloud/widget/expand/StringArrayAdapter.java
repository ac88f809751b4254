package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.priviren.xcloud.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A BaseAdapter backed by a list of strings that can be filtered by the
 * user's input. Each item is shown in a TextView.
 * 
 */
public final class StringArrayAdapter extends BaseAdapter implements Filterable {
	/** The m context. */
	private Context context;
	
	/** The drop down resource id. */
	private int dropDownResourceId;
	
	/** The field id. */
	private int fieldId = 0;
	
	/** The filter. */
	private ArrayFilter filter;
	
	/** The inflater. */
	private LayoutInflater inflater;
	
	/** The items. */
	List items;
	
	/** 是否已notifyDataSetChanged. */
	private boolean dataChanged = true;
	
	/** The m objects. */
	ArrayList originalValues;
	
	/** The m resource. */
	private int viewResourceId;
	
	/** The lock. */
	final Object lock = new Object();

	/**
	 * Instantiates a new array string adapter.
	 * 
	 * @param context
	 *            The current context.
	 * @param objects
	 *            The objects to represent in the ListView.
	 */
	public StringArrayAdapter(Context context, Object[] objects) {
		// Arrays.asList wraps the array without copying, so the list is fixed-size and later
		// writes to the array show through.
		init(context, Arrays.asList(objects));
	}

	/**
	 * Instantiates a new array string adapter.
	 *
	 * @param context the context
	 * @param objects the objects
	 */
	public StringArrayAdapter(Context context, List objects) {
		init(context, objects);
	}

	/**
	 * 创建 from resource.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set of the
	 *            item whose view we want.
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @param resource
	 *            The resource ID for a layout file containing a TextView to use
	 *            when instantiating views.
	 * @return the view
	 */
	private View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View view;
		TextView text;

		// A recycled view is assumed to come from the same layout.
		if (convertView == null)
			view = inflater.inflate(resource, parent, false);
		else
			view = convertView;

		try {
			// fieldId 0 means the layout root itself must be the TextView. init always sets it to
			// 0.
			if (fieldId == 0)
				text = (TextView) view;
			else
				text = (TextView) view.findViewById(fieldId);
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter",
					"You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}

		// Every item must be a String or null. Any other type fails this cast.
		text.setText((String) getItem(position));

		return view;
	}

	/**
	 * 初始化数据.
	 * 
	 * @param context
	 *            the context
	 * @param objects
	 *            the objects
	 */
	private void init(Context context, List objects) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows and drop-down rows use the same layout.
		this.dropDownResourceId = R.layout.auto_complete_textview_layout;
		this.viewResourceId = R.layout.auto_complete_textview_layout;
		items = objects;
		fieldId = 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		// With no list, for example after a filter returns null, the count is 0.
		return items != null ? items.size() : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				dropDownResourceId);
	}

	/* (non-Javadoc)
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public final Filter getFilter() {
		// One filter is created lazily and kept, so its snapshot of the original items is shared
		// by every filtering run.
		if (filter == null)
			filter = new ArrayFilter(this, (byte) 0);

		return filter;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		// Ids are positions in the current, possibly filtered, list, so an item's id changes when
		// the filter result changes.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return createViewFromResource(position, convertView, parent,
				viewResourceId);
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#notifyDataSetChanged()
	 */
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Also set for notifications raised by the filter's results.
		dataChanged = true;
	}
}
