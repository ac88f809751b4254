/*
 * Sorts upload tasks by sort key, highest first. Arguments that are not UploadTask throw
 * ClassCastException.
 */
package com.priviren.xcloud.transfer;

import com.priviren.xcloud.data.UploadTask;

import java.util.Comparator;

final class LoadedTaskComparator implements Comparator {
    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        UploadTask localTask1 = (UploadTask) paramObject1;
        UploadTask localTask2 = (UploadTask)paramObject2;
        // The operands are swapped, so larger keys come first.
        return localTask2.getSortKey().compareTo(localTask1.getSortKey());
    }
}
