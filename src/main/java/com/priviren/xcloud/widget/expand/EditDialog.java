package com.priviren.xcloud.widget.expand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.priviren.xcloud.R;

/**
 * 描 述： 可编辑对话框.
 */
public final class EditDialog extends Dialog implements DialogInterface {

	/**
	 * 创建新的 edit dialog 控件.
	 *
	 * @param context 上下文
	 * @param theme 主题
	 */
	public EditDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Gets the edit text.
	 *
	 * @return the edit text
	 */
	public final EditText getEditText() {
        // DialogBuilder makes this field visible only after setEditable. Otherwise it stays
        // hidden.
        return (EditText)findViewById(R.id.editText);
    }
 
    /* (non-Javadoc)
     * @see android.app.Dialog#show()
     */
	@Override
	public final void show() {
        // Adds nothing to the superclass.
        super.show();
    }
}
