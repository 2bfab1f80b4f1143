/*
 * Parameter-checking helpers that throw ApiException. hasBlank finds null or whitespace-only
 * values, checkEmpty throws PARAMS_ERROR when any are found, and check throws for the first
 * condition pair that fires.
 */
package com.wellelia.irita.utility.util;

import com.wellelia.irita.utility.denum.Action;
import com.wellelia.irita.utility.exception.ApiException;

public class ObjectUtils {

    /**
     * 是否含有空值或空字符串
     */
    public static boolean hasBlank(final Object... objects) {

        for (Object o : objects) {
            if (isBlank(o)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(Object object) {

        // Blank means null or an empty trimmed toString(), so "0" and "[]" are not blank.
        return object == null || object.toString().trim().equals("");
    }

    /**
     * 校验参数
     *
     * @param message 提示信息
     * @param params  {比较条件，结果}; 比较条件为空，或为true触发判断
     */
    public static void check(final String message, Object[]... params) throws ApiException{

        // Each entry is read as {condition, result} and needs at least two elements. A null
        // condition or Boolean true triggers a throw, while false and non-Boolean conditions are
        // ignored; processing stops at the first trigger.
        for (Object[] objects : params) {
            Object condition = objects[0];
            Object result = objects[1];
            if (condition == null) {
                checkEmptyOrBlank(result, message);
                continue;
            }
            if (condition instanceof Boolean && (boolean) condition) {
                checkEmptyOrBlank(result, message);
            }
        }
    }

    private static void checkEmptyOrBlank(final Object result, final String message) throws ApiException {

        // Always throws, using the Action given as result if there is one and PARAMS_ERROR
        // otherwise, in both cases with message.
        if (result instanceof Action) {
            Action action = (Action) result;
            throw new ApiException(action,message);
        }
        throw new ApiException(Action.PARAMS_ERROR,message);
    }

    /**
     * 校验错误
     */
    public static void checkEmpty(final String message, final Object... objects) throws ApiException{

        if (ObjectUtils.hasBlank(objects)) {
            throw new ApiException(Action.PARAMS_ERROR,message);
        }
    }
}
