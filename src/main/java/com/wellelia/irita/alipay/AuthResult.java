/*
 * Each of the three keys goes through value(). A missing key becomes "". When removeBrackets is
 * set, one outer pair of braces is stripped from a value that contains no double quote.
 */
package com.wellelia.irita.alipay;

import java.util.Map;

/**
 * The result map returned by Alipay's PayTask.payV2, read into its status, body and memo.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            // A null map leaves all three fields null rather than "".
            return;
        }
        resultStatus = value(rawResult.get("resultStatus"), removeBrackets);
        result = value(rawResult.get("result"), removeBrackets);
        memo = value(rawResult.get("memo"), removeBrackets);
    }

    private static String value(String s, boolean removeBrackets) {
        if (s == null) {
            return "";
        }
        // "{abc}" becomes "abc", while "{\"a\":1}" is kept whole because it contains a quote.
        if (removeBrackets && s.startsWith("{") && s.endsWith("}") && !s.contains("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
