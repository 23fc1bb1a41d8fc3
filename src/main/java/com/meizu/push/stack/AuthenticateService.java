/*
 * Runs the stack's authentication handshake. sendAuthRequest builds an AuthRequest carrying the
 * device id, an algorithm chosen from preferences and a token derived from cached server factors,
 * installs that token as the CryptoHelper key and dispatches it on the TransactionService. The
 * reply comes back through onTransactionChanged, which caches accepted tokens and retries when the
 * server sends new realm, nonce, rule or salt values. It also counts failures to change the stored
 * algorithm or auth version, and reports an AuthResult to the AuthListener. Network and redirect
 * state arrive through EventBus2 subscriptions that start registers and stop removes.
 */
package com.meizu.push.stack;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.push.common.async.event.EventBus2;
import com.meizu.push.common.async.event.NetworkModule;
import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.security.PermissionChecker;
import com.meizu.push.common.util.DeviceInfo2;
import com.meizu.push.common.util.Hashes;
import com.meizu.push.crypto.CryptoHelper;
import com.meizu.push.core.Service2;
import com.meizu.push.stack.proto.AuthMessage;
import com.meizu.push.stack.proto.AuthMessage.AuthRequest;
import com.meizu.push.stack.proto.AuthMessage.AuthResponse;
import com.meizu.push.stack.proto.AuthMessage.Param;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.transaction.Transaction;
import com.meizu.push.stack.transaction.TransactionService;

import java.util.HashMap;

/**
 * The authenticate service of stack.
 *
 */
public class AuthenticateService implements Service2, TransactionService.TransactionListener {

    /**
     * Latest network event; sendAuthRequest reads its type for the n parameter, so an event must
     * have arrived before a token is sent.
     */
    private NetworkModule.NetworkEvent networkState;
    /**
     * Latest redirect event; getToken reads rule and salt for MD5_DAA from its md5Daa field.
     */
    private RedirectModule.RedirectEvent redirectState;

    private TransactionService channel;
    private SharedPreferences preferences;
    private String sn;
    private String deviceId;

    /**
     * Key this service registers with PermissionChecker; updateRedirectInfo stores server factors
     * only while that key is allowed.
     */
    private String cacheFactorKey = "cacheFactor";

    /**
     * Accepted tokens per algorithm, filled only from 200 replies and cleared on stop or when new
     * factors arrive. A cached token is already in its final, possibly shortened, form.
     */
    private HashMap<AuthRequest.Algorithm, String> tokens;

    private AuthMessage.AuthRequest.Builder requestBuilder;
    private StackManager stackManager;
    private AuthListener listener;

    /**
     * Protocol version written into each auth Header; values of 8 and above also make getToken
     * shorten new tokens through hashToken.
     */
    private int authVersion = 0;// current auth version
    private int preVersion = 0;// pre auth version

    /**
     * Static, so the count of consecutive failures is shared across instances and survives stop
     * and start.
     */
    private static int failedCount = 0;

    /**
     * Constructs a new AuthenticateService.
     */
    AuthenticateService(StackManager stackManager, TransactionService channel,
                        SharedPreferences remote, AuthListener listener) {
        this.stackManager = stackManager;
        this.channel = channel;
        this.preferences = remote;
        this.listener = listener;
        this.tokens = new HashMap<AuthRequest.Algorithm, String>();

        requestBuilder = AuthMessage.AuthRequest.newBuilder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        Log2.d("AuthenticateService", "start");

        // When the stored pre_version is not 9, the persisted auth_version is removed, 9 is used,
        // and pre_version is set to 9 so later starts read the persisted value instead. For
        // example, a 7 saved by checkFailedCount is honoured on restart only once pre_version is
        // 9.
        preVersion = preferences.getInt("pre_version", 0);
        if (preVersion != 9) {
            authVersion = 9;
            // drop the stored auth version
            preferences.edit().remove("auth_version").apply();
            preferences
                    .edit()
                    .putInt("pre_version", 9)
                    .apply();
        } else {
            int defaultAuthVersion = 9;
            authVersion = preferences.getInt("auth_version",
                    defaultAuthVersion);
        }
        Log2.d("AuthenticateService", "mAuthVersion = " + authVersion);

        // Registration has to come before any reply arrives, because updateRedirectInfo asks
        // PermissionChecker about cacheFactorKey.
        PermissionChecker.register(cacheFactorKey, 4);
        stackManager.addSignalListener(this);
        EventBus2.register(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        Log2.d("AuthenticateService", "stop");

        EventBus2.unregister(this);
        stackManager.removeSignalListener(this);
        PermissionChecker.unregister(cacheFactorKey);

        tokens.clear();
    }

    @Subscribe
    public void onEvent(NetworkModule.NetworkEvent e) {
        networkState = e;
    }

    @Subscribe
    public void onEvent(RedirectModule.RedirectEvent e) {
        redirectState = e;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTransactionChanged(Transaction trans) {
        // Only AUTH transactions matter. result starts as FAILED, so any completed reply that
        // matches no success branch, including one without a status, counts as a failure.
        if (trans.getSignal() != Header.Signal.AUTH)
            return;

        AuthResult result = AuthResult.FAILED;
        String newRedirect = null;
        if (trans.getState() == Transaction.TransactionState.COMPLETED) {
            AuthMessage.AuthRequest request = (AuthRequest) trans.getRequest();
            AuthMessage.AuthResponse response = (AuthResponse) trans.getResponse();
            if (response.hasStatus()) {
                // A 401 or 407 reply may carry new factors. If any stored factor changed, the
                // stale token for that algorithm is dropped and a new request goes out at once,
                // and neither the failure counter nor the listener sees this round. If nothing
                // changed, the reply falls through as FAILED.
                if (response.getStatus() == 401 ||
                        response.getStatus() == 407) {
                    if (updateRedirectInfo(response)) {
                        Log2.d("AuthenticateService",
                                "algorithm factory changed, remove cached token");
                        tokens.remove(request.getAlgorithm());
                        retryAuth(request);
                        return;
                    }
                } else if (response.getStatus() == 200) {
                    // The token cached is the one the request sent, not anything in the response;
                    // a 200 whose request carried an empty token stays FAILED.
                    AuthRequest tokenRequest = (AuthRequest) (trans.getRequest());
                    if (!TextUtils.isEmpty(tokenRequest.getToken())) {
                        tokens.put(tokenRequest.getAlgorithm(), tokenRequest.getToken());
                        result = AuthResult.OK;
                    }
                } else if (response.getStatus() == 301) {
                    // REDIRECT is reported even without a URL, in which case newRedirect stays
                    // null.
                    result = AuthResult.REDIRECT;
                    if (response.hasRedirectUrl()) {
                        newRedirect = response.getRedirectUrl();
                        Log2.info("AuthenticateService", "auth response has a redirect url "
                                + newRedirect);
                    }
                }
            }

            checkFailedCount(result, request.getAlgorithm());
            notifyListener(result, newRedirect);
        } else if (trans.getState() == Transaction.TransactionState.TIMEOUT) {
            notifyListener(AuthResult.TIMEOUT, null);
        }
    }

    public interface AuthListener {
        void onResult(AuthResult result, String newRedirect);
    }

    public enum AuthResult {
        NULL,
        OK,
        FAILED,
        REDIRECT,
        TIMEOUT
    }

    private void notifyListener(AuthResult result, String newRedirect) {
        if (listener != null) {
            listener.onResult(result, newRedirect);
        }
    }

    /**
     * Counts failed auths and switches the stored algorithm or auth version.
     */
    private void checkFailedCount(AuthResult result, AuthMessage.AuthRequest.Algorithm algorithm) {
        // Only the sn-based algorithm advances failedCount. Once the count reaches
        // StackConfig.retryLimit, algorithm 2 is persisted for the next request, and at
        // authVersion 8 or higher the second failure already drops the version to 7 and persists
        // it. A failure under any other algorithm persists algorithm 0 instead. For example, at
        // version 9 two failures in a row make the third request go out as version 7.
        if (result == AuthResult.FAILED) {
            Log2.e("AuthenticateService", "checkAuthFailedCount count = " + failedCount
                    + " with " + algorithm);

            if (algorithm == AuthRequest.Algorithm.MD5_MEIZU) {
                if (++failedCount >= StackConfig.retryLimit) {
                    // switch to algorithm 2 after too many failures
                    preferences.edit()
                            .putInt("algorithm", 2).apply();
                }
                if (authVersion >= 8) {
                    // fall back to version 7
                    if (failedCount >= 2) {
                        authVersion = 7;
                        preferences.edit()
                                .putInt("auth_version", authVersion).apply();
                    }
                }
            } else {
                preferences.edit().putInt("algorithm", 0).apply();
            }
        } else if (result == AuthResult.OK) {
            // Any success resets the shared count, so the thresholds above need failures with no
            // OK between them; REDIRECT and TIMEOUT leave the count alone.
            failedCount = 0;
        }
    }

    private void retryAuth(AuthRequest request) {
        Log2.d("AuthenticateService", "retry auth....");
        // The retry keeps the keep-alive interval that the failed request sent in its p parameter.
        // 15 is used only when that request had no token and therefore no parameters.
        String keepAliveInterval = "15";
        for (Param param : request.getOtherInfoList()) {
            if ("p".equals(param.getName())) {
                keepAliveInterval = param.getValue();
                break;
            }
        }
        sendAuthRequest(keepAliveInterval);
    }

    private boolean updateRedirectInfo(AuthResponse response) {
        boolean isChanged = false;

        // Each factor is stored only when it is present, non-empty and different from the stored
        // copy, and any single change returns true. For example, the same realm with a new nonce
        // stores the nonce and reports a change, which makes onTransactionChanged retry. When
        // PermissionChecker disallows cacheFactorKey, nothing is stored and false is returned.
        boolean avaliable = PermissionChecker.isAllowed(cacheFactorKey);
        if (avaliable) {
            // if old is diff with new, update it;
            if (response.hasRealm() && !TextUtils.isEmpty(response.getRealm())
                    && !response.getRealm().equals(preferences.getString("redirect_realm", ""))) {
                preferences.edit().putString("redirect_realm", response.getRealm()).apply();
                isChanged = true;
            }

            if (response.hasNonce() && !TextUtils.isEmpty(response.getNonce())
                    && !response.getNonce().equals(preferences.getString("redirect_nonce", ""))) {
                preferences.edit().putString("redirect_nonce", response.getNonce()).apply();
                isChanged = true;
            }

            if (response.hasRule() && !TextUtils.isEmpty(response.getRule())
                    && !response.getRule().equals(preferences.getString("redirect_rule", ""))) {
                preferences.edit().putString("redirect_rule", response.getRule()).apply();
                isChanged = true;
            }

            if (response.hasSalt() && !TextUtils.isEmpty(response.getSalt())
                    && !response.getSalt().equals(preferences.getString("redirect_salt", ""))) {
                preferences.edit().putString("redirect_salt", response.getSalt()).apply();
                isChanged = true;
            }
        }

        Log2.d("AuthenticateService", "cacheFactor changed " + isChanged);
        return isChanged;
    }

    private String getToken(AuthRequest.Algorithm algorithm) {
        // A cached token is returned as is and never shortened again. Otherwise a new token is
        // derived, and a null or empty result makes sendAuthRequest send the request without a
        // token or parameters.
        String token = tokens.get(algorithm);

        Log2.d("AuthenticateService", "get cached token: " + !TextUtils.isEmpty(token));
        // sn based token: MD5(MD5(deviceId:realm:sn):deviceId:realm:sn:nonce)
        if (TextUtils.isEmpty(token)) {
            if (algorithm == AuthRequest.Algorithm.MD5_MEIZU) {
                // The serial number is read once and kept in sn; without one there is no token for
                // this algorithm.
                if (TextUtils.isEmpty(sn)) {
                    sn = DeviceInfo2.getSerialNumber();
                    if (TextUtils.isEmpty(sn)) {
                        Log2.e("AuthenticateService", "sn is null!");
                        return token;
                    }
                }
                String realm = preferences.getString("redirect_realm", "");
                String nonce = preferences.getString("redirect_nonce", "");
                Log2.d("AuthenticateService", "auth with realm = " + realm
                        + "; \nnonce = " + nonce);
                // Realm and nonce come only from earlier server replies, so no token is built
                // until updateRedirectInfo has stored both.
                if (!TextUtils.isEmpty(realm) && !TextUtils.isEmpty(nonce)) {
                    String mToken1 = deviceId + ":" + realm + ":" + sn;
                    mToken1 = Hashes.md5(mToken1.getBytes());
                    mToken1 =
                            mToken1 + ":" + deviceId + ":" + realm + ":" + sn + ":" + nonce;
                    token =
                            Hashes.md5(mToken1.getBytes());

                }
            } else { // no sn
                String rule = null;
                String salt = null;
                String nonce = preferences.getString("redirect_nonce", "");

                // MD5_DAA takes rule and salt from the latest redirect event, and the remaining
                // named algorithm takes them from the factors cached by updateRedirectInfo. Any
                // other algorithm leaves both null and yields no token.
                if (algorithm == AuthRequest.Algorithm.MD5_DAA) {
                    rule = redirectState.md5Daa.getRule();
                    salt = redirectState.md5Daa.getSalt();
                } else if (algorithm == AuthRequest.Algorithm.MD5_FLYME) {
                    rule = preferences.getString("redirect_rule", "");
                    salt = preferences.getString("redirect_salt", "");
                }
                Log2.d("AuthenticateService", "auth with rule = " + rule + "; salt set = "
                        + !TextUtils.isEmpty(salt) + "; nonce = " + nonce);

                if (!TextUtils.isEmpty(rule) && !TextUtils.isEmpty(salt)) {
                    StringBuilder sb = new StringBuilder();
                    // The rule is a template read character by character. Each h appends H =
                    // md5(salt:deviceId:nonce), each s appends the salt, any other character
                    // appends nothing, and every position but the last is followed by a colon.
                    // Rule hs gives md5(H:salt), and rule hxs gives md5(H::salt).
                    String last = salt + ":" + deviceId + ":" + nonce;
                    last = Hashes.md5(last.getBytes());
                    for (int i = 0; i < rule.length(); i++) {
                        if ('h' == rule.charAt(i)) {
                            sb.append(last);
                        } else if ('s' == rule.charAt(i)) {
                            sb.append(salt);
                        }
                        if (i < rule.length() - 1) {
                            sb.append(":");
                        }
                    }
                    token = Hashes.md5(sb.toString().getBytes());
                }
            }

            // shorten the token for auth version 8 and above
            if (!TextUtils.isEmpty(token) && authVersion >= 8) {
                token = hashToken(token);
            }
        }
        return token;
    }

    private String hashToken(String token) {
        // Folds the token's bytes, in the platform default charset, into a long as hash*31+byte,
        // letting overflow wrap. For example, ab gives 97*31+98 = 3105, which toHexString prints
        // as 0xC21 padded to sixteen digits.
        long hash = 0;
        byte b[] = token.getBytes();
        for (byte e : b) {
            hash = hash * 31 + e;
        }
        return toHexString(hash);
    }

    public String toHexString(long i) {
        // Always writes exactly sixteen digits, filling from the right with the lowest nibble
        // first. Leading zeros are kept, and the unsigned shift prints negative values as their
        // two's complement bits; each digit is taken from Hashes.HEX_DIGITS by nibble value.
        char[] buf = new char[16];
        for (int j = buf.length; j > 0; ) {
            buf[--j] = Hashes.HEX_DIGITS[(int) i & 0xF];
            i >>>= 4;
        }
        return new String(buf);
    }

    /**
     * Synchronized because requestBuilder is reused across calls; it is cleared first so that
     * fields and parameters from the previous request are not carried over. Without a device id
     * nothing is sent.
     */
    synchronized void sendAuthRequest(String keepAliveInterval) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo2.getDeviceId(stackManager.getContext());
            if (TextUtils.isEmpty(deviceId)) {
                Log2.e("AuthenticateService", "deviceId is null!");
                return;
            }
        }

        requestBuilder.clear();
        requestBuilder.setUid(deviceId);

        // The algorithm falls back to 1 when DeviceInfo2.isSupported holds and to 0 otherwise,
        // unless checkFailedCount has stored another value.
        int defaultAlgorithm = DeviceInfo2.isSupported() ? 1 : 0;
        AuthRequest.Algorithm algorithm = AuthRequest.Algorithm.valueOf(preferences
                .getInt("algorithm", defaultAlgorithm));
        requestBuilder.setAlgorithm(algorithm);

        String token = getToken(algorithm);
        if (!TextUtils.isEmpty(token)) {
            // The token doubles as the key for the keyed CryptoHelper types, so it is installed
            // before the request goes out. The p and n parameters are attached only together with
            // a token.
            CryptoHelper.setKey(token.getBytes());
            requestBuilder.setToken(token);
            // params
            Param.Builder otherInfo = Param.newBuilder();
            otherInfo.setName("p");
            otherInfo.setValue(keepAliveInterval);
            requestBuilder.addOtherInfo(otherInfo.build());

            Param.Builder ct = Param.newBuilder();
            ct.setName("n");
            ct.setValue(String.valueOf(networkState.type.value()));
            requestBuilder.addOtherInfo(ct);
        }

        Header header = new Header();
        header.setRequest(true);
        header.setSignal(Header.Signal.AUTH);
        // checkFailedCount may have lowered authVersion to 7, so the header carries the current
        // value rather than a fixed one.
        header.setVersion(authVersion);

        channel.dispatch(header, null, requestBuilder.build());
    }
}
