/*
 * Handles taps on the fragment's image grid. Outside selection mode it collects each image in
 * currentFiles as a ThumbnailCache and finds the tapped file's index among those images. It then
 * opens RemoteFilePreviewActivity with a window from BitmapUtils.computeCropRange. In selection
 * mode it toggles the tapped file's checked flag, mirrors it on the visible check box and allows
 * rename only while at most one photo is selected.
 */
package com.priviren.newwifi.widget.filebrowser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;

import com.priviren.newwifi.widget.activity.RemoteFilePreviewActivity;
import com.priviren.xcloud.data.RemoteFile;
import com.priviren.xcloud.data.ThumbnailCache;
import com.priviren.xcloud.image.BitmapUtils;
import com.priviren.xcloud.image.ImageLoader;
import com.priviren.xcloud.image.SectionRange;
import com.priviren.xcloud.status.FileCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class FileItemClickListener implements OnItemClickListener {
    final RemoteFileFragment owner;
    
    FileItemClickListener(RemoteFileFragment owner) {
        this.owner = owner;
    }
    
    /**
     * 方法说明 [列表项的点击事件]
     * 
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no adapter, the position cannot be resolved to a file, so the tap is ignored.
        if (owner.imageAdapter == null) {
            return;
        }
        
        RemoteFile file = (RemoteFile) owner.imageAdapter.getItem(position);
        boolean isSelectMode = owner.imageAdapter.isSelectionMode();

        if (!isSelectMode) {
            Intent intent = new Intent(owner.getActivity(), RemoteFilePreviewActivity.class);
            intent.putExtra(RemoteFilePreviewActivity.EXTRA_FILE_TYPE,
                RemoteFilePreviewActivity.EXTRA_IMAGE_TYPE);

            List<ThumbnailCache> curImages = new ArrayList<ThumbnailCache>();
            int index = 0;
            int curPosition = 0;

            // The index counts images only. For example, if b.jpg and c.jpg are classed as images,
            // currentFiles [a.txt, b.jpg, c.jpg] with c.jpg tapped gives curImages [b, c] and
            // curPosition 1.
            for (RemoteFile tempImage : owner.currentFiles) {
                if (FileCategory.fromFileName(tempImage.getName()) != FileCategory.IMAGE) {
                    continue;
                }

                // 当前的文件
                if (file == tempImage) {
                    curPosition = index;
                }
                curImages.add(new ThumbnailCache(tempImage.getName(), tempImage.getAbsolutePath(),
                    tempImage.getSize()));
                index++;
            }

            SectionRange sectionRange = BitmapUtils.computeCropRange(curImages.size(), curPosition);
            // A null range starts no preview, but the tap is still consumed by the return below.
            if (sectionRange != null) {
                intent.putExtra(RemoteFilePreviewActivity.EXTRA_FILE_LIST,
                    (Serializable) curImages);
                intent.putExtra(RemoteFilePreviewActivity.EXTRA_CUR_POSITION,
                    sectionRange.getCurrent());
                intent.putExtra(RemoteFilePreviewActivity.EXTRA_START_POSITION,
                    sectionRange.getStart());
                intent.putExtra(RemoteFilePreviewActivity.EXTRA_END_POSITION, sectionRange.getEnd());
                // Request code 4 is the value the fragment receives back with the activity result.
                owner.startActivityForResult(intent, 4);
                ImageLoader.getInstance(owner.getActivity()).shutdown();
                owner.imageAdapter.setOfflineMode(true);
            }
            return;
        }

        // The model flag is flipped first, so the adapter's selection reflects this tap before the
        // count below is read.
        boolean selecting = file.isChecked();
        file.setChecked(!selecting);

        // Rows are found by the tag "checkBox" plus the position; a row that is off screen yields
        // null, and then only the model flag changes.
        CheckBox checkBox = (CheckBox) owner.imageGridView
            .findViewWithTag("checkBox" + position);
        if (checkBox != null) {
            checkBox.setChecked(!selecting);
        }

        // The count already includes this tap: two selected photos disable rename, and one or zero
        // enable it.
        boolean multiSelect = owner.imageAdapter.getSelectedPhotos().size() > 1;
        owner.renameButton.setEnabled(!multiSelect);
    }
}
