/*
 * Helpers over arrays and lists: a nearest-number lookup on values parsed as integers,
 * non-emptiness checks, and a comparison of list contents that ignores order.
 */
package com.lib.vinson.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 *类说明：集合工具类
 */

public class CollectionUtil {

    /**
     * @param all 无相同的元素
     * @param one 和集合中最接近元素
     */
    public static int similarElement(Object[] all, Object one) {
        // Stays -1 when nothing matches or a value fails to parse as an integer, since the
        // exception is caught and i is returned unchanged.
        int i = -1;
        try {
            ArrayList<Integer> list = new ArrayList<>();
            for (Object anAll : all) {
                list.add(Integer.valueOf(String.valueOf(anAll)));//把分类排序号添加到集合中
            }
            Integer id = Integer.valueOf(String.valueOf(one));//查找的分类排序号
            // An exact match gives the first index holding that number. For example, all
            // {"3","7","10"} with one "8" misses here; at distance 1 there is no 9 but there is a
            // 7, so 1 is returned.
            i = list.indexOf(id);//查出所在集合的位置
            // Searches outward from the target, trying +len before -len at each distance, so a tie
            // picks the larger neighbour. If `all` is empty, -1 is returned because nothing can be
            // found.
            for (int len = 1; i == -1 && !list.isEmpty(); len++) {
                // The sum is boxed to an Integer, so contains and equals compare it with the
                // parsed list entries.
                Object li = id + len;
                if (list.contains(li)) {
                    for (int j = 0; j < list.size(); j++)
                        if (Objects.equals(list.get(j), li)) {
                            i = j;
                            break;
                        }
                } else  {//集合中是否包含分类排序号+1或者-1的值
                    li = id - len;
                    if (list.contains(li)) {
                        for (int j = 0; j < list.size(); j++) {
                            if (Objects.equals(list.get(j), li)) {
                                i = j;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    //判断数组是否不为空
    public static boolean isEmpty(int[] arry) {
        // True only when the array is non-null and has at least one element.
        return arry != null && arry.length != 0;
    }

    //判断集合是否不为空
    public static boolean isEmpty(List<?> list) {
        return list != null && list.size() != 0;
    }

    //判断两个集合的元素是否一致
    public static boolean list(List<?> list1, List<?> list2) {
        // Contents are compared by membership, ignoring order and repeats. For example, [1,1,2]
        // against [1,2] gives rz 1, and every element of the first list is in the second, so the
        // result is true.
        int rz = list1.size() - list2.size();
        if (rz >= 0) {//第一个集合的数据多
            for (Object aList2 : list1) {
                if (!list2.contains(aList2))
                    return false;
            }
            if (rz == 0 && !list1.containsAll(list2))
                return false;
        } else {//第二个集合的数据多
            for (Object aList2 : list2) {
                if (!list1.contains(aList2))
                    return false;
            }
        }
        return true;
    }
}
