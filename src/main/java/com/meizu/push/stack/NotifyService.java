/*
 * Tracks the last push sequence number received for each account and uses it to drive a sync
 * exchange with the server. When a server MSG_PUSH transaction is in CALLING state, it answers
 * with MSG_SYNC carrying every stored account and sequence pair. The messages that follow arrive
 * in onServerMessage, where new ones go to the listener and their sequences are recorded and saved
 * to preferences as JSON. A message's ACK or END flag is answered with MSG_ACK or MSG_FIN on the
 * same call id. start must run first, so stored sequences are loaded before the first sync.
 */
package com.meizu.push.stack;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;
import com.meizu.push.stack.proto.Header;
import com.meizu.push.stack.proto.PushMessage;
import com.meizu.push.stack.transaction.Transaction;
import com.meizu.push.stack.transaction.TransactionService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyService implements Service2,
        TransactionService.ServerMessageListener, TransactionService.TransactionListener {
    private String tag = "NotifyService";
    /**
     * Preferences key for the JSON object that maps each account to its last accepted sequence.
     */
    private final String SEQUENCE_MAP_KEY = "push_sequence_map";

    private StackManager stackManager;
    private TransactionService channel;
    private NotifyListener listener;

    private SharedPreferences prefs;
    /**
     * In-memory copy of the saved sequences, keyed by account. A 0 or 1 overwrites any higher
     * value, so a value can go down as well as up.
     */
    private Map<String, Integer> sequenceMap;

    /**
     * One request header is reused for every outgoing signal; sendSignal sets its signal just
     * before each dispatch.
     */
    private Header header;

    /**
     * Both builders are reused across calls and cleared before each use, so a build never carries
     * fields left over from an earlier one.
     */
    private PushMessage.MessageSeq.Builder seqBuilder;
    private PushMessage.MessageSeq.Content.Builder contentBuilder;

    public interface NotifyListener {
        void showNotification(PushMessage.NotifyBody body, String id);
    }

    public NotifyService(StackManager stackManager,
                         TransactionService channel, SharedPreferences prefs,
                         NotifyListener listener) {
        this.stackManager = stackManager;
        this.channel = channel;
        this.prefs = prefs;
        this.listener = listener;
        sequenceMap = new HashMap<String, Integer>();
        header = new Header();
        header.setRequest(true);
        seqBuilder = PushMessage.MessageSeq.newBuilder();
        contentBuilder = PushMessage.MessageSeq.Content.newBuilder();
    }

    /**
     * Every signal, ACK and FIN included, carries the full current sequence map as its body, built
     * at send time.
     */
    private void sendSignal(Header.Signal signal, String callId) {
        header.setSignal(signal);
        channel.dispatch(header, callId, buildMessageSeq());
    }

    // Sequence 0 or 1 is always accepted; otherwise it must exceed the last stored one for the account
    private boolean isNewMessage(PushMessage.Message.Content content) {
        // Example: with 5 stored for an account, seq 7 passes while 5 or 3 is dropped. An account
        // with nothing stored is compared against 0, so any positive sequence passes.
        return content.getSeq() == 1 || content.getSeq() == 0
                ||  content.getSeq() > (sequenceMap.containsKey(content.getAccount()) ?
                        sequenceMap.get(content.getAccount()) : 0);
    }

    private void loadSequenceMap() {
        String seqMapStr = prefs.getString(SEQUENCE_MAP_KEY, null);
        // A missing or empty value leaves the map empty, so the first sync reports no accounts.
        if (!TextUtils.isEmpty(seqMapStr)) {
            try {
                JSONObject map = new JSONObject(seqMapStr);
                Iterator<?> iterator = map.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    Integer value = map.getInt(key);
                    sequenceMap.put(key, value);
                }
            } catch (JSONException ex) {
                // On malformed JSON, entries already read stay in the map and the rest are
                // dropped.
                Log2.e(tag, "load sequence map error!", ex);
            }
        }
    }

    private void storeSequenceMap() {
        try {
            JSONObject map = new JSONObject();
            for (Map.Entry<String, Integer> entry : sequenceMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
            // The whole map is rewritten after each accepted message; apply writes to disk
            // asynchronously.
            prefs.edit().putString(SEQUENCE_MAP_KEY, map.toString()).apply();
        } catch (JSONException ex) {
            Log2.e(tag, "store sequence map error!", ex);
        }
    }

    private PushMessage.MessageSeq buildMessageSeq() {
        seqBuilder.clear();
        for (Map.Entry<String, Integer> entry : sequenceMap.entrySet()) {
            contentBuilder.clear();
            contentBuilder.setAccount(entry.getKey());
            contentBuilder.setSeq(entry.getValue());
            seqBuilder.addContent(contentBuilder.build());
        }
        return seqBuilder.build();
    }

    @Override
    public void start() {
        Log2.d(tag, "start");
        // Loaded before the listeners are added, so a sync triggered right after registration
        // reports the stored sequences.
        loadSequenceMap();
        stackManager.addPushListener(this);
        stackManager.addSignalListener(this);
    }

    @Override
    public void onTransactionChanged(Transaction transaction) {
        if (transaction.getSignal() == Header.Signal.MSG_PUSH &&
                transaction.getState() == Transaction.TransactionState.CALLING) {
            Log2.d(tag, "receive Signal.MSG_PUSH send Signal.MSG_SYNC");
            sendSignal(Header.Signal.MSG_SYNC, transaction.getCallId());
        }
    }

    @Override
    public void onServerMessage(String callId, PushMessage.Message push) {
        if (push.getContentCount() > 0) {
            for (PushMessage.Message.Content content : push.getContentList()) {
                // A content missing its type, account or sequence is skipped and leaves the stored
                // sequence unchanged.
                if (content.hasType() && content.hasAccount() && content.hasSeq()) {
                    if (isNewMessage(content)) {
                        try {
                            switch (content.getType()) {
                                case ePushMessage:
                                    // Only push-type contents reach the listener, with the
                                    // sequence as the notification id. Other types still advance
                                    // the sequence below.
                                    PushMessage.NotifyBody body = PushMessage.NotifyBody.parseFrom(content.getBody());
                                    listener.showNotification(body, String.valueOf(content.getSeq()));
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception ex) {
                            Log2.e(tag, "parser or notify body error!", ex);
                        }
                        // Recorded even when parsing or the listener threw, so a later sync does
                        // not offer the failed message again.
                        sequenceMap.put(content.getAccount(), content.getSeq());
                        storeSequenceMap();
                    }
                }
            }
        }
        // Flags are handled after all contents, even when the message carried none.
        if (push.hasFlag()) {
            PushMessage.Message.Flag flag = push.getFlag();
            if (flag == PushMessage.Message.Flag.MESSAGE_ACK) {
                sendSignal(Header.Signal.MSG_ACK, callId);
            } else if (flag == PushMessage.Message.Flag.MESSAGE_END) {
                sendSignal(Header.Signal.MSG_FIN, callId);
            }
        }
    }

    @Override
    public void stop() {
        Log2.d(tag, "stop");
        stackManager.removeSignalListener(this);
        stackManager.removePushListener(this);
    }
}
