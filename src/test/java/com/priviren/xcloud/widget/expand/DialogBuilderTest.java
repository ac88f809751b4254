/*
 * Builds an editable dialog with a message and a positive button but no title, and checks which
 * parts of its layout are shown: only the edit field and the positive button stay visible.
 */
package com.priviren.xcloud.widget.expand;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.priviren.xcloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogBuilderTest {

	@Test
	public void anEditableDialogWithoutTitleShowsOnlyTheFieldAndItsButton() {
		// setup() takes the activity through create, start and resume, so the dialog has a live
		// activity to show in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The message is set, yet it stays GONE once the dialog is editable, as the check on the
		// message view below expects.
		EditDialog dialog = new DialogBuilder(activity).setMessage("ignored").setEditable()
				.setPositiveButton(R.string.app_name, null).create();
		dialog.show();
		assertEquals(View.GONE, dialog.findViewById(R.id.titleLayout).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.message).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.editText).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.items).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.positiveButton).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
	}
}
