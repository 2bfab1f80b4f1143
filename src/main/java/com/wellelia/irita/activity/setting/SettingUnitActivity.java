/*
 * Lets the user choose the currency shown in the app from two fixed entries. A row tap stores the
 * entry in the static newunit and redraws the list; save writes it to SystemConfig, sets the home
 * and market refresh value, persists it, shows a success message and closes. Leaving by the back
 * button keeps the old unit.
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
import com.wellelia.irita.adapter.SettingUnitAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.tool.Waiter;

import java.util.ArrayList;

public class SettingUnitActivity extends BaseActivity {
	private SettingUnitActivity mainActivity;
	SettingUnitAdapter adapter;  
	ArrayList<String> list;
	public static String newunit;

	ListView list_rate;
	String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_language);
		mainActivity = this;
		// Starting from the active unit means save without a tap re-saves the same unit instead of
		// a null.
		newunit = SystemConfig.currencyUnit;
		
		title = getString(R.string.sys_unit);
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
				// Save has no unchanged check, so it always persists, sets the refresh value and
				// shows the success message, even when the same unit is chosen again.
				SystemConfig.currencyUnit = newunit;
				SystemConfig.refreshHomeAndMarket = 6;
				// The unit is not passed here, so SystemConfig.currencyUnit is updated first,
				// before this call.
				NativeDataService.getInstance().saveCurrencyUnit(mainActivity);
				Waiter.alertErrorMessage(getString(R.string.change_success), mainActivity);
				finish();
			}
		});
		
		list = new ArrayList<String>();
       	list.add("¥");
       	list.add("USD");
		
		list_rate = (ListView)this.findViewById(R.id.list_rate);
        
        list_rate.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
            	// The stored value is the row's display text itself, for example "USD".
            	newunit = parent.getItemAtPosition(position).toString();
        		adapter.notifyDataSetChanged();  
            }  
        }); 
        adapter = new SettingUnitAdapter(mainActivity, list);  
        list_rate.setAdapter(adapter);

        adapter.notifyDataSetChanged();
	}
	
	
}
