/*
 * Renames a remote file whose path and date arrive in the "filePath" and "fileDate" extras.
 * onCreate splits the path into parentPath and oldName, fills the input and picks an icon from the
 * file's category and document type. On rename, the new name is checked for emptiness and
 * validity. An unchanged name just closes; otherwise a progress dialog is shown and
 * RenameFileThread is started with this activity. Cancel, Back and an unchanged name all return
 * result code 2.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.xcloud.status.DocumentType;
import com.priviren.xcloud.status.FileCategory;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.widget.expand.ProgressDialog;
import com.priviren.xcloud.widget.expand.ToastUtils;

public class MyFileRenameActivity extends BaseNewWiFiActivity implements View.OnClickListener {
    private Button renameButton, cancelButton;
    private ImageButton clearButton;
    private ImageView fileIcon;
    private EditText nameInput;
    private TextView dateText;
    private String filePath;
    private String fileDate;
    /**
     * oldName, parentPath and newName are package-visible so other classes in this package can
     * read the rename's inputs.
     */
    String oldName;
    ProgressDialog progressDialog;
    String parentPath;
    String newName;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.xcloud_myfilerenameactivity);
        this.renameButton = ((Button) findViewById(R.id.btnRename));
        this.cancelButton = ((Button) findViewById(R.id.btnCancelRename));
        this.clearButton = ((ImageButton) findViewById(R.id.ibFileRenameClear));
        this.fileIcon = ((ImageView) findViewById(R.id.ivFileRenameIcon));
        this.nameInput = ((EditText) findViewById(R.id.etRenameFile));
        this.dateText = ((TextView) findViewById(R.id.tvFileRenameDate));
        this.renameButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        Intent localIntent = getIntent();
        if (localIntent != null) {
            this.filePath = localIntent.getStringExtra("filePath");
            this.fileDate = localIntent.getStringExtra("fileDate");
            // With no path there is nothing to rename, so the screen closes.
            if (TextUtils.isEmpty(this.filePath)) {
                finish();
            }
        } else {
            finish();
        }
        // The parent folder and the bare name are taken from the full path by FileUtils.
        this.parentPath = FileUtils.getParentPath(this.filePath);
        this.oldName = FileUtils.getFileName(this.filePath);
        // newName starts equal to oldName and is only overwritten when rename is pressed.
        this.newName = this.oldName;
        this.nameInput.setText(this.oldName);
        this.dateText.setText(this.fileDate);
        // Each branch sets one icon and returns, ending onCreate; categories not listed fall to
        // the unknown icon.
        switch (FileCategory.fromFileName(this.oldName)) {
        case IMAGE:
            this.fileIcon.setImageResource(R.drawable.remote_file_list_format_image);
            return;
        case AUDIO:
            this.fileIcon.setImageResource(R.drawable.remote_file_list_format_music);
            return;
        case VIDEO:
            this.fileIcon.setImageResource(R.drawable.remote_file_list_format_video);
            return;
        case DOCUMENT:
            // Every inner case returns, so no document type falls through to the outer default;
            // unlisted types get the unknown icon here.
            switch (DocumentType.fromFileName(this.oldName)) {
            default:
                this.fileIcon.setImageResource(R.drawable.icon_unknown);
                return;
            case EXCEL:
                this.fileIcon.setImageResource(R.drawable.icon_xls);
                return;
            case WORD:
                this.fileIcon.setImageResource(R.drawable.icon_doc);
                return;
            case PDF:
                this.fileIcon.setImageResource(R.drawable.icon_pdf);
                return;
            case PPT:
                this.fileIcon.setImageResource(R.drawable.icon_xls);
                return;
            case TXT:
                this.fileIcon.setImageResource(R.drawable.remote_file_list_format_txt);
                return;
            }
        default:
            this.fileIcon.setImageResource(R.drawable.icon_unknown);
            return;
        }
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
        // Clicks from other views are ignored; only the rename button breaks out to the checks
        // below.
        default:
            return;
        case R.id.ibFileRenameClear:
            this.nameInput.setText("");
            return;
        case R.id.btnCancelRename:
            setResult(2);
            finish();
            return;
        case R.id.btnRename:
            break;
        }
        // Checks run in order: empty, then invalid characters via FileUtils, then unchanged. Each
        // failure shows a short toast and keeps the screen open.
        this.newName = this.nameInput.getEditableText().toString();
        if (TextUtils.isEmpty(this.newName)) {
            ToastUtils.showResource(R.string.xcloud_myfileactivity_rename_invalidname_isempty, 0);
            return;
        }
        if (!FileUtils.isValidFileName(this.newName)) {
            ToastUtils.showResource(R.string.xcloud_myfileactivity_rename_invalidname, 0);
            return;
        }
        // The comparison ignores case, so renaming "Photo.JPG" to "photo.jpg" counts as no change
        // and just returns code 2.
        if (this.newName.equalsIgnoreCase(this.oldName)) {
            setResult(2);
            finish();
            return;
        }
        // A dialog already showing is reused. It cannot be cancelled, so the user waits for the
        // rename thread.
        if ((this.progressDialog == null) || (!this.progressDialog.isShowing())) {
            this.progressDialog = ProgressDialog.showWithMessage(this, "");
            this.progressDialog.setCancelable(false);
        }
        new RenameFileThread(this).start();
    }

    public void onBackPressed() {
        // Back reports code 2, the same as cancel.
        setResult(2);
        super.onBackPressed();
    }

    protected void onDestroy() {
        // Dismissing a showing dialog keeps it from outliving the activity's window.
        if (this.progressDialog != null) {
            boolean bool = this.progressDialog.isShowing();
            if (bool) {
                this.progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
