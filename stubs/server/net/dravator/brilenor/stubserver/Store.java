// Backend stand-in (test scope): the server's in-memory data.
package net.dravator.brilenor.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the server knows, kept in memory: what the caller handed it at start and what the
 * app posted since. Areas keep their own data here (add fields as areas need them).
 */
public final class Store {

    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    /** id → account. */
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    /** token → account id; 0 for a start-app session that has not logged in. */
    public final Map<String, Long> sessions = new ConcurrentHashMap<>();
    /** phone → last SMS code sent to it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** start-app requests as posted (client information). */
    public final List<JsonObject> startups = new CopyOnWriteArrayList<>();
    /** organisation registrations as posted (sysConfig/apply). */
    public final List<JsonObject> orgApplications = new CopyOnWriteArrayList<>();
    /** requests to join an organisation, as posted (e.g. an invitation code given at registration). */
    public final List<JsonObject> joinRequests = new CopyOnWriteArrayList<>();
    /** e-name cards as the users saved them (user/updateUserCard, updateCardMobile), by user id (ProfileEndpoints). */
    public final Map<Long, JsonObject> nameCards = new ConcurrentHashMap<>();
    // Profile area (ProfileEndpoints): system messages.
    /** notices sent to users (SystemMessage fields: id from newId(), objectType, content, ...; and "userId"), newest last. */
    public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
    /** user id → the last id notify/clearMessage hid for that user. */
    public final Map<Long, Long> noticesCleared = new ConcurrentHashMap<>();
    /** system configuration the caller sets (SystemInfoData fields: appName, inviteUrl, ...). */
    public final JsonObject systemConfig = new JsonObject();
    /** organisation id → its logo as its admin set it (sysConfig/upConfig, key logo). */
    public final Map<Long, String> orgLogos = new ConcurrentHashMap<>();
    /** object-store settings handed out by sysConfig/getAliyunKey. */
    public final OssConfig oss = new OssConfig();
    /** the record-and-upload SDK's cloud service (RecordUploadEndpoints). */
    public final RecordUploadEndpoints.Data recordSdk = new RecordUploadEndpoints.Data();
    /** the video editor's background-music list (MusicEndpoints). */
    public final MusicEndpoints.Data music = new MusicEndpoints.Data();
    /** Lives, the sensitive-word list and calls (LiveCallEndpoints). */
    public final LiveCallEndpoints.Data liveCalls = new LiveCallEndpoints.Data();
    /** Missed calls (CallEndpoints). */
    public final CallEndpoints.Data calls = new CallEndpoints.Data();
    public final TaskRankEndpoints.Data tasks = new TaskRankEndpoints.Data();
    /** Long articles and drafts ({@link ArticleEndpoints}). */
    public final ArticleEndpoints.Data articles = new ArticleEndpoints.Data();
    /** Likes, approvals and the like posted by the feed screens. */
    public final FeedEndpoints.Data feed = new FeedEndpoints.Data();
    /** comments as posted (CommentData fields: id, content, reviewer, liveId, reportId, approved ...); moderation approves or removes them. */
    public final List<JsonObject> comments = new CopyOnWriteArrayList<>();
    /** unread counts the app marked as seen (notify/upCommentNum: type, meiosis, userId), as posted. */
    public final List<JsonObject> notifyReads = new CopyOnWriteArrayList<>();
    /** the home promotion the caller sets (isOpen, shareInfo{title, shareUrl, showShare}); null: none open. */
    public volatile JsonObject activityInfo;
    /** the report check kinds the caller sets (option, type), listed by sysConfig/getDropDownList. */
    public final List<JsonObject> auditKinds = new CopyOnWriteArrayList<>();
    /** Report review (MessageEndpoints): the refusal reasons sysConfig/getNotThroughReason offers, set by the caller. */
    public final List<String> notThroughReasons = new CopyOnWriteArrayList<>();
    /** Report review (MessageEndpoints): live/checkWzzgData bodies as posted (id, state, type). */
    public final List<JsonObject> wzzgChecks = new CopyOnWriteArrayList<>();
    /** Feedback sent from the app (sysConfig/suggest), with the sender's account id. */
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    /** The guide pages sysConfig/getAd hands out; set by the host or a test, null when none. */
    public volatile JsonObject guidePages;
    /** The organisation's watermark sysConfig/getWaterMark hands out (WaterMarkData fields); null: none. */
    public volatile JsonObject waterMark;
    // Account area (AccountEndpoints, SettingsEndpoints, AccountSetupEndpoints):
    /** third-party sign-ins: the platform's user id (identityNo) → account id (thirduserupdate/getUseridentity). */
    public final Map<String, Long> identities = new ConcurrentHashMap<>();
    /** the newest release (CheckUpdateData fields: newVersion, updateType, content, downloadUrl) sysConfig/getAppVersion offers; null: none. */
    public volatile JsonObject appVersion;
    /** the user agreement's address (sysConfig/getAgreementUrl) and the customer-service phone (mobile/startapp/getPhone); null: none. */
    public volatile String agreementUrl;
    public volatile String customerServicePhone;
    /** the server's own base address, "http://127.0.0.1:port/". */
    volatile String baseUrl;

    public static final class OssConfig {
        public String keyId = "stand-in-key-id";
        public String keySecret = "stand-in-key-secret";
        /** null: the server's own base address. */
        public String endpoint;
        public String liveBucket = "live";
        public String portraitBucket = "portrait";
    }

    /**
     * Sends (remembers) a new six-digit code for the phone, as the SMS server would.
     */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    public long newId() {
        return ids.incrementAndGet();
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String baseUrl() {
        return baseUrl;
    }

    public Account accountByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    public Account add(Account account) {
        if (accountByPhone(account.phone) != null) {
            throw new IllegalArgumentException("phone already has an account: " + account.phone);
        }
        if (account.id == 0) {
            account.id = newId();
        }
        accounts.put(account.id, account);
        return account;
    }
}
