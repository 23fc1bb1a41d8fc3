// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss.OSSClient). The served SDK (Maven Central
// com.aliyun.dpa:oss-android-sdk) was tried: under the Robolectric host it takes every resolvable endpoint host for a
// bare IP and then needs ClientConfiguration.setIpWithHeader, which the app never calls, and for Aliyun hosts it asks
// a public HTTPDNS server; so it cannot reach a loopback store. This small working client does for real what the
// app asks: it stores a file as an object with an HTTP PUT to <endpoint>/<bucket>/<key> (the URL scheme the app
// builds from endpoint, bucket and key), deletes with an HTTP DELETE, signs each request the OSS V1 way with the key
// pair (and STS token) of its credential provider, reports progress and completion through the callbacks on its own
// threads, answers a missing file or a network failure with ClientException and a refusal of the store (its OSS
// error document) with ServiceException. The store behind the endpoint is the host's loopback object store
// (net.dravator.brilenor.stubserver.oss.LoopbackOss in stubs/server, over the folder that the system property
// "oss.store.dir" names).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final OkHttpClient http;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this(context, endpoint, credentialProvider, new ClientConfiguration());
    }

    /**
     * The context is never read here, while the SDK client keeps the application context for its
     * own use.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String trimmed = endpoint.trim().replaceAll("/+$", "");
        this.endpoint = trimmed.contains("://") ? trimmed : "http://" + trimmed;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
        this.http = new OkHttpClient.Builder()
                .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        this.executor = Executors.newFixedThreadPool(Math.max(1, conf.getMaxConcurrentRequest()), runnable -> {
            Thread thread = new Thread(runnable, "oss-client");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return run(request, callback, task -> {
            Response response = upload(task, request, request.getUploadFilePath(), request.getMetadata(), request.getProgressCallback());
            // The ETag is passed on exactly as the response header gives it, quotes and all,
            // whereas the SDK trims surrounding quotes from it.
            return new PutObjectResult(response.code(), response.header("x-oss-request-id"), response.header("ETag"));
        });
    }

    @Override
    public OSSAsyncTask<ResumableUploadResult> asyncResumableUpload(final ResumableUploadRequest request,
                                                                    final OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        // The whole file goes in one signed PUT through upload(). The SDK instead runs a multipart
        // upload (initiate, upload parts, complete) and keeps a record in the record directory so
        // that a later call can resume.
        return run(request, callback, task -> {
            Response response = upload(task, request, request.getUploadFilePath(), request.getMetadata(), request.getProgressCallback());
            return new ResumableUploadResult(response.code(), response.header("x-oss-request-id"));
        });
    }

    @Override
    public OSSAsyncTask<DeleteObjectResult> asyncDeleteObject(final DeleteObjectRequest request,
                                                              final OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        return run(request, callback, task -> {
            Response response = send(task, request, "DELETE", null, "");
            return new DeleteObjectResult(response.code(), response.header("x-oss-request-id"));
        });
    }

    private interface Work<R extends OSSResult> {
        R perform(OSSAsyncTask<R> task) throws ClientException, ServiceException;
    }

    private <Q extends OSSRequest, R extends OSSResult> OSSAsyncTask<R> run(final Q request,
                                                                            final OSSCompletedCallback<Q, R> callback,
                                                                            final Work<R> work) {
        final OSSAsyncTask<R> task = new OSSAsyncTask<>();
        task.setFuture(executor.submit(() -> {
            R result;
            try {
                result = work.perform(task);
            } catch (ClientException e) {
                if (callback != null) {
                    callback.onFailure(request, e, null);
                }
                return;
            } catch (ServiceException e) {
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(request, result);
            }
        }));
        return task;
    }

    @SuppressWarnings("unchecked")
    private <Q extends OSSRequest> Response upload(OSSAsyncTask<?> task, final Q request, String filePath,
                                                   ObjectMetadata metadata, final OSSProgressCallback<Q> progress)
            throws ClientException, ServiceException {
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            throw new ClientException("File not found: " + filePath);
        }
        String contentType = metadata != null && metadata.getContentType() != null
                ? metadata.getContentType() : "application/octet-stream";
        final MediaType mediaType = MediaType.parse(contentType);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long done = 0;
                try (Source source = Okio.source(file)) {
                    long n;
                    while ((n = source.read(sink.buffer(), 64 * 1024)) != -1) {
                        sink.flush();
                        done += n;
                        if (progress != null) {
                            progress.onProgress(request, done, total);
                        }
                    }
                }
            }
        };
        return send(task, request, "PUT", body, contentType);
    }

    private Response send(OSSAsyncTask<?> task, OSSRequest request, String method, RequestBody body, String contentType)
            throws ClientException, ServiceException {
        OSSFederationToken token = credentialProvider.getFederationToken();
        if (token == null) {
            throw new ClientException("Can't get a federation token");
        }
        String date = httpDate();
        String securityToken = token.getSecurityToken();
        boolean withToken = securityToken != null && !securityToken.isEmpty();
        String toSign = method + "\n\n" + contentType + "\n" + date + "\n"
                + (withToken ? "x-oss-security-token:" + securityToken + "\n" : "")
                + "/" + request.getBucketName() + "/" + request.getObjectKey();
        // The bucket always goes in the path here. The SDK puts it in the host name (bucket.host)
        // unless the endpoint host is an IP address or a CNAME.
        Request.Builder builder = new Request.Builder()
                .url(endpoint + "/" + request.getBucketName() + "/" + encodeKey(request.getObjectKey()))
                .method(method, body)
                .header("Date", date)
                .header("Authorization", "OSS " + token.getTempAK() + ":" + sign(token.getTempSK(), toSign));
        if (!contentType.isEmpty()) {
            builder.header("Content-Type", contentType);
        }
        if (withToken) {
            builder.header("x-oss-security-token", securityToken);
        }
        Request httpRequest = builder.build();
        IOException failure = null;
        for (int attempt = 0; attempt <= conf.getMaxErrorRetry() && !task.isCanceled(); attempt++) {
            Call call = http.newCall(httpRequest);
            task.setCall(call);
            try {
                Response response = call.execute();
                if (response.isSuccessful()) {
                    response.close();
                    return response;
                }
                throw serviceException(response);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (task.isCanceled()) {
            throw new ClientException("Task is cancelled!", failure);
        }
        throw new ClientException(failure);
    }

    private static ServiceException serviceException(Response response) throws IOException {
        String raw = response.body() != null ? response.body().string() : "";
        response.close();
        return new ServiceException(response.code(), tag(raw, "Message"), tag(raw, "Code"), tag(raw, "RequestId"),
                tag(raw, "HostId"), raw);
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String encodeKey(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8").replace("+", "%20").replace("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String sign(String secret, String toSign) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new ClientException("cannot sign the request", e);
        }
    }
}
