/*
 * Inserts file-hash mapping records through a single FileMappingDao, created lazily and shared by
 * all calls.
 */
package com.priviren.xcloud.image;

import android.content.Context;

import com.priviren.xcloud.database.FileMappingDao;
import com.priviren.xcloud.data.FileHashRecord;

public final class DownloadRecordHelper
{

	public DownloadRecordHelper()
	{
	}

	/**
	 * Returns true only when the insert gives a row id other than -1; a null record or any
	 * exception gives false.
	 */
	public static synchronized boolean saveRecord(Context context, FileHashRecord record)
	{
		boolean saved = false;
		if(record != null)
		{
			try
			{
				// The DAO keeps the context of the first successful call.
				if(database == null)
					database = new FileMappingDao(context);
				boolean inserted;
				if(database.insertFileMapping(record) != -1L)
					inserted = true;
				else
					inserted = false;
				saved = inserted;
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
		return saved;
	}

	
	private static FileMappingDao database=null;

}
