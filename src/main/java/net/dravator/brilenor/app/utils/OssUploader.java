/*
 * Uploads local files to Alibaba OSS as a resumable upload and reports the upload through an
 * RxJava Observable that emits progress events and then completes or fails. The private
 * constructor builds one OSS client from stored configuration. The endpoint is used as stored,
 * while the key id and secret are hex-decoded and 3DES-decrypted first. getInstance creates that
 * client lazily on first use. Each upload() subscription starts an async task and blocks until it
 * finishes. The uploadTask and cancelled fields are shared between the running subscription and
 * cancel().
 */
package net.dravator.brilenor.app.utils;

import android.os.Environment;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.dravator.brilenor.app.MainApplication;
import com.dravator.xinhuasdk.utils.SpUtils;

public class OssUploader {
    /**
     * Decrypts both stored credentials; padKey zero-pads or truncates it to the 24 bytes DESede
     * needs.
     */
    private static final String CIPHER_KEY = "<3DES_KEY_PLACEHOLDER>";
    /**
     * Holds only the task started by the latest subscription, so cancel() reaches that one and no
     * earlier upload.
     */
    private OSSAsyncTask uploadTask;
    /**
     * Passed to every ResumableUploadRequest as its record directory; it sits under the external
     * storage root and is created once in the constructor.
     */
    private String cacheDir;

    /**
     * One progress event; currentSize and totalSize are the byte counts from the SDK callback,
     * e.g. 512 of 2048 means 25 percent sent.
     */
    public static class UploadProgress {
        public String objectKey;
        public long currentSize;
        public long totalSize;
        public String filePath;

        public UploadProgress(String objectKey, long currentSize, long totalSize, String filePath) {
            this.objectKey = objectKey;
            this.currentSize = currentSize;
            this.totalSize = totalSize;
            this.filePath = filePath;
        }
    }
    private OssUploader() {
        cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/oss_cache";
        FileHelper.makeDirs(cacheDir);
        //获取endPoint，ALIKEYID,ALISECRETNAME配置信息
        String endPoint = SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_END_POINT");
        // Both credential values must be even-length hex strings of 3DES ciphertext; if either is
        // null, getBytes() below throws NullPointerException.
        String aliKeyId = SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_ALIKEYID");
        String aliSecret = SpUtils.getString(MainApplication.getContext(), "SP_CONFIG_ALISECRETNAME");
        //解密配置信息，获得ALIKEYID,ALISECRETNAME的明文
        String acKeyId = decrypt3DES(padKey(CIPHER_KEY), hexToBytes(aliKeyId.getBytes()));
        String acKeySecret = decrypt3DES(padKey(CIPHER_KEY), hexToBytes(aliSecret.getBytes()));
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(acKeyId, acKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        // 15-second connect and socket timeouts, at most 20 concurrent requests and 3 retries per
        // failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(20);
        conf.setMaxErrorRetry(3);
        ossClient = new OSSClient(MainApplication.getContext(), endPoint, credentialProvider, conf);
    }

    private static OssUploader instance;
    private OSS ossClient;

    /**
     * Double-checked locking; the configuration values must already be stored before the first
     * call, because the client is built only once.
     */
    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    public Observable<UploadProgress> upload(String filePath, String filePrefix, String bucketName) {
        // The key is fixed when upload() is called, not per subscription, so subscribing twice to
        // one returned Observable reuses the same object key.
        String objectKey = filePrefix + UUID.randomUUID().toString() + "." + FileHelper.getFileExtension(filePath);
        return Observable.create(new ObservableOnSubscribe<UploadProgress>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadProgress> emitter) throws Exception {
                // Cleared on every subscription so that a cancel of an earlier upload does not
                // make this upload's failure read as a cancellation.
                cancelled = false;
                //构造上传请求
                ResumableUploadRequest request = new ResumableUploadRequest(bucketName, objectKey, filePath, cacheDir);
                // The case-insensitive suffix test also matches names ending in "mpeg4"; only
                // these get the video content type, and other files get no metadata here.
                if (filePath.toLowerCase().endsWith("mp4") || filePath.toLowerCase().endsWith("mpeg4")) {
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("video/mpeg4");
                    request.setMetadata(metadata);
                }

                request.setProgressCallback(new OSSProgressCallback() {
                    @Override
                    public void onProgress(Object request, long currentSize, long totalSize) {
                        // The SDK passes the request as Object, so it is cast back to read its key
                        // and file path.
                        ResumableUploadRequest resumableRequest = (ResumableUploadRequest) request;
                        emitProgress(resumableRequest, currentSize, totalSize);
                    }

                    void emitProgress(ResumableUploadRequest resumableUploadRequest, long currentSize, long totalSize) {
                        emitter.onNext(new UploadProgress(resumableUploadRequest.getObjectKey(), currentSize, totalSize, resumableUploadRequest.getUploadFilePath()));
                    }
                });

                // The returned task is stored so cancel() can stop it and waitUntilFinished()
                // below can block on it.
                uploadTask = ossClient.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                    @Override
                    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                        emitSuccess(request, result);
                    }

                    @Override
                    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                        emitFailure(request, clientException, serviceException);
                    }

                    private void emitSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                        // The result object is dropped; subscribers see only progress events
                        // followed by completion.
                        emitter.onComplete();
                    }

                    private void emitFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // Checked before the exceptions, so a failure after cancel() surfaces as a
                        // plain "upload cancel" exception.
                        if (cancelled) {
                            emitter.onError(new Exception("upload cancel"));
                            return;
                        }
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            emitter.onError(clientExcepion);
                        } else if (serviceException != null) {
                            // 服务异常
                            emitter.onError(serviceException);
                        }
                    }
                });

                // Blocks the subscribing thread until the SDK task ends, so the scheduler used for
                // subscription carries the whole upload.
                uploadTask.waitUntilFinished();
            }
        });
    }

    private boolean cancelled = false;
    /**
     * Does nothing before any upload has started; the flag is set before cancelling so emitFailure
     * sees it.
     */
    public void cancel() {
        if (uploadTask != null) {
            cancelled = true;
            uploadTask.cancel();
        }
    }

    // 3DES 需要 24 字节密钥，不足补零，超出截断
    private byte[] padKey(String cipherKey) {
        byte[] key = cipherKey.getBytes();
        int len = key.length;
        byte[] paddingKey = new byte[24];
        // A 16-byte key leaves bytes 16 to 23 as zero; a 30-byte key keeps only its first 24
        // bytes.
        System.arraycopy(key, 0, paddingKey, 0, len <= 24 ? len : 24);
        return paddingKey;
    }

    /**
     * 将表示16进制值的字符串转换为byte数组
     *
     * @param bytes : 需要转换的字符串
     * @return converted byte[]
     */
    private byte[] hexToBytes(byte[] bytes) {
        // Two hex characters make one byte; for example "0aff" gives {10, -1}, because
        // parseInt("ff", 16) is 255, which casts to -1.
        if ((bytes.length % 2) != 0)
            throw new IllegalArgumentException("长度不是偶数");

        byte[] result = new byte[bytes.length / 2];
        for (int i = 0; i < bytes.length; i += 2) {
            String hexPair = new String(bytes, i, 2);
            byte newByte = (byte) Integer.parseInt(hexPair, 16);
            result[i / 2] = newByte;
        }
        return result;
    }

    /**
     * 解密函数
     *
     * @param key       密钥
     * @param src       密文
     * @return String 解密后的内容
     */
    private String decrypt3DES(byte[] key, byte[] src) {
        try {
            SecretKeySpec securekey = new SecretKeySpec(key, "DESede");
            // ECB mode with PKCS5 padding; a ciphertext whose length is not a multiple of 8, or a
            // wrong key, makes doFinal throw.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, securekey);
            // The plaintext bytes are decoded with the platform default charset.
            return new String(cipher.doFinal(src));
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
