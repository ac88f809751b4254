/*
 * Shows short messages through one shared Toast. obtainToast refreshes the cached toast in place
 * when the text repeats and builds a new one otherwise. show displays the result only when
 * NetworkUtils.isAppOnForeground returns true. Calling setCustomIds first makes each toast built
 * afterwards use an inflated custom layout instead of Toast.makeText.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.R;
import com.priviren.xcloud.image.NetworkUtils;

public final class ToastUtils {
	private static String lastText = "";

	private static Toast toast = null;

	/**
	 * Synchronized because the cached toast and lastText are static and shared by all callers. Any
	 * exception is printed, and the current cached toast is returned, which may be null.
	 */
	private static synchronized Toast obtainToast(Context context, String text, int duration) {
		TextView textView = null;
		try {
			if (lastText.equals(text) && toast != null) {
				if (customLayoutId != -1 && customTextId != -1) {
					textView = (TextView) toast.getView().findViewById(customTextId);
				}
				// The text view is null when no custom ids are set, or when the cached toast was
				// built before setCustomIds and its view lacks that id; the plain setText path
				// then applies.
				if (textView != null) {
					textView.setText(text);
				} else {
					toast.setText(text);
				}
				toast.setDuration(duration);
			} else {
				if (customLayoutId != -1 && customTextId != -1) {
					toast = new Toast(AppState.getInstance().getContext());
					LayoutInflater inflater = (LayoutInflater)AppState.getInstance().getContext()
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				    View layout = inflater.inflate(customLayoutId, null);

				    textView = (TextView) layout.findViewById(customTextId);
					textView.setText(text);
					toast.setView(layout);
				} else {
					toast = Toast.makeText(context, text, duration);
				}
				toast.setDuration(duration);
			}
			lastText = text;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toast;
	}

	/* custom Toast */
	private static int customLayoutId = -1;
	private static int customTextId = -1;

	/**
	 * Until this runs both ids stay -1, so every toast comes from Toast.makeText.
	 */
	public static void setCustomIds() {
		customLayoutId = R.layout.toast_message;
		customTextId = R.id.tvToastMessage;
	}

	public static void showResource(int resId, int duration) {
		String text = AppState.getInstance().getContext().getString(resId);
		show(text, duration);
	}

	public static void show(String text, int duration) {
		Toast toast = obtainToast(AppState.getInstance().getContext(), text, duration);
		// A null toast means obtainToast failed before any toast was ever built.
		if (toast != null && NetworkUtils.isAppOnForeground(AppState.getInstance().getContext())) {
			toast.show();
		}
	}
}
