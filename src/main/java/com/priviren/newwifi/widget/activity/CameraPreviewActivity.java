/*
 * Previews a photo whose path arrives as the "filePath" extra. The image loads through
 * ImageLoader2 on each resume, and the bitmap is recycled on destroy. The ok button copies the
 * file into the camera directory under the root path, passes the copy to NetworkUtils.scanFile,
 * and goes back. The retake button first ensures a cloud connection, then saves and submits the
 * copy as an instant take-photo upload whose path is returned to the caller. Going back without
 * saving deletes the source file.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.constants.AppConstants;
import com.priviren.xcloud.correspondence.CloudConnectionHelper;
import com.priviren.xcloud.data.LocalFile;
import com.priviren.xcloud.data.UploadTask;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.image.ImageLoader2;
import com.priviren.xcloud.image.NetworkUtils;
import com.priviren.xcloud.status.TaskStartResult;
import com.priviren.xcloud.status.TaskType;
import com.priviren.xcloud.transfer.TransferManager;
import com.priviren.xcloud.widget.expand.ToastUtils;

import java.io.File;

/**
 * 预览图片页面
 */
public class CameraPreviewActivity extends BaseNewWiFiActivity implements View.OnClickListener {
    ImageView previewImage;
    /**
     * Recycled in onDestroy if set and not yet recycled.
     */
    Bitmap bitmap;
    private File file;
    private String filePath;
    /**
     * Root path + CAMERA_DIR + separator + source file name. A source /tmp/a.jpg becomes
     * <root><CAMERA_DIR>/a.jpg.
     */
    private String savedPath;
    /**
     * Once true, the copy is not repeated and going back no longer deletes the source file.
     */
    private boolean saved = false;
    private TextView backButton2;
    private TextView okButton;
    private Button retakeButton;

    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_preview_image);
        super.onCreate(arg0);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        filePath = intent.getStringExtra("filePath");
        file = new File(filePath);
        // A missing or zero-length file shows a toast and finishes the screen.
        if (file == null || !file.exists() || file.length() <= 0) {
            ToastUtils.showResource(R.string.camera_stop_need_file, Toast.LENGTH_SHORT);
            finish();
        }
        savedPath = FileUtils.getRootPath() + AppConstants.CAMERA_DIR + File.separator
                + file.getName();

        previewImage = (ImageView) findViewById(R.id.preview_image_preview);
        backButton2 = (TextView) findViewById(R.id.preview_image_back);
        okButton = (TextView) findViewById(R.id.preview_image_ok);
        retakeButton = (Button) findViewById(R.id.preview_image_retake);

        backButton2.setOnClickListener(this);
        okButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The preview is requested again on every resume. CameraBitmapCallback receives the
        // result.
        LocalFile lf = LocalFile.fromFile(file);
        ImageLoader2.getInstance().preload(lf,
                new CameraBitmapCallback(this));
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean copyToSaveDir() {
        // A saved copy that exists with the same length as the source counts as already copied: it
        // is scanned and true is returned with no copy. Otherwise the file is copied, overwrite
        // flag true, and scanned only if the copy succeeded and is non-empty. The copy result is
        // returned.
        boolean result;
        File cacheFile = new File(savedPath);
        if (cacheFile.exists() && cacheFile.length() == file.length()) {
            if (cacheFile.exists() && cacheFile.length() == file.length()) {
                NetworkUtils.scanFile(new File(savedPath));
                return true;
            } else {
                return false;
            }
        } else {
            result = FileUtils.copyFile(filePath, savedPath, true);
            if (result) {
                File file = new File(savedPath);
                if (file.exists() && file.length() > 0) {
                    NetworkUtils.scanFile(new File(savedPath));
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_image_ok:
                // The copy is only tried while nothing has been saved. On failure the screen stays
                // open with an error toast, so the user can try again.
                if (!saved) {
                    saved = copyToSaveDir();
                }
                if (saved) {
                    ToastUtils.showResource(R.string.camera_saved_to_local,
                            Toast.LENGTH_SHORT);
                    onBackPressed();
                } else {
                    ToastUtils.showResource(R.string.camera_save_file_failed,
                            Toast.LENGTH_SHORT);
                }
                break;
            case R.id.preview_image_retake:
                // The upload starts only if a connection is already in place. Otherwise
                // ConnectionStateListener takes over.
                if (CloudConnectionHelper.ensureConnected(this, false, new ConnectionStateListener(this), true, true)) {
                    saveAndReturn();
                }
                break;
            case R.id.preview_image_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An unsaved capture is deleted, so leaving the screen discards it.
        if (file != null && file.exists() && !saved) {
            file.delete();
        }
        super.onBackPressed();
    }


    final void saveAndReturn() {
        // Submits the saved copy as an UploadTask with flag byte 0 and type instant take-photo.
        // Only a SUCCESS result shows the success toast, returns the path in a RESULT_OK intent
        // and finishes. Any other result leaves the screen open with no toast. A missing, empty or
        // unsaved copy shows the failure toast.
        if (!saved) {
            saved = copyToSaveDir();
        }
        if (saved) {
            File sf = new File(savedPath);
            if (sf.exists() && sf.length() > 0) {
                String path = savedPath;
                if (!TextUtils.isEmpty(path)) {
                    UploadTask task = new UploadTask(path, (byte) 0);
                    task.setTaskType(TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO);
                    TaskStartResult result = TransferManager.submitTask(
                            task, this, false, true, false);
                    if (TaskStartResult.SUCCESS.equals(result)) {
                        ToastUtils.showResource(R.string.transferlist_message_take_photo_success, Toast.LENGTH_SHORT);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("path", path);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                }
            } else {
                ToastUtils.showResource(
                        R.string.transferlist_message_take_photo_fail,
                        Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils
                    .showResource(
                            R.string.transferlist_message_take_photo_fail,
                            Toast.LENGTH_SHORT);
        }
    }
}
