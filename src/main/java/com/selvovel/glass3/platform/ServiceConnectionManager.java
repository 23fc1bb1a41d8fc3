/*
 * Binds the services listed in the service.properities asset and turns their separate connections
 * into one connected flag. init loads the entries into serviceConfigs and counts those to bind in
 * requiredCount. bindServices binds each enabled entry, records live binders in serviceBindings
 * and connections in serviceConnections, and reports each change of the flag through
 * PropertyChangeSupport to the listener it was given. getService looks up a binder by a numeric
 * suffix of the config key, and destroy unbinds everything; init must run before bindServices,
 * which relies on the context and configs it loads.
 */
package com.selvovel.glass3.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selvovel.glass3.library.GodApplicationHolder;
import com.selvovel.glass3.library.IBaseClient;
import com.selvovel.glxss.common.utils.LogUtil;
import com.selvovel.glxss.common.utils.ReflectUtil;
import com.selvovel.glxss.common.utils.StringUtil;

import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务连接管理者：
 * 一、服务连接事件
 *
 */
public class ServiceConnectionManager {
    private static final String TAG = ServiceConnectionManager.class.getSimpleName();

    private static final ServiceConnectionManager instance;

    private Context context;

    /**
     * Number of entries to bind: NEED entries plus OPTIONAL entries whose action passes
     * ReflectUtil.isPresent; the flag turns true only when this many binders are held.
     */
    private int requiredCount;

    private final ConcurrentHashMap<String, ServiceConfig> serviceConfigs = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, ServiceBinding> serviceBindings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, ServiceConnection> serviceConnections = new ConcurrentHashMap<>();

    private boolean connected;

    private IServiceConnectListener connectListener;

    private PropertyChangeSupport propertyChangeSupport;

    private ServiceConnectionManager() {
        propertyChangeSupport = new PropertyChangeSupport(this);
    }

    static {
        instance = new ServiceConnectionManager();
    }

    public static ServiceConnectionManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        //  装载配置文件
        loadServiceConfig();
    }

    /**
     * 装载配置文件
     */
    private void loadServiceConfig() {
        try {
            serviceConfigs.clear();
            requiredCount = 0;
            Properties properties = new Properties();
            properties.load(context.getAssets().open("service.properities"));
            Enumeration<?> keys = properties.propertyNames();
            while (keys.hasMoreElements()) {
                //  Key
                String key = (String) keys.nextElement();
                //  Value
                String value = properties.getProperty(key);
                //  解析字符串
                String action = value.split("_")[0];
                // Each value is split at underscores, with the first piece as the action and the
                // second as the type, so ACTION_NEED gives action ACTION and type NEED; a value
                // without an underscore throws here, and the catch below stops loading but keeps
                // entries already stored.
                String type = value.split("_")[1];
                // Types other than NEED and OPTIONAL (case ignored) leave the entry disabled and
                // uncounted.
                boolean required = "NEED".equalsIgnoreCase(type);
                boolean option = "OPTIONAL".equalsIgnoreCase(type);
                //  初始化
                ServiceConfig config = new ServiceConfig(required, action);
                LogUtil.i(TAG, "key = " + key
                        + " action = " + action
                        + " type = " + type);
                //  判断
                if (required) {
                    requiredCount++;
                    config.enabled = true;
                }
                if (option) {
                    //  判断服务是否可用
                    if (ReflectUtil.isPresent(action)) {
                        requiredCount++;
                        config.enabled = true;
                    } else {
                        config.enabled = false;
                    }
                }
                //  保存
                serviceConfigs.put(key, config);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
    }

    public Set<String> getServiceKey() {
        return serviceBindings.keySet();
    }

    private synchronized void setServiceConnected(boolean connected) {
        if (this.connected != connected) {
            // The event fires before the field changes, so a listener calling isServiceConnected
            // during the event still reads the old value.
            propertyChangeSupport.firePropertyChange("isServiceConnected", this.connected, connected);
            this.connected = connected;
        }
    }

    synchronized void bindServices(IServiceConnectListener connectListener) {
        try {
            LogUtil.i(TAG, "need bind service count = " + requiredCount);

            this.connectListener = connectListener;
            if (this.connectListener != null) {
                propertyChangeSupport.addPropertyChangeListener(connectListener);
            }

            for (Map.Entry<String, ServiceConfig> entry : serviceConfigs.entrySet()) {
                final String key = entry.getKey();
                final ServiceConfig config = entry.getValue();
                if (config.enabled) {
                    Intent serviceIntent = new Intent(config.action);
                    // Restricted to this app's package, so the action can only resolve to a
                    // service inside the same app.
                    serviceIntent.setPackage(context.getPackageName());

                    ServiceConnection connection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder binder) {
                            LogUtil.w(TAG, "onServiceConnected: " + name);
                            // Stored under the config key together with this ServiceConnection,
                            // then the flag is recomputed: with requiredCount 3 it turns true at
                            // the third binding and false when any of the three drops.
                            serviceBindings.put(key, new ServiceBinding(binder, this));

                            //  全部连接才算连接
                            setServiceConnected(requiredCount == serviceBindings.size());
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            LogUtil.w(TAG, "onServiceDisconnected: " + name);
                            ServiceBinding binding = serviceBindings.remove(key);
                            //  只要断开连接就算断开
                            setServiceConnected(requiredCount == serviceBindings.size());
                        }
                    };
                    //  绑定服务
                    context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                    serviceConnections.put(key, connection);
                }
            }
        } catch (Exception e) {
            // A failure while binding unbinds whatever was already bound and resets the state
            // through destroy.
            LogUtil.e(TAG, e);
            destroy();
        }
    }

    public IBinder getService(@IBaseClient.ClientType int clientType) {
        String key = null;

        // Takes the first key ending in the decimal clientType; keys ending in 1 and 11 both match
        // clientType 1, and then the map's iteration order decides; returns null when no key
        // matches or its service is not bound.
        for (String serviceKey : this.serviceConfigs.keySet()) {
            if (serviceKey.endsWith(String.valueOf(clientType))) {
                key = serviceKey;
                break;
            }
        }

        IBinder binder = null;
        if (StringUtil.isNotEmpty(key) && this.serviceBindings.containsKey(key)) {
            binder = this.serviceBindings.get(key).binder;
        }

        return binder;
    }

    public boolean isServiceConnected() {
        if (!connected) {
            LogUtil.w(TAG, "服务连接状态：" + connected);
        }
        return connected;
    }

    /**
     * 销毁
     */
    public void destroy() {
        LogUtil.w(TAG, "-------destroy--------");
        // When the flag was true, this fires the disconnected event while the listener is still
        // registered; the listener is removed only at the end.
        setServiceConnected(false);
        Set<String> keys = serviceConnections.keySet();
        for (String key : keys) {
            ServiceConnection connection = serviceConnections.get(key);
            if (connection != null) {
                LogUtil.w(TAG, "unBinderService key:" + key + " context = " + GodApplicationHolder.sContext);
                // Unbinds through GodApplicationHolder.sContext rather than the saved context; if
                // that is null, the connections are only dropped from the maps.
                if (GodApplicationHolder.sContext != null) {
                    GodApplicationHolder.sContext.unbindService(connection);
                }
            }
        }
        serviceBindings.clear();
        serviceConnections.clear();
        propertyChangeSupport.removePropertyChangeListener(connectListener);
    }

    /**
     * One config entry: action is the Intent action to bind, and enabled decides whether
     * bindServices binds it.
     */
    private static class ServiceConfig {
        boolean required;
        boolean enabled;
        String action;

        ServiceConfig(boolean required, String action) {
            this.required = required;
            this.action = action;
        }
    }

    /**
     * A live binder together with the connection that delivered it.
     */
    private static class ServiceBinding {
        IBinder binder;
        ServiceConnection connection;

        ServiceBinding(IBinder _binder, ServiceConnection _connection) {
            binder = _binder;
            connection = _connection;
        }
    }
}
