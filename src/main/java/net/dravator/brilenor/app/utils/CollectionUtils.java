package net.dravator.brilenor.app.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合工具类
 */
public class CollectionUtils {
    /**
     * 集合转数组
     * @param list 源list
     * @param cls 类
     * @param <T> 泛型
     * @return 数组
     */
    public static <T> T[] listToArray(List<T> list, Class<T> cls) {
        // Empty and null input both give null, not an empty array.
        if (list == null || list.size() == 0) {
            return null;
        }
        int size = list.size();
        T[] ts;
        try {
            // The array has exactly size elements, so toArray fills it and returns it.
            ts = list.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ts;
    }

    /**
     * 集合转数组
     * @param set 源set
     * @param cls 类
     * @param <T> 泛型
     * @return 数组
     */
    public static <T> T[] setToArray(Set<T> set, Class<T> cls) {
        if (set == null || set.size() == 0) {
            return null;
        }
        int size = set.size();
        T[] ts;
        try {
            ts = set.toArray((T[]) Array.newInstance(cls, size));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ts;
    }

    /**
     * 数组转set
     * @param source 源数组
     * @param <T> 泛型
     * @return set
     */
    public static <T> HashSet<T> arrayToSet(T[] source) {
        // Empty and null input both give null; duplicates in the array fold into one entry.
        if (source == null || source.length == 0) {
            return null;
        }
        HashSet<T> set = new HashSet<>();
        Collections.addAll(set, source);
        return set;
    }

    /**
     * 数组转list
     * @param source 源数组
     * @param <T> 泛型
     * @return list
     */
    public static <T> ArrayList<T> arrayToList(T[] source) {
        if (source == null || source.length == 0) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        Collections.addAll(list, source);
        return list;
    }

    /**
     * 移动集合元素
     * @param list list
     * @param from 移动来的位置
     * @param to 移动去的位置
     * @return 新集合
     */
    public static <T> Collection<T> moveItem(List<T> list, int from, int to) {
        // Changes the list passed in and returns it. Negative indexes are not checked here and
        // will throw.
        int lastIndex = list.size() - 1;
        if (from == to || from > lastIndex || to > lastIndex) { //如果位置相同或从from或to超过集合大小，则什么都不做
            return list;
        }
        if (from < to) { //如果向下移动
            T origin = list.get(from);
            T toItem = list.get(to);
            list.remove(from);
            // Position is found again after the removal, so the item ends up just after toItem;
            // e.g. [A,B,C] from 0 to 2 gives [B,C,A]. With duplicates, indexOf picks the first
            // match.
            list.add(list.indexOf(toItem) + 1, origin);
        } else {
            T origin = list.get(from);
            list.remove(from);
            // When moving up, removing from a higher index leaves to in place; e.g. [A,B,C] from 2
            // to 0 gives [C,A,B].
            list.add(to, origin);
        }
        return list;
    }
}
