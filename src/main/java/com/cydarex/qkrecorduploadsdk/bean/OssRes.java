/*
 * Holds the storage settings used for uploads: endpoint, temporary credentials with an expiry, the
 * bucket, and path prefixes for live, recording and picture uploads. UploadQueue reads the bucket
 * and the recording prefix. It joins that prefix directly to a file name to form the object key,
 * so any separator has to be part of the prefix.
 */
package com.cydarex.qkrecorduploadsdk.bean;

/**
 * 阿里云OSS返回数据
 */
public class OssRes {

	private String endpoint;
	private String accessKeyId;
	private String accessKeySecret;
	private String securityToken;
	/**
	 * The expiry is kept as a long, and this class never interprets its unit.
	 */
	private long expiration;
	private String bucket;
	private String ossUploadLivePath;
	private String ossUploadRecordPath;
	private String ossUploadPicturePath;

	public String getAccessKeyId() {
		return accessKeyId;
	}
	public String getAccessKeySecret() {
		return accessKeySecret;
	}
	public String getBucket() {
		return bucket;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public long getExpiration() {
		return expiration;
	}
	public String getOssUploadLivePath() {
		return ossUploadLivePath;
	}
	public String getOssUploadPicturePath() {
		return ossUploadPicturePath;
	}
	/**
	 * This is the object key prefix for recordings. Upload and delete keys are this value plus the
	 * file name, so the prefix "rec/" and the name "a_0.mp4" give "rec/a_0.mp4".
	 */
	public String getOssUploadRecordPath() {
		return ossUploadRecordPath;
	}
	public String getSecurityToken() {
		return securityToken;
	}
	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}
	public void setAccessKeySecret(String accessKeySecret) {
		this.accessKeySecret = accessKeySecret;
	}
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}
	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}
	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}
	public void setOssUploadLivePath(String ossUploadLivePath) {
		this.ossUploadLivePath = ossUploadLivePath;
	}
	public void setOssUploadPicturePath(String ossUploadPicturePath) {
		this.ossUploadPicturePath = ossUploadPicturePath;
	}
	public void setOssUploadRecordPath(String ossUploadRecordPath) {
		this.ossUploadRecordPath = ossUploadRecordPath;
	}
	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}
}
