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
	 * @param paramContext
	 *            上下文
	 * @param paramInt
	 *            int值
	 */
	private ProgressDialog(Context paramContext, int paramInt) {
		super(paramContext, paramInt);
		// Loaded once per dialog and reused on every attach.
		rotateAnim = AnimationUtils.loadAnimation(paramContext,
				R.anim.public_rotate_anim);
	}

	/**
	 * 可显示对话框.
	 * 
	 * @param paramContext
	 *            上下文
	 * @param paramCharSequence
	 *            字符序列
	 * @return the progress dialog
	 */
	private static ProgressDialog createAndShow(Context paramContext,
			CharSequence paramCharSequence) {
		ProgressDialog localProgressDialog = new ProgressDialog(paramContext,
				R.style.ProgressDialogCustom);
		localProgressDialog.setContentView(R.layout.progress_dialog_view);
		localProgressDialog.getWindow().getAttributes().gravity = 17;

		TextView localTextView = (TextView) localProgressDialog
				.findViewById(R.id.msgTxv);
		if (localTextView != null)
			localTextView.setText(paramCharSequence);

		// Neither the back key nor an outside touch closes it. Only dismiss() does.
		localProgressDialog.setCancelable(false);
		localProgressDialog.setOnCancelListener(null);
		localProgressDialog.setCanceledOnTouchOutside(false);

		// Showing a dialog for a finishing activity can throw, so the dialog is returned unshown.
		if (((paramContext instanceof Activity))
				&& (((Activity) paramContext).isFinishing()))
			return localProgressDialog;

		try {
			// Show failures are only logged. Callers always get a dialog, possibly not showing, so
			// dismissing it must tolerate that.
			localProgressDialog.show();
			return localProgressDialog;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localProgressDialog;
	}

	/**
	 * 显示字符信息定义的字符串(简化版).
	 * 
	 * @param paramContext
	 *            上下文
	 * @param paramInt
	 *            字符值
	 * @return the progress dialog
	 */
	public static ProgressDialog showWithMessageRes(Context paramContext,
			int paramInt) {
		return createAndShow(paramContext, paramContext.getString(paramInt));
	}

	/**
	 * 显示字符信息定义的字符串.
	 * 
	 * @param paramContext
	 *            上下文
	 * @param paramCharSequence
	 *            字符信息
	 * @return the progress dialog
	 */
	public static ProgressDialog showWithMessage(Context paramContext,
			CharSequence paramCharSequence) {
		return createAndShow(paramContext, paramCharSequence);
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
		ImageView localImageView = (ImageView) findViewById(R.id.progressDialogImg);
		if (localImageView != null) {
			// Clearing first makes the rotation restart from the beginning on each attach.
			localImageView.clearAnimation();
			localImageView.startAnimation(rotateAnim);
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
		ImageView localImageView = (ImageView) findViewById(R.id.progressDialogImg);
		// Reset and cancel so the shared animation stops now and starts fresh on the next attach.
		rotateAnim.reset();
		rotateAnim.cancel();
		if (localImageView != null)
			localImageView.clearAnimation();
		super.onDetachedFromWindow();
	}
}
