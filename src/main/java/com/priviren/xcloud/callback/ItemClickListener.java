/*
 * Click callback carrying the AdapterView, the clicked View and the position, but no row id.
 */
package com.priviren.xcloud.callback;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {

    void onItemClick2(AdapterView<?> parent, View view, int position);
}
