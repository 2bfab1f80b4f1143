/*
 * Turns each element of an object array, via its toString() text, into a BigInteger or a string
 * list entry. A null or empty array gives an empty list.
 */
package com.wellelia.irita.utility.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class BigIntegerUtils {

    public static List<BigInteger> toBigInteger(Object[] args) {
        List<BigInteger> bigIntegers = new ArrayList<>();
        if (args != null && args.length > 0){
            for (Object arg : args) {
                // Text such as "42" parses, but non-numeric text throws NumberFormatException.
                bigIntegers.add(new BigInteger(arg.toString()));
            }
        }
        return bigIntegers;
    }

    public static List<String> toString(Object[] args) {
        List<String> bigIntegers = new ArrayList<>();
        if (args != null && args.length > 0){
            for (Object arg : args) {
                bigIntegers.add(arg.toString());
            }
        }
        return bigIntegers;
    }
}
