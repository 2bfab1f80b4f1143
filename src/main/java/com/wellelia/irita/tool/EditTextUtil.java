package com.wellelia.irita.tool;

import android.widget.EditText;

public class EditTextUtil {

    /**
     * Keeps an amount field to at most two decimals: a leading "." becomes "0.", leading zeros
     * before a digit are dropped, and extra decimals are cut. maxIntegerDigits limits the part
     * before the point; 0 means no limit. Called from afterTextChanged, it only rewrites the
     * text when it has to change.
     */
    public static void keepTwoDecimals(EditText editText, int maxIntegerDigits) {
        String text = editText.getText().toString();
        String fixed = text.startsWith(".") ? "0" + text : text;
        while (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        int dot = fixed.indexOf('.');
        if (dot >= 0 && fixed.length() > dot + 3) {
            fixed = fixed.substring(0, dot + 3);
        }
        int intLen = dot >= 0 ? dot : fixed.length();
        if (maxIntegerDigits > 0 && intLen > maxIntegerDigits) {
            fixed = fixed.substring(0, maxIntegerDigits) + fixed.substring(intLen);
        }
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }
}
