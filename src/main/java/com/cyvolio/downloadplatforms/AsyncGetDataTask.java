/*
 * Fetches the body of a URL as a string off the main thread and hands it to a registered listener
 * on the main thread. Only the first argument passed to execute is used as the URL. The result is
 * null when no URL is given or the fetch fails.
 */
package com.cyvolio.downloadplatforms;

import android.os.AsyncTask;

import com.cyvolio.downloadplatforms.util.XLUtil;

class AsyncGetDataTask extends AsyncTask<String, Void, String> {

	private static final String TAG = XLUtil.getTagString(AsyncGetDataTask.class);


	private OnAsyncGetDataCompleteListener mOnAsyncGetDataCompleteListener;

	public AsyncGetDataTask() {
	}

	@Override
	protected String doInBackground(String... params) {
		String data = null;
		String url = null;
		
		if (params != null && params.length > 0) {
			url = params[0];
		}
		
		XLUtil.logDebug(TAG, "url:" + url);
		
		if (url != null) {
			data = NetworkHelper.getHttpString(url);
		}
		
		return data;
	}

	@Override
	protected void onPostExecute(String result) {
		// The listener is read only when the result arrives, so it should be set before the task
		// finishes; without one the result is dropped.
		if (mOnAsyncGetDataCompleteListener != null) {
			mOnAsyncGetDataCompleteListener.onGetDataComplete(result);
		}

	}

	/**
	 * set mOnAsyncGetDataCompleteListener
	 * 
	 * @param listener
	 */
	public void setOnAsyncGetDataCompleteListener(
			OnAsyncGetDataCompleteListener listener) {
		mOnAsyncGetDataCompleteListener = listener;
	}

	public interface OnAsyncGetDataCompleteListener {
		/**
		 * invoke when finished get data.
		 * 
		 * @param result
		 */
		void onGetDataComplete(String result);
	}
}
