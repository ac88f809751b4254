package com.priviren.xcloud.widget.expand;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.xcloud.R;

/**
 * 描 述： 进度条对话框.
 */
public final class ProgressDialog extends Dialog {

	/**
	 * 创建新的 progress dialog 控件.
	 * 
	 * @param context
	 *            上下文
	 * @param themeResId
	 *            int值
	 */
	private ProgressDialog(Context context, int themeResId) {
		super(context, themeResId);
		// Loaded once per dialog and reused on every attach.
		rotateAnim = AnimationUtils.loadAnimation(context,
				R.anim.public_rotate_anim);
	}

	/**
	 * 可显示对话框.
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            字符序列
	 * @return the progress dialog
	 */
	private static ProgressDialog createAndShow(Context context,
			CharSequence message) {
		ProgressDialog dialog = new ProgressDialog(context,
				R.style.ProgressDialogCustom);
		dialog.setContentView(R.layout.progress_dialog_view);
		dialog.getWindow().getAttributes().gravity = 17;

		TextView messageView = (TextView) dialog
				.findViewById(R.id.msgTxv);
		if (messageView != null)
			messageView.setText(message);

		// Neither the back key nor an outside touch closes it. Only dismiss() does.
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.setCanceledOnTouchOutside(false);

		// Showing a dialog for a finishing activity can throw, so the dialog is returned unshown.
		if (((context instanceof Activity))
				&& (((Activity) context).isFinishing()))
			return dialog;

		try {
			// Show failures are only logged. Callers always get a dialog, possibly not showing, so
			// dismissing it must tolerate that.
			dialog.show();
			return dialog;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return dialog;
	}

	/**
	 * 显示字符信息定义的字符串(简化版).
	 * 
	 * @param context
	 *            上下文
	 * @param messageResId
	 *            字符值
	 * @return the progress dialog
	 */
	public static ProgressDialog showWithMessageRes(Context context,
			int messageResId) {
		return createAndShow(context, context.getString(messageResId));
	}

	/**
	 * 显示字符信息定义的字符串.
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            字符信息
	 * @return the progress dialog
	 */
	public static ProgressDialog showWithMessage(Context context,
			CharSequence message) {
		return createAndShow(context, message);
	}

	/** The rotate anim. */
	private Animation rotateAnim;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#dismiss()
	 */
	public final void dismiss() {
		super.dismiss();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onAttachedToWindow()
	 */
	@Override
	public final void onAttachedToWindow() {
		ImageView progressImage = (ImageView) findViewById(R.id.progressDialogImg);
		if (progressImage != null) {
			// Clearing first makes the rotation restart from the beginning on each attach.
			progressImage.clearAnimation();
			progressImage.startAnimation(rotateAnim);
		}
		super.onAttachedToWindow();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onDetachedFromWindow()
	 */
	@Override
	public final void onDetachedFromWindow() {
		ImageView progressImage = (ImageView) findViewById(R.id.progressDialogImg);
		// Reset and cancel so the shared animation stops now and starts fresh on the next attach.
		rotateAnim.reset();
		rotateAnim.cancel();
		if (progressImage != null)
			progressImage.clearAnimation();
		super.onDetachedFromWindow();
	}
}
