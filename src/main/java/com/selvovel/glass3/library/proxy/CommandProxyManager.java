/*
 * Keeps one process-wide singleton, created eagerly, that maps a caller-chosen index to an
 * initialized CommandProxy.
 */
package com.selvovel.glass3.library.proxy;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CommandProxyManager {
    private static CommandProxyManager instance = new CommandProxyManager();
    private ConcurrentHashMap<Integer,CommandProxy> proxies;
    private final static String logTag = "com.selvovel.glass3.library.proxy.CommandProxyManager";

    private CommandProxyManager (){
         proxies = new ConcurrentHashMap<>();
    }

    public static synchronized CommandProxyManager getInstance(){
        return instance;
    }

    /**
     * An index already in use is left as it is and the new parameters are ignored. A proxy whose
     * init fails is not stored, so the index stays free for a retry.
     */
    public void addCommandProxy(int vid, int pid, int rxFrameLength, int txFrameLength, int timeout, String charsetName, int index){
        if(!proxies.containsKey(index)){
            CommandProxy proxy = new CommandProxy();
            int ret =  proxy.commandProxyInit(vid,pid,rxFrameLength,txFrameLength,timeout,charsetName);
            if(ret!=0)return;
            proxies.put(index,proxy);
        }
    }

    /**
     * Destroys the proxy's native side before removing its entry.
     */
    public void removeCommandProxy(int index){
        if(proxies.containsKey(index)){
            CommandProxy proxy = proxies.get(index);
            proxy.commandProxyDestroy();
            proxies.remove(index);
        }
    }

    public CommandProxy getCommandProxy(int index){
        if(proxies.containsKey(index)){
            return proxies.get(index);
        }
        return null;
    }

    /**
     * Removing entries while iterating the key set is allowed here, because ConcurrentHashMap
     * iterators do not throw on concurrent change.
     */
    public void releaseManager(){
        Set<Integer> set = proxies.keySet();
        for (Integer key:set) {

            CommandProxy proxy = proxies.get(key);
            if(proxy!=null) proxy.commandProxyDestroy();
            proxies.remove(key);
        }
    }

}
