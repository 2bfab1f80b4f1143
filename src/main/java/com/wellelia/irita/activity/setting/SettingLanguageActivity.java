/*
 * Lets the user pick the app language from a fixed list of numeric language codes and apply it on
 * save. A row tap stores the chosen code in the static newlanguage and redraws the list. Save
 * copies that code into SystemConfig, applies the matching locale, persists it and raises change
 * flags. Leaving through the back button discards the choice.
 */
package com.wellelia.irita.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.SettingLanguageAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.languagelib.LanguageUtil;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.tool.Waiter;

import java.util.ArrayList;

public class SettingLanguageActivity extends BaseActivity {
	private SettingLanguageActivity mainActivity;
	SettingLanguageAdapter adapter;  
	ArrayList<Integer> list;
	public static int newlanguage;
	int currentlanguage;
	
	ListView list_rate;
	String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_language);
		mainActivity = this;
		currentlanguage = SystemConfig.appLanguage;
		// Seeding the pending choice with the active language means pressing save without tapping
		// a row re-applies the current language instead of an unset value.
		newlanguage = SystemConfig.appLanguage;
		Waiter.dip2px(mainActivity, 0.0F);
		
		title = getString(R.string.sys_language);
		TextView topbar_title = (TextView)findViewById(R.id.topbar_title);
		TextView topbar_save = (TextView)findViewById(R.id.topbar_save);
		topbar_title.setText(title);
		topbar_save.setText(getString(R.string.wallet_save));
		topbar_save.setVisibility(View.VISIBLE);
		LinearLayout topbar_back = (LinearLayout)findViewById(R.id.topbar_back);
		topbar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainActivity.finish();
			}
		});
		
		topbar_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Save updates both the numeric code and its string form in SystemConfig before
				// applying the locale and persisting, so the in-memory settings and the stored
				// value agree.
				SystemConfig.appLanguage = newlanguage;
				SystemConfig.appLanguagestr = Waiter.getlanguageType(newlanguage);
				LanguageUtil.applyLanguage(mainActivity, Waiter.getlanguage(newlanguage));
				NativeDataService.getInstance().saveLanguage(mainActivity, newlanguage);
				SystemConfig.changeLanguage = true;
				// The settings screen's flag is set only when SettingActivity.mContext is
				// non-null; otherwise only SystemConfig.changeLanguage records the change.
				if (SettingActivity.mContext != null){
					SettingActivity.changeLanguage = true;
				}
				finish();
			}
		});
		
		list = new ArrayList<Integer>();
       	// Entries are language codes rather than labels, and their insertion order (0, 2, 1) is
       	// the order the rows appear in.
       	list.add(0);
       	list.add(2);
       	list.add(1);
		
		list_rate = (ListView)this.findViewById(R.id.list_rate);
        
        list_rate.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
            	// Each list item is an Integer, so its toString always parses back to the same
            	// code, for example row 1 gives 2.
            	newlanguage = Integer.parseInt(parent.getItemAtPosition(position).toString());
        		adapter.notifyDataSetChanged();
            }  
        }); 
        adapter = new SettingLanguageAdapter(mainActivity, list);  
        list_rate.setAdapter(adapter);

        adapter.notifyDataSetChanged();
	}
}
