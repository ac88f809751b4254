/*
 * Checks that the left-title sticky grid pads each section of the wrapped adapter to whole rows
 * and passes item clicks on in the wrapped adapter's positions: with three columns, sections of 4
 * and 2 items fill nine cells.
 */
package com.priviren.xcloud.thirdparty.stickygridheaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickyGridHeadersLeftTitleGridViewTest {

	/** Two sections, of 4 and 2 items. */
	static final class Months extends ArrayAdapter<String> implements af {
		Months() {
			super(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
					Arrays.asList("a", "b", "c", "d", "e", "f"));
		}

		public int a(int section) {
			return section == 0 ? 4 : 2;
		}

		public View a(View convertView, ViewGroup parent) {
			return convertView != null ? convertView : new View(getContext());
		}

		public int c() {
			return 2;
		}

		public String b(int section) {
			return String.valueOf(section + 3);
		}

		public String c(int section) {
			return "2014";
		}
	}

	@Test
	public void sectionsStartOnNewRowsAndClicksGiveTheAdaptersPositions() {
		StickyGridHeadersLeftTitleGridView grid = new StickyGridHeadersLeftTitleGridView(RuntimeEnvironment.getApplication());
		grid.setNumColumns(3);
		grid.setAdapter(new Months());
		grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 600, 800);

		// a b c / d _ _ / e f _
		ListAdapter cells = grid.getAdapter();
		// Section 0 takes cells 0 to 5 (d at 3, padding at 4 and 5), and section 1 starts on the
		// next row at 6, so 4 + 2 items plus 3 padding cells make 9.
		assertEquals(9, cells.getCount());
		assertEquals("d", cells.getItem(3));
		assertNull(cells.getItem(4));
		assertEquals("e", cells.getItem(6));

		final int[] clicked = { -1 };
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked[0] = position;
			}
		});
		// Cell 6 holds e, which is item 4 of the wrapped adapter, so the listener gets 4 rather
		// than 6.
		grid.performItemClick(null, 6, 6);
		assertEquals(4, clicked[0]);
		// Reset so the next assertion shows that a click on padding cell 5 never called the
		// listener.
		clicked[0] = -1;
		grid.performItemClick(null, 5, 5);
		assertEquals(-1, clicked[0]);
	}
}
