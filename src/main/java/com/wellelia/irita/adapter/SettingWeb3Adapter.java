package com.wellelia.irita.adapter;

import android.content.Context;

import com.wellelia.irita.activity.setting.SettingServiceActivity;
import com.wellelia.irita.activity.setting.SettingWeb3Activity;

import java.util.ArrayList;

/**
 * Shows chain nodes (SettingWeb3Activity) or server environments (SettingServiceActivity) and
 * puts a check on the one the hosting screen holds in its newWeb3.
 */
public class SettingWeb3Adapter extends SettingUnitAdapter {

    public SettingWeb3Adapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    protected String chosen() {
        return context instanceof SettingServiceActivity ? SettingServiceActivity.newWeb3 : SettingWeb3Activity.newWeb3;
    }
}
