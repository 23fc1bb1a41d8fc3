/*
 * Owns the lifecycle of the push connection stack. start opens a selector, builds the connection,
 * message channel, transaction layer and the services on top, starts them lowest layer first, and
 * registers itself and helper modules on the event bus. One private StackEventHandler takes the
 * callbacks from all those parts and relays each event to the listener lists that services fill
 * through the add methods. It then reacts itself: connecting when a host is chosen, authenticating
 * once connected, retrying, racing or redirecting on failure, and tearing down for a delayed
 * restart when authentication fails. The running flag keeps start and stop from acting twice, and
 * the scene type from the event bus gates reconnect attempts.
 */
package com.meizu.push.stack;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.protobuf.InvalidProtocolBufferException;
import com.meizu.push.base.Address;
import com.meizu.push.core.Service2;
import com.meizu.push.common.log.Log2;
import com.meizu.push.common.async.TaskExecutor;
import com.meizu.push.common.async.event.EventBus2;
import com.meizu.push.common.async.event.NetworkModule;
import com.meizu.push.common.async.event.annotation.Subscribe;
import com.meizu.push.common.util.Checks;
import com.meizu.push.common.util.NetworkUtils;
import com.meizu.push.common.timer.AlarmWrapper;
import com.meizu.push.common.timer.ScheduledTask;
import com.meizu.push.stack.channel.Channel;
import com.meizu.push.stack.channel.ReactService;
import com.meizu.push.stack.channel2.MessageChannel;
import com.meizu.push.stack.proto.CtlClientMessage;
import com.meizu.push.stack.proto.PushMessage;
import com.meizu.push.stack.scenes.ScenesModule;
import com.meizu.push.stack.transaction.Transaction;
import com.meizu.push.stack.transaction.TransactionService;

import java.io.IOException;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.List;

public class StackManager implements Service2 {
    private String logTag = "StackManager";

    /**
     * Consecutive failures allowed on one address before moving to the next hop. This constant is
     * separate from StackConfig.maxRetryCount.
     */
    private static final int maxRetryCount = 3;

    private Context context;
    private StackCallback callback;

    private ReactService connection;
    private MessageChannel sender;
    /**
     * Listener lists filled by the services in start and emptied in stop; the handler walks the
     * matching list for every event.
     */
    private List<MessageChannel.StateListener> messageListeners;
    private List<AuthenticateService.AuthListener> authListeners;
    private List<TransactionService.TransactionListener> signalListeners;
    private List<TransactionService.ServerMessageListener> pushListeners;
    private List<PingService.PingCallback> pingListeners;
    /**
     * Single receiver for callbacks from every component, passed in several roles to the parts
     * built in initComponents.
     */
    private StackEventHandler eventHandler;

    private TransactionService channelSession;
    private AuthenticateService authenticateService;
    private PingService pingService;
    private NotifyService notifyService;
    private SubscribeService subscribeService;
    private MonitorService monitorService;
    private RaceService raceService;
    private RedirectModule redirectModule;

    private ScenesModule scenesModule;
    private NetworkModule networkModule;

    private Selector selector;
    private SharedPreferences prefs;
    private AlarmWrapper alarm;
    private ScheduledTask restartTimer;

    /**
     * Failures since the last answered ping or hop change. It resets to 0 on the third failure and
     * on a successful ping.
     */
    private int failCount = 0;
    /**
     * Address currently in use. null means no known host, which leads to a redirect on the next
     * monitor tick or retry round.
     */
    private Address currentAddress;
    /**
     * Latest scene type from ScenesModule events; it stays NORMAL until the first event arrives.
     */
    private ScenesModule.SceneType networkState = ScenesModule.SceneType.NORMAL;

    private String pushAppId;
    private boolean running = false;

    public StackManager(Context context, StackCallback callback, String pushAppId) {
        // Only the application context is kept, so the manager holds no shorter-lived context.
        this.context = context.getApplicationContext();
        this.callback = callback;
        messageListeners = new ArrayList<MessageChannel.StateListener>();
        signalListeners = new ArrayList<TransactionService.TransactionListener>();
        authListeners = new ArrayList<AuthenticateService.AuthListener>();
        pingListeners = new ArrayList<PingService.PingCallback>();
        pushListeners = new ArrayList<TransactionService.ServerMessageListener>();
        eventHandler = new StackEventHandler();
        prefs = this.context.getSharedPreferences("push", Context.MODE_PRIVATE);
        // The alarm action includes the package name, so each app hosting the stack gets its own
        // action.
        alarm = new AlarmWrapper(context, "com.meizu.action.PUSH." + context.getPackageName());
        this.pushAppId = pushAppId;
    }

    private void initComponents() {
        // The connection is bound to the selector opened in startStack, so this must run only
        // after that succeeds.
        connection = new ReactService(selector);
        sender = new MessageChannel(connection);
        sender.setStateListener(eventHandler);

        // The handler is passed twice so it receives both message and transaction callbacks from
        // the transaction layer.
        channelSession = new TransactionService(this, prefs, sender,
                eventHandler, eventHandler);

        authenticateService = new AuthenticateService(this, channelSession, prefs, eventHandler);
        monitorService = new MonitorService(this, eventHandler);
        pingService = new PingService(this, channelSession, eventHandler);
        raceService = new RaceService(this, connection, eventHandler);
        subscribeService = new SubscribeService(this, channelSession, callback);
        // The same callback is both the subscribe listener and the notify listener, which
        // StackCallback allows.
        notifyService = new NotifyService(this, channelSession, prefs, callback);

        // Started lowest layer first. Services add their listeners during start, so events raised
        // before that reach no one.
        connection.start();
        channelSession.start();
        authenticateService.start();
        monitorService.start();
        pingService.start();
        raceService.start();
        subscribeService.start();
        notifyService.start();
    }

    private void registerListeners() {
        redirectModule = new RedirectModule(this, prefs);
        scenesModule = new ScenesModule(this, prefs);
        networkModule = new NetworkModule(context);
        EventBus2.register(redirectModule);
        EventBus2.register(scenesModule);
        EventBus2.register(networkModule);
    }

    private void startStack() {
        Log2.d(logTag, "start stack");
        try {
            // If the selector cannot be opened, nothing is built and running stays false. Another
            // attempt is scheduled after restartIntervalMs, two hours by default.
            selector = Selector.open();
        }catch (IOException ex) {
            Log2.e(logTag, "start", ex);
            scheduleRestart();
            return;
        }
        running = true;
        initComponents();
        registerListeners();
        // The manager subscribes last, so scene events are handled only once the components exist.
        EventBus2.register(this);
    }

    private void stopComponents() {
        // Stopped in the reverse of start order: top services first, then the transaction layer
        // and the connection.
        notifyService.stop();
        subscribeService.stop();
        raceService.stop();
        pingService.stop();
        monitorService.stop();
        authenticateService.stop();
        channelSession.stop();
        connection.stop();
    }

    private void unregisterListeners() {
        EventBus2.unregister(networkModule);
        EventBus2.unregister(scenesModule);
        EventBus2.unregister(redirectModule);
    }

    private void stopStack() {
        Log2.d(logTag, "stop stack");
        // Unregistering first keeps scene and network events from reaching components while they
        // are being stopped.
        EventBus2.unregister(this);
        unregisterListeners();
        stopComponents();
    }

    private void scheduleRestart() {
        Log2.d(logTag, "setReStartTimer");
        // One-shot alarm task. running is not reset here, so a later stop still cancels the task
        // through restartTimer.
        restartTimer = new ScheduledTask.TaskBuilder()
                .setDelay(StackConfig.restartIntervalMs)
                .setRepeat(false)
                .setTask(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before restarting, so stop does not try to cancel a task that
                        // has already fired.
                        restartTimer = null;
                        startStack();
                    }
                })
                .build();
        alarm.schedule(restartTimer);
    }

    private boolean isNetworkConnected() {
        boolean connected = NetworkUtils.isConnected(context);
        Log2.d(logTag, "isNetworkConnected " + connected);
        return connected;
    }

    // No connection attempts at night or on a weak network
    private boolean canConnect() {
        return networkState != ScenesModule.SceneType.NIGHT
                && networkState != ScenesModule.SceneType.WEAK_NETWORK;
    }

    private void retryConnect() {
        // Example: the first and second failures reconnect to the same address. The third resets
        // the count and asks RaceService for the next hop, and a null hop triggers a non-forced
        // redirect.
        if (++failCount >= maxRetryCount){
            failCount = 0;
            currentAddress = raceService.nextHop(currentAddress);
            if (currentAddress == null) {
                redirectModule.redirect(false, null);
            }
        }
        // The channel is closed every time, even when no new connection follows. With no address,
        // a blocked scene or no network, the stack waits for a monitor tick or another event.
        sender.close();
        if (currentAddress != null && canConnect() && isNetworkConnected()) {
            sender.connect(currentAddress);
        }
    }

    private class StackEventHandler implements AuthenticateService.AuthListener,
            MonitorService.IntervalListener, PingService.PingCallback,
            RaceService.RaceCallback, TransactionService.MessageListener,
            TransactionService.TransactionListener, MessageChannel.StateListener {
        
        /**
         * Monitor tick: with a known address it reconnects only when the network is up, and with
         * none it asks for a redirect to find a host. Unlike retryConnect, it does not check the
         * scene type.
         */
        @Override
        public void onInterval() {
            Log2.d(logTag, "onMonitorTick");
            Checks.checkContext(context);
            if (currentAddress != null) {
                if (isNetworkConnected()) {
                    sender.connect(currentAddress);
                }
            } else {
                redirectModule.redirect(false, null);
            }
        }
        
        @Override
        public void onHostSelected(Address address) {
            Log2.d(logTag, "onFirstRate " + address);
            currentAddress = address;
            sender.connect(currentAddress);
        }

        @Override
        public void onResult(final AuthenticateService.AuthResult result, final String url) {
            Log2.d(logTag, "onAuthResult " + result);
            Checks.checkContext(context);
            // Each listener is called through TaskExecutor. The stack's own handling below does
            // not wait for it.
            for (final AuthenticateService.AuthListener listener : authListeners) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result, url);
                    }
                });
            }
            switch (result) {
                // Server redirect: the address is dropped, the monitor interval reset and the
                // channel closed, then a forced redirect is made to the given url.
                case REDIRECT:
                    currentAddress = null;
                    monitorService.resetInterval();
                    sender.close();
                    redirectModule.redirect(true, url);
                    break;
                // Auth failure tears down the whole stack and rebuilds it after restartIntervalMs.
                // running stays true, so start does nothing in between, while stop cancels the
                // pending restart.
                case FAILED:
                    sender.close();
                    redirectModule.clearRedirectResult();
                    stopStack();
                    scheduleRestart();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onConnectionStateChanged(final Channel.ChannelState state) {
            Log2.d(logTag, "onChannelStateChange " + state);
            Checks.checkContext(context);
            for (final MessageChannel.StateListener listener : messageListeners) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectionStateChanged(state);
                    }
                });
            }
            if (state == Channel.ChannelState.CONNECTED) {
                // The current keep-alive interval is sent as a string in the auth request.
                authenticateService.sendAuthRequest(String.valueOf(pingService.getKaInterval()));
            } else if (state == Channel.ChannelState.DISCONNECTED) {
                // Every disconnect counts as one failure towards the next-hop switch.
                retryConnect();
            }
        }

        @Override
        public void onTransactionChanged(final Transaction transaction) {
            Log2.d(logTag, "onStateChange signal = " + transaction.getSignal()
                    + "; state = " + transaction.getState());
            Checks.checkContext(context);
            for (final TransactionService.TransactionListener bridge : signalListeners) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        bridge.onTransactionChanged(transaction);
                    }
                });
            }
        }

        @Override
        public void onControlClient(CtlClientMessage.ControlClient clientControl) {
            Log2.d(logTag, "onControl");
            Checks.checkContext(context);
            // Control messages without an op code are ignored.
            if (clientControl.hasOpCode()) {
                switch (clientControl.getOpCode()) {
                    case change_to_specify_server:
                        try {
                            CtlClientMessage.ControlClient.AddressGroup addressGroup = CtlClientMessage.ControlClient.AddressGroup.parseFrom(clientControl.getBody());
                            if (addressGroup.getAddrsCount() > 0) {
                                List<Address> addresses = new ArrayList<>();
                                for (CtlClientMessage.ControlClient.Address item : addressGroup.getAddrsList()) {
                                    // A missing ip is kept as null in the address.
                                    String ip = item.hasIp() ? item.getIp() : null;
                                    // The port defaults to 443, and a port string is used only if
                                    // it parses to 1..65534. Example: "8080" gives 8080, while
                                    // "70000" or "abc" fall back to 443, and the unparsable one is
                                    // logged.
                                    int port = 443;
                                    if (item.hasPort()) {
                                        try {
                                            int temp = Integer.parseInt(item.getPort());
                                            if (temp > 0 && temp < 65535) {
                                                port = temp;
                                            }
                                        } catch (NumberFormatException ex) {
                                            Log2.e(logTag, "on change to specify server", ex);
                                        }
                                    }
                                    addresses.add(new Address(ip, port));
                                }

                                // To switch servers, the monitor interval is reset, the channel
                                // closed and the given addresses raced; onHostSelected then
                                // connects to the winner.
                                if (addresses.size() > 0) {
                                    monitorService.resetInterval();
                                    sender.close();
                                    raceService.race(addresses);
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            Log2.e(logTag, "onControl", ex);
                        }
                        break;
                    case force_redirect:
                        // A forced redirect with no url, after clearing the current address.
                        currentAddress = null;
                        monitorService.resetInterval();
                        sender.close();
                        redirectModule.redirect(true, null);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onServerMessage(final String callId, final PushMessage.Message push) {
            Log2.d(logTag, "onMessage");
            Checks.checkContext(context);
            for (final TransactionService.ServerMessageListener listener : pushListeners) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onServerMessage(callId, push);
                    }
                });
            }
        }

        @Override
        public void onResult(final boolean success) {
            Log2.d(logTag, "onPingResult " + success);
            Checks.checkContext(context);
            // A ping that timed out leads to a retry; an answered one resets the failure count.
            if (!success) {
                retryConnect();
            } else {
                failCount = 0;
            }
            for (final PingService.PingCallback listener : pingListeners) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(success);
                    }
                });
            }
        }
    }

    @Override
    public void start() {
        Checks.checkContext(context);
        // Guarded by running, so repeated start calls do not build a second stack.
        if (!running) {
            alarm.start();
            startStack();
        }
    }

    /**
     * NotifyService and SubscribeService call these add and remove methods from their start and
     * stop to join or leave the handler's relays.
     */
    public void addAuthListener(AuthenticateService.AuthListener listener) {
        Checks.checkContext(context);
        authListeners.add(listener);
    }

    public void addPingListener(PingService.PingCallback listener) {
        Checks.checkContext(context);
        pingListeners.add(listener);
    }

    public void addPushListener(TransactionService.ServerMessageListener listener) {
        Checks.checkContext(context);
        pushListeners.add(listener);
    }

    public void addSignalListener(TransactionService.TransactionListener listener) {
        Checks.checkContext(context);
        signalListeners.add(listener);
    }

    public void addMessageListener(MessageChannel.StateListener listener) {
        Checks.checkContext(context);
        messageListeners.add(listener);
    }

    @Override
    public void stop() {
        Checks.checkContext(context);
        if (running) {
            running = false;
            // A pending restart from an earlier auth or selector failure is cancelled, so it
            // cannot rebuild the stack after stop.
            if (restartTimer != null) {
                alarm.cancel(restartTimer);
                restartTimer = null;
            }
            alarm.stop();
            stopStack();
        }
    }

    public void removeAuthListener(AuthenticateService.AuthListener listener) {
        Checks.checkContext(context);
        authListeners.remove(listener);
    }

    public void removePingListener(PingService.PingCallback listener) {
        Checks.checkContext(context);
        pingListeners.remove(listener);
    }

    public void removePushListener(TransactionService.ServerMessageListener listener) {
        Checks.checkContext(context);
        pushListeners.remove(listener);
    }

    public void removeSignalListener(TransactionService.TransactionListener listener) {
        Checks.checkContext(context);
        signalListeners.remove(listener);
    }

    public void removeMessageListener(MessageChannel.StateListener listener) {
        Checks.checkContext(context);
        messageListeners.remove(listener);
    }

    public Context getContext() {
        return context;
    }

    public AlarmWrapper getAlarm() {
        return alarm;
    }

    public String getPushAppId() {
        return pushAppId;
    }

    @Subscribe
    public void onEvent(ScenesModule.Event event) {
        networkState = event.getType();
    }

    /**
     * Joins the two listener interfaces, so one callback object can be handed to both
     * NotifyService and SubscribeService.
     */
    public interface StackCallback extends NotifyService.NotifyListener,
            SubscribeService.SubscribeListener {
    }
}
