/*
 * Describes one file given to UploadQueue: its local path and name, the remote upload path, its
 * length and type kept as strings, an upload switch and a free-form flag string that upload
 * messages send back. UploadQueue skips any file whose bUpload is false, and cancelUpload sets it
 * to false on pending files.
 */
package com.cydarex.qkrecorduploadsdk.bean;

import com.cydarex.qkrecorduploadsdk.util.Logger2;

/**
 * 待执行上传的文件信息
 */
public class FileInfo implements Cloneable {

	/**
	 * 文件路径
	 */
	private String filePath;
	/**
	 * 文件名
	 */
	private String fileName;
	/**
	 * 上传后的路径
	 */
	private String uploadPath;
	/**
	 * 文件长度
	 */
	private String fileLength;
	/**
	 * 上传文件名
	 */
	private String uploadName;
	/**
	 * 文件类型
	 */
	private String fileType;
	/**
	 * 是否上传
	 */
	private boolean bUpload;
	/**
	 * Defaults to empty rather than null, so upload messages carry an empty "flag" when the caller
	 * never set one.
	 */
	private String flag = "";

	/**
	 * Makes a shallow copy with Object.clone, so both copies share the same String instances. If
	 * the copy fails, the error is logged and null is returned, so callers must handle a null
	 * result.
	 */
	@Override
	public FileInfo clone() {
		try {
			return (FileInfo) super.clone();
		} catch (Exception e) {
			Logger2.error(e);
			return null;
		}
	}

	public String getFileLength() {
		return fileLength;
	}
	public String getFileName() {
		return fileName;
	}
	public String getFilePath() {
		return filePath;
	}
	public String getFileType() {
		return fileType;
	}
	public String getFlag() {
		return flag;
	}
	public String getUploadName() {
		return uploadName;
	}
	public String getUploadPath() {
		return uploadPath;
	}
	/**
	 * UploadQueue.startUpload reads this switch, and false makes it pass straight to the next
	 * file.
	 */
	public boolean isbUpload() {
		return bUpload;
	}
	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setUploadName(String uploadName) {
		this.uploadName = uploadName;
	}
	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	public void setbUpload(boolean bUpload) {
		this.bUpload = bUpload;
	}
}
