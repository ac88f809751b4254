/*
 * Renames a remote file through a title-bar screen. It reads "filePath", "fileDate" and "fileName"
 * from the intent and shows the given name as the title. The name in the input is taken from the
 * path. The rename button runs nested checks for empty, invalid and unchanged names. Only a real
 * change shows a progress dialog and starts RenameNewFileThread with this activity; every exit
 * path returns result code 2.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.priviren.newwifi.R;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class MyFileRenameNewActivity extends BaseNewWiFiActivity implements View.OnClickListener {
    private Button confirmButton, cancelButton;
    private TextView backButton5;
	private TextView titleText3;
	private EditText nameInput;
    private String filePath;
    private String fileDate;
    private View toggleContainer;
    private ToggleButton toggleButton;

    ProgressDialog progressDialog;
    String parentPath;
    String oldName;
    String newName;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.my_file_xcloud_renamefileactivity_new);
        confirmButton = ((Button) findViewById(R.id.btn_file_rename));
        cancelButton = ((Button) findViewById(R.id.btn_file_cancelrename));
        backButton5 = ((TextView) findViewById(R.id.tv_title_back));
        backButton5.setOnClickListener(this);
        titleText3 = ((TextView) findViewById(R.id.tv_title));
        toggleContainer = findViewById(R.id.renameImportView);
        toggleButton = (ToggleButton) toggleContainer.findViewById(R.id.share_tb_toggle);
        // The toggle in the rename view starts checked.
        toggleButton.setChecked(true);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nameInput = ((EditText) findViewById(R.id.et_file_rename));
        Intent localIntent = getIntent();
        if (localIntent != null) {
            this.filePath = localIntent.getStringExtra("filePath");
            this.fileDate = localIntent.getStringExtra("fileDate");
            // The "fileName" extra only sets the title; oldName is then replaced by the name taken
            // from filePath, and that name is what the rename compares against.
            this.oldName = localIntent.getStringExtra("fileName");
            // An empty path closes the screen, since there is nothing to rename.
            if (TextUtils.isEmpty(this.filePath)) {
                finish();
            }
            titleText3.setText(oldName);
        } else {
            finish();
        }
        this.parentPath = FileUtils.getParentPath(this.filePath);
        this.oldName = FileUtils.getFileName(this.filePath);
        this.newName = this.oldName;
        nameInput.setText(this.oldName);
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
	        case R.id.tv_title_back: {
	        	// The back arrow and cancel both return code 2 with an empty intent.
	        	Intent intent = new Intent();
	        	setResult(2, intent);
	        	finish();
	        	break;
	        }
	        case R.id.btn_file_cancelrename:{
	        	Intent intent = new Intent();
	        	setResult(2, intent);
	        	finish();
	        	break;
	        }
	        case R.id.btn_file_rename:{
	        	// Checks are nested so that only the first failing one shows its toast, and the
	        	// screen stays open after a failure.
	        	this.newName = nameInput.getEditableText().toString();
	            if (TextUtils.isEmpty(this.newName)) {
	                ToastUtils.showResource(R.string.xcloud_myfileactivity_rename_invalidname_isempty, 0);
	            }else {
	                if (!FileUtils.isValidFileName(this.newName)) {
	                    ToastUtils.showResource(R.string.xcloud_myfileactivity_rename_invalidname, 0);
	                }else {
	                    // The case-insensitive match treats a change only in letter case as no
	                    // rename and closes with code 2.
	                    if (this.newName.equalsIgnoreCase(this.oldName)) {
					    	Intent intent = new Intent();
					    	setResult(2, intent);
	                        finish();
	                    }else {
	    	                // An already showing dialog is reused. It cannot be cancelled, so the
	    	                // user waits for the rename thread.
	    	                if (this.progressDialog == null || !this.progressDialog.isShowing()) {
	    	                    this.progressDialog = ProgressDialog.showWithMessage(this, "");
	    	                    this.progressDialog.setCancelable(false);
	    	                }
	    	                RenameNewFileThread renameNewFileThread = new RenameNewFileThread(MyFileRenameNewActivity.this);
	    	                renameNewFileThread.start();
	                    }
	                }
	            } 
	        	break;
	        }
    	}
    }

    public void onBackPressed() {
    	// Back returns code 2 with no intent, while the back arrow and cancel pass an empty one.
    	setResult(2);
        super.onBackPressed();
    }

    protected void onDestroy() {
        // Dismissing a showing dialog keeps it from outliving the activity's window.
        if ((this.progressDialog != null) &&
            (this.progressDialog.isShowing())) {
			this.progressDialog.dismiss();
		}
        super.onDestroy();
    }
}
