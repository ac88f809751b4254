package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priviren.xcloud.R;

/**
 * 描 述： 对话框生成器.
 */
public final class DialogBuilder {
	
	/** The context. */
	private Context context;
	
	/** The title. */
	private String title;
	
	/** The message. */
	private String message;
	
	/** The positive text. */
	private String positiveText;
	
	/** The negative text. */
	private String negativeText;
	
	/** The items. */
	private CharSequence[] items;
	
	/** is Cancelable. */
	boolean cancelable = true;
	
	/** is Editable. */
	private boolean editable = false;
	
	/** The content view. */
	private View contentView;
	
	/** 列表项点击监听. */
	DialogInterface.OnClickListener positiveListener;
	
	/** 确定按钮点击监听. */
	DialogInterface.OnClickListener negativeListener;
	
	/** 取消按钮点击监听. */
	DialogInterface.OnClickListener itemListener;
	
	/**
	 * Instantiates a new dialog builder.
	 *
	 * @param context 上下文
	 */
	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Sets the editable.
	 *
	 * @return the dialog builder
	 */
	 public DialogBuilder setEditable() {
		 editable = true;
		 return this;
	 }
	 
	/**
	 * Sets the message.
	 *
	 * @param messageId 消息
	 * @return the dialog builder
	 */
	public DialogBuilder setMessage(int messageId) {
		// The resource must be plain text, since getText's result is cast to String.
		message = (String) context.getText(messageId);
		return this;
	}

	/**
	 * Sets the positive button.
	 *
	 * @param buttonTextId 文本id
	 * @param listener 监听器
	 * @return the dialog builder
	 */
	public DialogBuilder setPositiveButton(int buttonTextId,
			DialogInterface.OnClickListener listener) {
		positiveText = (String) context.getText(buttonTextId);
		// This listener runs on the positive button. It is kept in negativeListener, which
		// PositiveClickListener reads.
		negativeListener = listener;
		return this;
	}

	/**
	 * Sets the content view.
	 *
	 * @param v 视图
	 * @return the dialog builder
	 */
	public DialogBuilder setContentView(View v) {
		contentView = v;
		return this;
	}

	/**
	 * Sets the message.
	 *
	 * @param message 消息
	 * @return the dialog builder
	 */
	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Sets the not cancelable.
	 *
	 * @return the dialog builder
	 */
	public DialogBuilder setNotCancelable() {
		// Stops button and list clicks from dismissing the dialog. Their listeners still run.
		cancelable = false;
		return this;
	}

	/**
	 * Sets the title.
	 *
	 * @param titleId 标题id
	 * @return the dialog builder
	 */
	public DialogBuilder setTitle(int titleId) {
		title = (String) context.getText(titleId);
		return this;
	}

	/**
	 * Sets the negative button.
	 *
	 * @param buttonTextId 按钮文字id
	 * @param listener 监听器
	 * @return the dialog builder
	 */
	public DialogBuilder setNegativeButton(int buttonTextId,
			DialogInterface.OnClickListener listener) {
		negativeText = (String) context.getText(buttonTextId);
		// This listener runs on the negative button. It is kept in itemListener, which
		// NegativeClickListener reads.
		itemListener = listener;

		return this;
	}

	/**
	 * Creates the dialog.
	 *
	 * @return the dialog
	 */
	public EditDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new layout, so one builder can create several dialogs that share
		// its listeners.
		EditDialog dialog = new EditDialog(context, R.style.DialogCustom);
		final View layout = inflater.inflate(R.layout.dialog, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		try {
			DisplayMetrics d = context.getResources().getDisplayMetrics();
			int width = d.widthPixels;

			WindowManager.LayoutParams params = dialog.getWindow()
					.getAttributes();
			params.x = 0;
			params.y = 0;
			// The dialog is 90% of the screen width: a 1080 px screen gives 972 px. Failures here
			// are only logged, and the default size stays.
			params.width = (int) (width * 0.9);
			dialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set the dialog title
		if (title == null)
			layout.findViewById(R.id.titleLayout).setVisibility(View.GONE);
		else {
			((TextView) layout.findViewById(R.id.title)).setText(title);
			layout.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
		}

		// Set the positive button
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.positiveButton))
					.setText(positiveText);

			// When this is the only button, it gets the centre background and no side padding.
			if (negativeText == null) {
				Button positiveButton = (Button) layout
						.findViewById(R.id.positiveButton);
				positiveButton.setBackgroundResource(R.drawable.dialog_center_btn_bg);
				positiveButton.setPadding(0,
						positiveButton.getPaddingTop(), 0,
						positiveButton.getPaddingBottom());
			}
			// Without a listener no click handler is set, so this button does not dismiss the
			// dialog.
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setOnClickListener(new PositiveClickListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.positiveButton)
					.setVisibility(View.GONE);
		}

		// Set the negative button
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.negativeButton))
					.setText(negativeText);

			if (positiveText == null) {
				Button negativeButton = (Button) layout
						.findViewById(R.id.negativeButton);
				negativeButton.setBackgroundResource(R.drawable.dialog_center_btn_bg);
				negativeButton.setPadding(0, negativeButton
						.getPaddingTop(), 0, negativeButton
						.getPaddingBottom());
			}
			// Without a listener no click handler is set, so this button does not dismiss the
			// dialog.
			if (itemListener != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setOnClickListener(new NegativeClickListener(this,
								dialog));
			}
		} else {
			layout.findViewById(R.id.negativeButton)
					.setVisibility(View.GONE);
		}

		// Set the content: list items, edit text, message or custom view
		if (items != null) {
			((ScrollView) layout.findViewById(R.id.scrollView))
					.setVisibility(View.GONE);
			// The list takes priority. When items are set, the edit field, message and contentView
			// are all ignored. contentView is also ignored when a message is set.
			ListView lv = ((ListView) layout.findViewById(R.id.items));
			lv.setVisibility(View.VISIBLE);
			lv.setAdapter(new ArrayAdapter(context,
					R.layout.dialog_listview_item, items));
			// Item clicks pass the clicked position as the which argument.
			lv.setOnItemClickListener(new ItemClickListener(this, dialog));
		}
		else if (editable) {
			((TextView) layout.findViewById(R.id.message))
			.setVisibility(View.GONE);
			((EditText) layout.findViewById(R.id.editText))
			.setVisibility(View.VISIBLE);
		}
		else if (message != null) {
			((TextView) layout.findViewById(R.id.message))
					.setText(message);
		} else if (contentView != null) {
			// if no message set
			// add the contentView to the dialog body
			((RelativeLayout) layout.findViewById(R.id.content))
					.removeAllViews();
			((RelativeLayout) layout.findViewById(R.id.content))
					.addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		// Outside touches never cancel, whatever setNotCancelable says. cancelable only affects
		// click handling.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}
}
