/*
 * Calls the cloud upload service's JSON endpoints, each a POST through postJson under baseUrl:
 * fetching storage info for an app key, reporting an uploaded file, requesting SDK auth and asking
 * for recorded files to be merged. Each result is a Code whose data type is fixed by the matching
 * TypeReference class. Failures come back as error codes, not exceptions.
 */
package com.cydarex.qkrecorduploadsdk.upload;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cydarex.qkrecorduploadsdk.RecordSdkInfo;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.bean.FileInfo;
import com.cydarex.qkrecorduploadsdk.bean.OssRes;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import java.util.List;

public final class UploadApiClient extends HttpJsonClient {
    /**
     * Public and mutable, so each request uses whatever value this holds at the time of the call.
     */
    public static String baseUrl = "https://cloud.vendor.example/cloud";

    public static Code<OssRes> getOssInfo(String appKey)
    {
        JSONObject param = new JSONObject();
        param.put("appKey", appKey);
        return postJson(baseUrl + "/services/upload/getOssInfoByAppKey", param, new OssInfoCodeType());
    }

    public static Code<String> reportUploaded(String appKey, FileInfo fileInfo)
    {
        JSONObject param = new JSONObject();
        param.put("appKey", appKey);
        param.put("fileName", fileInfo.getUploadName());
        param.put("fileSize", fileInfo.getFileLength());
        param.put("uploadPath", fileInfo.getUploadPath());
        param.put("type", fileInfo.getFileType());
        // The member name comes from the shared SDK info, not from the method's arguments.
        param.put("memberName", RecordSdkInfo.instance().getName());
        return postJson(baseUrl + "/services/upload/videoUploadedByAppKey", param, new UploadedCodeType());
    }

    public static Code<String> requestAuth(String appKey, String packageName)
    {
        JSONObject param = new JSONObject();
        param.put("appKey", appKey);
        param.put("packageName", packageName);
        param.put("sdkName", "video_process");

        Logger2.info("getPushList=%s", (baseUrl +"/sdk/auth"));
        return postJson(baseUrl + "/sdk/auth", param, new AuthCodeType());
    }

    /** 请求合并录制文件
     * @param appKey
     * @param aryFileList
     */
    public static Code<String> mergeVideos(String appKey, List<String> aryFileList)
    {
        JSONObject param = new JSONObject();
        JSONArray arrays = new JSONArray();

        param.put("appKey", appKey);
        // Each file name becomes one element of nameList, in list order.
        arrays.addAll(aryFileList);
        param.put("nameList", arrays);

        return postJson(baseUrl + "/services/upload/videoMergerByAppKey", param, new MergeCodeType());
    }
}
