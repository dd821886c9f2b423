/*
 * Defines eight archive states as fixed constants, each with a code and a display name, in the
 * manner of a hand-written enum. Each constructor call registers the new instance in VALUES at its
 * index. VALUES is declared before the constants, so the array already exists when they are built.
 */
package com.dornezo.YYT;

/**
 * 归档文件状态
 */
public final class ArchiveState
{

	public String toString()
	{
		return name;
	}

	public ArchiveState(int index, int code, String name)
	{
		this.name = name;
		this.code = code;
		// For NONE this stores the instance in VALUES[0]. An index of 8 or more would throw
		// ArrayIndexOutOfBoundsException.
		VALUES[index] = this;
	}

	public String name;
	public int code;

	/**
	 * The array is sized for the eight constants below, whose indexes run 0 through 7 and equal
	 * their codes, so VALUES[code] finds a state by its code.
	 */
	public static ArchiveState[] VALUES = new ArchiveState[8];

	/**
	 * 无
	 */
	public static final ArchiveState NONE = new ArchiveState(0, 0, "ARCHIVE_STATE_NONE");
	/**
	 * 不需要
	 */
	public static final ArchiveState NO_NEED = new ArchiveState(1, 1, "ARCHIVE_STATE_NO_NEED");
	/**
	 * 正在下载
	 */
	public static final ArchiveState DOWNLOADING = new ArchiveState(2, 2, "ARCHIVE_STATE_DOWNLOADING");
	/**
	 * 已下载
	 */
	public static final ArchiveState DOWNLOADED = new ArchiveState(3, 3, "ARCHIVE_STATE_DOWNLOADED");
	/**
	 * 下载出错
	 */
	public static final ArchiveState DOWNLOAD_ERROR = new ArchiveState(4, 4, "ARCHIVE_STATE_DOWNLOAD_ERROR");
	/**
	 * 正在上传
	 */
	public static final ArchiveState UPLOADING = new ArchiveState(5, 5, "ARCHIVE_STATE_UPLOADING");
	/**
	 * 已上传
	 */
	public static final ArchiveState UPLOADED = new ArchiveState(6, 6, "ARCHIVE_STATE_UPLOADED");
	/**
	 * 上传出错
	 */
	public static final ArchiveState UPLOAD_ERROR = new ArchiveState(7, 7, "ARCHIVE_STATE_UPLOAD_ERROR");
}
