/*
 * Splits a list into consecutive chunks of at most number elements, preserving order.
 */
package com.wellelia.irita.utility.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 对于大批量大集合的处理，每次只处理n个元素
 */
@SuppressWarnings("unchecked")
public class ListUtils<T> {

    public ListUtils() {

    }

    public List<List<T>> splitBigList(List<T> list, Integer number) {

        List<List<T>> splitLists = new ArrayList<List<T>>();
        List<T> tempList = new ArrayList<T>();
        for (int i = 1; i <= list.size(); i++) {
            T obj = list.get(i - 1);
            // Each element joins the current chunk, and every number-th element closes it.
            // Example: five elements with number 2 give [[1,2],[3,4],[5]]. A number of 0 makes %
            // throw ArithmeticException.
            if (i % number > 0) {
                tempList.add(obj);
            }
            if (i % number == 0) {
                tempList.add(obj);
                splitLists.add(tempList);
                tempList = new ArrayList<T>();
            }
        }
        if (!tempList.isEmpty()) {
            splitLists.add(tempList);
        }
        return splitLists;

    }
}
