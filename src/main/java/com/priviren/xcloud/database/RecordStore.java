package com.priviren.xcloud.database;

import android.content.Context;

import com.priviren.xcloud.data.UploadRecord;

/**
 * The user's uploaded avatar, kept in the same t_user_avatar row that AvatarDbHelper reads.
 */
public final class RecordStore extends AvatarDbHelper {

    public RecordStore(Context context) {
        super(context);
    }

    public final UploadRecord findUploadRecord(String userName) {
        return findAvatar(userName, new UploadRecord(userName));
    }

    /**
     * Returns the row id, or -1 when the record was not stored.
     */
    public final long saveRecord(UploadRecord record) {
        return updateUserAvatar(record);
    }
}
