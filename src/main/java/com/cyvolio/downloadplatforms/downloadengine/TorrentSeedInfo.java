/*
 * Holds what is known about one file listed in a torrent seed (name, path, size and position),
 * filled through one of the constructors or the setters and read back through the getters.
 */
package com.cyvolio.downloadplatforms.downloadengine;

public class TorrentSeedInfo {
	/**
	 * Stays 0 when the no-argument or two-argument constructor is used and no setter is called.
	 */
	private int mFileIndex;
	private String mFileName;
	private String mFilePath;
	private long mFileSize;

	public TorrentSeedInfo() {
	}

	public TorrentSeedInfo(String pFileName, String pFilePath) {
		mFileName = pFileName;
		mFilePath = pFilePath;
	}

	/**
	 * Takes the size as an int and widens it into the long field, so sizes above Integer.MAX_VALUE
	 * need the long overload below.
	 */
	public TorrentSeedInfo(String pFileName, String pFilePath, int pFileSize,
			int pFileIndex) {
		mFileName = pFileName;
		mFilePath = pFilePath;
		mFileSize = pFileSize;
		mFileIndex = pFileIndex;
	}

	public TorrentSeedInfo(String pFileName, String pFilePath, long pFileSize,
			int pFileIndex) {
		mFileName = pFileName;
		mFilePath = pFilePath;
		mFileSize = pFileSize;
		mFileIndex = pFileIndex;
	}

	public int getFileIndex() {
		return mFileIndex;
	}

	public String getFileName() {
		return mFileName;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public void setFileIndex(int pFileIndex) {
		mFileIndex = pFileIndex;
	}

	public void setFileName(String pFileName) {
		mFileName = pFileName;
	}

	public void setFilePath(String pFilePath) {
		mFilePath = pFilePath;
	}

	public void setFileSize(long pFileSize) {
		mFileSize = pFileSize;
	}
}
