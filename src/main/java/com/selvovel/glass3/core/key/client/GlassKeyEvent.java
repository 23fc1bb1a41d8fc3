/*
 * Wraps one key-service session, named by a nonzero service id, and relays key changes from the
 * remote service to listeners on the main thread. Each registered KeyEventListener gets its own
 * IKeyEventListener stub, kept in listenerMap so that registering it again reuses the same binder
 * and unregistering can find it. The click setters lazily register an internal KeyEventDispatcher,
 * which turns a key code into a click, long-click or double-click callback. Each remote call first
 * checks that the binder is alive and skips the call otherwise. release clears local state and
 * resets the service id to 0.
 */
package com.selvovel.glass3.core.key.client;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.core.key.IKeyEventListener;
import com.selvovel.glass3.core.key.IKeyServiceAIDL;
import com.selvovel.glxss.common.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 持有aidl层的接口，通过aidl层的接口和Service 建立通信
 */
public class GlassKeyEvent implements IGlassKeyEvent {
    private static final String TAG = GlassKeyEvent.class.getSimpleName();

    /**
     * The same service proxy that KeyEventClient passes to every session it opens; this class only
     * calls it and never replaces it.
     */
    private IKeyServiceAIDL keyService;
    /**
     * Sent with every remote call to name this session; release sets it to 0, which
     * KeyEventClient's openEvent reads as a closed session.
     */
    private int serviceId;

    // Map<keyEvenListener, stub>
    private ConcurrentMap<KeyEventListener,StubHolder> listenerMap = new ConcurrentHashMap<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private KeyEventDispatcher keyListener;     //接收底层实际键值状态改变的listener
    private boolean listenerRegistered;         //标识是否底层已经注册

    private ClickListeners clickListeners;

    public GlassKeyEvent(int serviceId,IKeyServiceAIDL keyService){
        this.serviceId = serviceId;
        this.keyService = keyService;
        //创建底层key状态监听
        keyListener = new KeyEventDispatcher(this);
    }

    @Override
    public int getServiceId() {
        return serviceId;
    }

    /**
     * 获取主线程监听指引
     */
    private ClickListeners getListeners(){
        // Created on first use; release sets it back to null, so a setter called afterwards starts
        // with empty callbacks.
        if(clickListeners!=null){
            return clickListeners;
        }
        clickListeners = new ClickListeners();
        return clickListeners;
    }

    @Override
    public void setOnGlxssFnClickListener(OnGlxssClickListener l) {
        // Registration comes first, but the callback is stored even when the service is
        // unreachable and nothing was registered.
        ensureRegistered();
        getListeners().click = l;
    }

    @Override
    public void setOnGlxssFnLongClickListener(OnGlxssLongClickListener l) {
        ensureRegistered();
        getListeners().longClick = l;
    }

    @Override
    public void setOnGlxssFnDoubleClickListener(OnGlxssDoubleClickListener l) {
        ensureRegistered();
        getListeners().doubleClick = l;
    }

    /**
     * 确保已经注册底层
     */
    private void ensureRegistered(){
        if (keyService == null || !keyService.asBinder().isBinderAlive()) {
            return;
        }
        // The flag is set before the remote call, so the dispatcher is offered to the service at
        // most once until release clears the flag.
        if(keyListener!=null && !listenerRegistered){
            listenerRegistered = true;
            registerKeyEventLister(keyListener);
        }
    }

    @Override
    public boolean registerKeyEventLister(KeyEventListener listener) {
        if (keyService == null || !keyService.asBinder().isBinderAlive())
            return false;
        try {
            IKeyEventListener.Stub stub ;
            // A new stub is made only for an unseen listener; a repeated call hands the service
            // the stub already stored for that listener.
            if(!listenerMap.containsKey(listener)){
                stub = new IKeyEventListener.Stub() {
                    @Override
                    public void onKeyChanged(int keyType, int keyValue) throws RemoteException{
                        // Binder callbacks arrive on a binder thread, so the listener call is
                        // posted to the main looper.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener!=null){
                                    listener.onKeyChanged(keyType,keyValue);
                                }
                            }
                        });
                    }
                };
                listenerMap.put(listener,new StubHolder(stub));
            }else{
                stub = listenerMap.get(listener).stub;
            }
            // The service's answer is returned as is; a RemoteException gives false, and the stub
            // stays in the map.
            return keyService.registerKeyEventLister(serviceId, stub);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean unregisterKeyEventListener(KeyEventListener listener) {
        if (keyService == null || !keyService.asBinder().isBinderAlive()) {
            LogUtil.w(TAG, "unregister listener parameters is null");
            return false;
        }
        if(listenerMap.containsKey(listener)){
            try {
                // The entry is removed before the remote call, so it is gone locally even if the
                // call throws or the service returns false.
                IKeyEventListener.Stub stub = listenerMap.remove(listener).stub;
                return keyService.unregisterKeyEventListener(serviceId, stub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void release() {
        if(listenerMap!=null){
            listenerMap.clear();    //清空本端监听的集合
        }
        if(listenerRegistered){
            unregisterKeyEventListener(keyListener);
            clickListeners = null;
            listenerRegistered = false;
        }
        if (keyService != null && keyService.asBinder().isBinderAlive()) {
            try {
                // Closes the session on the service side; a dead binder skips this, but serviceId
                // is zeroed either way.
                keyService.release(serviceId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "release:", e);
            }
        }
        serviceId = 0;
    }

    static class ClickListeners{
        OnGlxssClickListener click;
        OnGlxssLongClickListener longClick;
        OnGlxssDoubleClickListener doubleClick;
    }

    /**
     * 监听底层端口，将底层的信息转发到主线程的对应回调
     */
    private class KeyEventDispatcher implements KeyEventListener{

        private GlassKeyEvent owner;

        public KeyEventDispatcher(GlassKeyEvent glassKeyEvent) {
            owner = glassKeyEvent;
        }

        @Override
        public void onKeyChanged(final int key, final int type) {
            // Posted to the main looper again after the stub's own post; the first argument picks
            // the callback (2, 3 or 4, others ignored) and the second is passed to it.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 2: 单击, 3: 双击, 4: 长按
                    switch (key){
                        case 2:
                            // owner is this same enclosing instance, set at construction, so the
                            // null check and the call read the same listeners object.
                            if(owner.getListeners().click!=null){
                                GlassKeyEvent.this.getListeners().click.onClick(type);
                            }
                            break;
                        case 4:
                            if(owner.getListeners().longClick!=null){
                                GlassKeyEvent.this.getListeners().longClick.onLongClick(type);
                            }
                            break;
                        case 3:
                            if(owner.getListeners().doubleClick!=null){
                                GlassKeyEvent.this.getListeners().doubleClick.onDoubleClick(type);
                            }
                            break;
                        default:break;
                    }
                }
            });
        }
    }

    private static class StubHolder{
        IKeyEventListener.Stub stub;

        private StubHolder(IKeyEventListener.Stub stub) {
            this.stub = stub;
        }
    }
}
