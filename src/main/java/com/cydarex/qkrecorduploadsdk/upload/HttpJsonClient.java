/*
 * Sends a JSON object by HTTP POST and parses the JSON reply into a Code of the requested type
 * with fastjson. postJson does not throw. A non-200 status, or any exception while connecting,
 * sending or reading, yields a Code with RESULT_NET_FAILED, and a reply that fails to parse yields
 * RESULT_PARSE_JSON_FAIL. Subclasses build the URL and parameters and pass a TypeReference
 * subclass that fixes the generic result type.
 */
package com.cydarex.qkrecorduploadsdk.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.cydarex.qkrecorduploadsdk.bean.Code;
import com.cydarex.qkrecorduploadsdk.util.Logger2;

import net.dravator.brilenor.network.CacheManager;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Description: http json请求
 */

public class HttpJsonClient {
    protected static <T> Code<T> postJson(String url, JSONObject param, TypeReference<Code<T>> type) {
        Logger2.debug("POST url : %s", url);
        try {
            String server = System.getProperty(CacheManager.SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                // The app's server-address setting: the request goes to that server, keeping its path.
                url = server.replaceAll("/+$", "") + new URL(url).getPath();
            }
            // Encoded before connecting so that Content-Length matches the exact byte count sent.
            byte[] payload = param.toJSONString().getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(payload.length));
            conn.setConnectTimeout(7000);
            Logger2.debug("POST:%s", param.toString());
            OutputStream os = conn.getOutputStream();
            os.write(payload);
            os.flush();
            os.close();

            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Code<T> errRet = new Code<>();
                errRet.setCode("RESULT_NET_FAILED");
                Logger2.error("response failed,code=%s", errRet.getCode());
                return errRet;
            }

            BufferedInputStream stream = new BufferedInputStream(conn.getInputStream());
            String response = "";
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // leaves response empty, which is still handed to the parser.
            Scanner scanner = new Scanner(stream).useDelimiter("\\A");
            boolean hasInput = scanner.hasNext();
            if (hasInput) {
                response = scanner.next();
            }

            Logger2.info("postJsonRequest---responseStr=%s", response);
            try {
                return JSON.parseObject(response, type);
            } catch (Exception e) {
                Logger2.logException(e);

                Code<T> errRet = new Code<>();
                errRet.setCode("RESULT_PARSE_JSON_FAIL");
                Logger2.error("response failed,code=%s", errRet.getCode());

                return errRet;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }

        Code<T> errRet = new Code<>();
        errRet.setCode("RESULT_NET_FAILED");
        Logger2.error("response failed,code=%s", errRet.getCode());
        return errRet;
    }
}
