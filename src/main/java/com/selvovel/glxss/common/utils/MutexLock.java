package com.selvovel.glxss.common.utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同进程下按名称共享的同步锁
 */
public class MutexLock {
    private String mutexName = null;
    private static final ConcurrentMap<String, ReentrantLock> locks = new ConcurrentHashMap<>();

    public MutexLock(String mutexName) throws IllegalArgumentException {
        if (StringUtil.isEmpty(mutexName)) {
            throw new IllegalArgumentException("mutex name is null");
        }
        this.mutexName = mutexName;
        ReentrantLock reentrantLock = new ReentrantLock();
        // putIfAbsent lets every instance with the same name share one lock; the new lock is
        // dropped if one exists.
        locks.putIfAbsent(this.mutexName, reentrantLock);

    }

    /**
     * 非阻塞尝试获取锁
     *
     * @return true 获取成功
     */
    public boolean tryLock() {

        if (locks.containsKey(mutexName)) {
            // Each instance reads the map again, so all instances with the name share one
            // lock.
            return locks.get(mutexName).tryLock();
        }
        return false;
    }

    /**
     * 释放锁
     */
    public void unLock() {
        if (isLock() && locks.containsKey(mutexName) && locks.get(mutexName).isHeldByCurrentThread()) {
            // The name stays in the map so instances keep sharing one lock; only the
            // holding thread unlocks it.
            locks.get(mutexName).unlock();
        }
    }

    public boolean isLock() {
        if (locks.containsKey(mutexName)) {
            return locks.get(mutexName).isLocked();
        }
        return false;
    }
}
