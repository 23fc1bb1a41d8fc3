/*
 * Fetches temporary OSS credentials over HTTP for the OSS SDK, which calls getFederationToken when
 * it needs a token. The request is shaped by an optional AuthRequestConfig (method, headers, JSON
 * body, query parameters). The response text becomes an StsToken either through Gson into the
 * nested ServerToken or through a caller-supplied AuthTokenParser. The URL, parser and config are
 * plain mutable fields read on each fetch, so a setter call takes effect on the next token
 * request.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AuthServerCredentialsProvider extends OSSAuthCredentialsProvider {

    private String authServerUrl;
    private AuthTokenParser tokenParser;
    private AuthRequestConfig requestConfig;

    public AuthServerCredentialsProvider(String authServerUrl) {
        this(authServerUrl, null);
    }

    public AuthServerCredentialsProvider(String authServerUrl, @Nullable AuthTokenParser parser) {
        this(authServerUrl, parser, null);
    }


    /**
     * Both parser and config may be null: a null parser selects the built-in ServerToken JSON
     * mapping, and a null config sends a bare request with no headers, body or query parameters.
     */
    public AuthServerCredentialsProvider(String authServerUrl, @Nullable AuthTokenParser parser, @Nullable AuthRequestConfig config) {
        super("");
        this.authServerUrl = authServerUrl;
        this.tokenParser = parser;
        this.requestConfig = config;
    }

    /**
     * Stores into this class's own field, which getFederationToken reads on every call.
     */
    @Override
    public void setAuthServerUrl(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    public void setRequestConfig(AuthRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setTokenParser(AuthTokenParser tokenParser) {
        this.tokenParser = tokenParser;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            // The method defaults to GET only when no config is given; a config whose getMethod
            // returns null leaves method null.
            String method = AuthRequestConfig.METHOD_GET;
            if (requestConfig != null) {
                method = requestConfig.getMethod();
            }
            HttpUrl.Builder urlBuilder = HttpUrl.get(authServerUrl).newBuilder();
            // Query parameters are appended only when the method string equals "GET" exactly,
            // case-sensitively, so a config returning "get" sends none.
            if (requestConfig != null && TextUtils.equals(method, "GET") && requestConfig.getQueryParams() != null) {
                HashMap<String, String> querys = requestConfig.getQueryParams();
                if (!querys.isEmpty()) {
                    for (String key : querys.keySet()) {
                        urlBuilder.addQueryParameter(key, querys.get(key));
                    }
                }

            }
            HttpUrl url = urlBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            // Headers.of replaces every header on the builder with the config's map; a null or
            // empty map adds nothing.
            if (requestConfig != null && requestConfig.getHeaders() != null && !requestConfig.getHeaders().isEmpty()) {
                requestBuilder.headers(Headers.of(requestConfig.getHeaders()));
            }
            if (requestConfig != null && requestConfig.getBody() != null) {
                Object body = requestConfig.getBody();
                // The body object is serialized with Gson and sent as UTF-8 JSON under the
                // configured method.
                requestBuilder.method(method, RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(body)));
            }
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            OkHttpClient client = new OkHttpClient();
            // Synchronous call on the caller's thread, with a new OkHttpClient made for each
            // fetch.
            Response response = client.newCall(request).execute();
            String jsonStr = null;
            if (response.body() != null) {
                jsonStr = response.body().string();
            }
            StsToken token = null;
            // Without a parser the response is read as the auth server's usual JSON (AccessKeyId,
            // AccessKeySecret, SecurityToken, Expiration); a custom parser lets callers match
            // another JSON shape.
            if (tokenParser == null) {
                Gson gson = new Gson();
                // Gson returns null for a null response string, which the null check below turns
                // into an exception.
                token = gson.fromJson(jsonStr, ServerToken.class);
            } else {
                token = tokenParser.parse(jsonStr);
            }
            if (token == null) {
                throw new ClientException("OSS安全令牌数据解析错误");
            }
            String ak = token.getAccessKeyId();
            String sk = token.getAccessKeySecret();
            String token2 = token.getSecurityToken();
            String expiration = token.getExpiration();
            // Expiration is passed on as the raw string the server sent.
            return new OSSFederationToken(ak, sk, token2, expiration);
        } catch (Exception e) {
            // Every failure reaches the SDK as a ClientException, including the parse error thrown
            // above, network errors and a bad URL rejected by HttpUrl.get.
            throw new ClientException(e);
        }

    }

    /**
     * Default mapping for the auth server JSON. The SerializedName keys are capitalized, so a
     * response with lower-case keys leaves every field null.
     */
    private static class ServerToken implements StsToken {
        @SerializedName("AccessKeyId")
        private String accessKeyId;
        @SerializedName("AccessKeySecret")
        private String accessKeySecret;
        @SerializedName("SecurityToken")
        private String securityToken;
        @SerializedName("Expiration")
        private String expiration;

        @Override
        public String getAccessKeyId() {
            return accessKeyId;
        }

        @Override
        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        @Override
        public String getSecurityToken() {
            return securityToken;
        }

        @Override
        public String getExpiration() {
            return expiration;
        }
    }
}
