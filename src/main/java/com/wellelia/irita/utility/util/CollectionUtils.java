package com.wellelia.irita.utility.util;

import java.util.List;

public class CollectionUtils {

    public static String join(List<?> list) {
        return join(list, ",");
    }

    public static String join(List<?> list, String separator) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(o);
        }
        return sb.toString();
    }
}
