/*
 * Single shared holder for the app key, display name, OSS client and OSS resource info. RecordSdk
 * writes the key and name in setAppKey. The OSS resource info decides whether recording and
 * transcoding may start.
 */
package com.cydarex.qkrecorduploadsdk;

import com.alibaba.sdk.android.oss.OSS;
import com.cydarex.qkrecorduploadsdk.bean.OssRes;

public class RecordSdkInfo {

	private String appKey;
    private String name;
	private OSS oss=null;
	private OssRes ossRes=null;
	/**
	 * Created eagerly when the class loads, so instance() never returns null.
	 */
	private static RecordSdkInfo sharedInstance = new RecordSdkInfo();
	
	public static RecordSdkInfo instance(){
		return sharedInstance;
	}
	
	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

	public OSS getOss() {
		return oss;
	}

	public void setOss(OSS oss) {
		this.oss = oss;
	}

	public OssRes getOssRes() {
		return ossRes;
	}

	public void setOssRes(OssRes ossRes) {
		this.ossRes = ossRes;
	}
	
}
