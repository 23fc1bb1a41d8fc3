package net.dravator.brilenor.network.cache;

import okhttp3.HttpUrl;

/**
 * 缓存 请求的response合并器
 */

public interface ResponseCombiner {
    /**
     * 将上次结果集和新结果集合并
     * @param cachedResponse 缓存结果集，可能为null
     * @param networkResponse 网络请求结果集，一定不为null
     * @return networkResponse 和cachedResponse 合并后的结果集
     */
    HttpUrl combine(HttpUrl cachedResponse, HttpUrl networkResponse);

}
