/*
 * Turns a distribution-channel name into its integer channel code, returning the default 100600
 * for a null or empty name and for any name outside the fifteen mapped keys.
 */
package net.dravator.brilenor.mvp.channel;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 对应渠道带上自己的channel，未知渠道使用默认渠道号
 */
public class ChannelCodeMapper {


    public static int getChannelCode(String channel) {
        if (TextUtils.isEmpty(channel)) {
            // A null or empty channel skips the map entirely, so callers never need their own null
            // check.
            return 100600;
        }
        // The map is rebuilt on every call; lookups are exact and case-sensitive.
        Map<String, Integer> channelCodeMap = new HashMap<>();
        channelCodeMap.put("jjrb", 100600);
        channelCodeMap.put("huawei", 100602);
        channelCodeMap.put("baidu", 100603);
        channelCodeMap.put("yingyongbao", 100604);
        channelCodeMap.put("wandoujia", 100605);
        channelCodeMap.put("xiaomi", 100606);
        channelCodeMap.put("yingyonghui", 100607);
        channelCodeMap.put("meizu", 100608);
        channelCodeMap.put("lianxiang", 100609);
        channelCodeMap.put("sanxing", 100610);
        channelCodeMap.put("zhushou360", 100611);
        channelCodeMap.put("mumayi", 100612);
        channelCodeMap.put("oppo", 100613);
        channelCodeMap.put("souhu", 100614);
        channelCodeMap.put("xinlang", 100615);
        // Example: "xiaomi" yields 100606, while "Xiaomi" misses and falls through to 100600, the
        // same value "jjrb" maps to.
        if (channelCodeMap.containsKey(channel)) {
            return channelCodeMap.get(channel);
        }
        return 100600;
    }

}
