// Backend stand-in (test scope): the start of the app (start-app session, OSS keys, system configuration).
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import net.dravator.brilenor.mvp.model.entity.user.CustomServiceData;

import java.util.Map;

/**
 * UC mobile/startapp (a session token and the SMS server's address), sysConfig/getAliyunKey (the
 * object store's settings, key and secret encrypted as OssUploader expects) and
 * system/systemConfig (with the promotion info's defaults), sysConfig/getWaterMark (the watermark the caller set, if any) and
 * mobile/startapp/getPhone (the customer-service phone the caller set).
 */
final class StartEndpoints implements Area {

    @Override
    public void register(Routes routes, Store store) {
        routes.add("mobile/startapp/execute.json", call -> {
            store.startups.add(call.body);
            String token = store.newToken();
            store.sessions.put(token, 0L);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("smsUrl", store.baseUrl());
            return Reply.ok(data);
        });

        routes.add("v300/sysConfig/getAliyunKey.json", call -> {
            Store.OssConfig oss = store.oss;
            JsonObject data = new JsonObject();
            data.addProperty("key", Crypto.encrypt(Crypto.OSS_KEY, oss.keyId));
            data.addProperty("secret", Crypto.encrypt(Crypto.OSS_KEY, oss.keySecret));
            data.addProperty("ossKey", Crypto.encrypt(Crypto.OSS_KEY, oss.keyId));
            data.addProperty("ossSecret", Crypto.encrypt(Crypto.OSS_KEY, oss.keySecret));
            data.addProperty("liveOssBucketName", oss.liveBucket);
            data.addProperty("portraitOssBucketName", oss.portraitBucket);
            data.addProperty("endpoint", oss.endpoint != null ? oss.endpoint : store.baseUrl());
            return Reply.ok(data);
        });

        routes.add("v300/system/systemConfig.json", call -> {
            if (!call.hasSession()) {
                return Reply.tokenNotLogin();
            }
            JsonObject data = new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : store.systemConfig.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
            Account user = call.user();
            if (user != null && !data.has("inviteCode")) {
                data.addProperty("inviteCode", String.valueOf(user.id));
                data.addProperty("inviteUrl", store.baseUrl() + "invite?code=" + user.id);
            }
            // The promotion info: what a caller set (under the entity's name, or the key sysConfig/upConfig
            // saves), else the app's name, a slogan and the download addresses on this server.
            String[][] promotion = {
                    {"downloadTitle", "downloadTitle", "XCY Companies"},
                    {"downloadDesc", "downloadDesc", "记录身边的新闻"},
                    {"androidDownloadUrl", "androiddownload", store.baseUrl() + "download/android"},
                    {"iosDownloadUrl", "iosdownload", store.baseUrl() + "download/ios"}};
            for (String[] field : promotion) {
                if (!data.has(field[0])) {
                    data.addProperty(field[0], data.has(field[1]) ? data.get(field[1]).getAsString() : field[2]);
                }
            }
            return Reply.ok(data);
        });

        routes.add("mobile/startapp/getPhone.json", call -> {
            CustomServiceData data = new CustomServiceData();
            data.cmsPhone = store.customerServicePhone;
            return Reply.ok(data);
        });

        routes.add("v300/sysConfig/getWaterMark.json", call -> {
            if (!call.hasSession()) {
                return Reply.tokenNotLogin();
            }
            return Reply.ok(store.waterMark);
        });
    }
}
