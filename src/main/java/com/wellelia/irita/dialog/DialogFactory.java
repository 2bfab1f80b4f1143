package com.wellelia.irita.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class DialogFactory {

    /**
     * A date picker opened on today. theme is an AlertDialog theme constant or a style id
     * (callers pass 4, AlertDialog.THEME_DEVICE_DEFAULT_DARK).
     */
    public static Dialog factory(Context context, int theme, DatePickerDialog.OnDateSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(context, theme, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
