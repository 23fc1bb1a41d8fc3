// Backend stand-in (test scope): the cloud service of the record-and-upload SDK (com.cydarex.qkrecorduploadsdk,
// upload.UploadApiClient): SDK authorisation, the object store's settings, reports of uploaded files, merge requests.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Paths under "cloud/" (the SDK's base address ends in /cloud). Answers in the SDK's own envelope
 * {"code": "0" on success or an error code, "msg", "value"}. The caller hands the app keys it accepts
 * ({@link Data#appKeys}); the object store's address and key pair are {@link Store#oss}'s.
 */
public final class RecordUploadEndpoints implements Area {

    /** What this area knows: accepted app keys, the files reported uploaded, the merges asked for. */
    public static final class Data {
        /** app key → the package name it was issued for. */
        public final Map<String, String> appKeys = new ConcurrentHashMap<>();
        public String bucket = "record";
        /** object-key prefix of recordings (ends in "/"). */
        public String recordPath = "record/";
        /** videoUploadedByAppKey bodies as posted. */
        public final List<JsonObject> uploaded = new CopyOnWriteArrayList<>();
        /** videoMergerByAppKey bodies as posted, each with the "fileId" handed back. */
        public final List<JsonObject> merges = new CopyOnWriteArrayList<>();
    }

    @Override
    public void register(Routes routes, Store store) {
        Data data = store.recordSdk;
        routes.add("cloud/sdk/auth", call -> {
            String appKey = call.str("appKey");
            String pkg = appKey == null ? null : data.appKeys.get(appKey);
            if (pkg == null || !pkg.equals(call.str("packageName"))) {
                return answer("APPKEY_INVALID", "应用密钥或包名无效", null);
            }
            return answer("0", "成功", null);
        });
        routes.add("cloud/services/upload/getOssInfoByAppKey", call -> {
            if (!known(data, call)) {
                return answer("APPKEY_INVALID", "应用密钥无效", null);
            }
            JsonObject oss = new JsonObject();
            oss.addProperty("endpoint", store.oss.endpoint != null ? store.oss.endpoint : store.baseUrl());
            oss.addProperty("accessKeyId", store.oss.keyId);
            oss.addProperty("accessKeySecret", store.oss.keySecret);
            oss.addProperty("securityToken", store.newToken());
            oss.addProperty("expiration", System.currentTimeMillis() / 1000 + 3600);
            oss.addProperty("bucket", data.bucket);
            oss.addProperty("ossUploadRecordPath", data.recordPath);
            oss.addProperty("ossUploadLivePath", "live/");
            oss.addProperty("ossUploadPicturePath", "picture/");
            return answer("0", "成功", oss);
        });
        routes.add("cloud/services/upload/videoUploadedByAppKey", call -> {
            if (!known(data, call)) {
                return answer("APPKEY_INVALID", "应用密钥无效", null);
            }
            String name = call.str("fileName");
            if (name == null || name.isEmpty()) {
                return answer("PARAM_ERROR", "缺少文件名", null);
            }
            data.uploaded.add(call.body);
            return answer("0", "成功", String.valueOf(store.newId()));
        });
        routes.add("cloud/services/upload/videoMergerByAppKey", call -> {
            if (!known(data, call)) {
                return answer("APPKEY_INVALID", "应用密钥无效", null);
            }
            JsonElement names = call.body.get("nameList");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) {
                return answer("PARAM_ERROR", "缺少文件列表", null);
            }
            for (JsonElement name : names.getAsJsonArray()) {
                if (!reported(data, name.getAsString())) {
                    return answer("RESULT_NOT_FOUND_FILE", "文件未上传：" + name.getAsString(), null);
                }
            }
            String fileId = String.valueOf(store.newId());
            JsonObject merge = call.body.deepCopy();
            merge.addProperty("fileId", fileId);
            data.merges.add(merge);
            return answer("0", "成功", fileId);
        });
    }

    private static boolean known(Data data, Call call) {
        String appKey = call.str("appKey");
        return appKey != null && data.appKeys.containsKey(appKey);
    }

    private static boolean reported(Data data, String name) {
        for (JsonObject file : data.uploaded) {
            if (file.has("fileName") && name.equals(file.get("fileName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject answer(String code, String msg, Object value) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (value instanceof JsonElement) {
            json.add("value", (JsonElement) value);
        } else if (value != null) {
            json.addProperty("value", value.toString());
        }
        return json;
    }
}
