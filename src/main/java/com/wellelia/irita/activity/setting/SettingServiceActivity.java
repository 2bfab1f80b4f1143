/*
 * Lets the user choose which service node the app talks to, from three fixed entries, an optional
 * saved custom node and an "Add Nodes" entry. Choosing "Add Nodes" shows input fields for a custom
 * node; other rows hide them. Save does nothing when the selection is unchanged; otherwise it
 * stores the node, clears index data, stores the custom fields when applicable, and restarts from
 * MainActivity. The static newWeb3 holds the pending choice and currentWeb3 the one loaded at
 * start.
 */
package com.wellelia.irita.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.adapter.SettingWeb3Adapter;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SettingServiceActivity extends BaseActivity {
	private SettingServiceActivity mainActivity;
	SettingWeb3Adapter adapter;
	private String currentWeb3 = "";
	public static String newWeb3 = "";
	ArrayList<String> list;

	ListView list_rate;
	String title;
	EditText edt_name, edt_chianIP, edt_chianID, edt_merchantNode, edt_api;
	LinearLayout lin_addnode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_language);
		mainActivity = this;
		
		TextView topbar_title = (TextView)findViewById(R.id.topbar_title);
		TextView topbar_save = (TextView)findViewById(R.id.topbar_save);
		title = getString(R.string.service_node);
		topbar_title.setText(title);
		topbar_save.setText(getString(R.string.wallet_save));
		topbar_save.setVisibility(View.VISIBLE);
		
		// Both fields start from the stored node, so an untouched screen compares equal on save
		// and nothing is written.
		newWeb3 = NativeDataService.getInstance().loadNodeClient(mainActivity);
		currentWeb3 = newWeb3;

		edt_name = findViewById(R.id.edt_name);
		edt_chianIP = findViewById(R.id.edt_chianIP);
		edt_chianID = findViewById(R.id.edt_chianID);
		edt_merchantNode = findViewById(R.id.edt_merchantNode);
		edt_api = findViewById(R.id.edt_api);
		lin_addnode = findViewById(R.id.lin_addnode);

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

				// Because this returns first, editing the custom fields without changing the
				// selected row saves nothing.
				if (newWeb3.equals(currentWeb3)) return;
				NativeDataService.getInstance().saveNodeClient(mainActivity, newWeb3);
				// Index data is cleared whenever the node changes, so nothing loaded from the
				// previous node carries over.
				NativeDataService.getInstance().clearIndexData(mainActivity);

				// The custom fields are saved only when "Add Nodes" is selected and its panel is
				// showing, so picking a fixed node never overwrites the stored custom node.
				if (newWeb3.equals("Add Nodes") && lin_addnode.getVisibility() == View.VISIBLE){
					Map<String, String> map = new HashMap<>();
					map.put("client_name", edt_name.getText().toString());
					map.put("client_ip", edt_chianIP.getText().toString());
					map.put("client_chainId", edt_chianID.getText().toString());
					map.put("client_merchant", edt_merchantNode.getText().toString());
					map.put("client_api", edt_api.getText().toString());

					NativeDataService.getInstance().saveNodeClientInfo(mainActivity, map);
				}

				Intent openHome = new Intent(mainActivity, MainActivity.class);
				// CLEAR_TASK together with CLEAR_TOP discards every existing activity so the home
				// screen starts fresh against the new node.
				openHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mainActivity.startActivity(openHome);
				mainActivity.getApplication().onTerminate();
			}
		});
		
		list = new ArrayList<>();
       	list.add("PRODUCT");
		list.add("UAT");
		list.add("DEPLOY TEST");

		Map<String, String> map = NativeDataService.getInstance().loadNodeClientinfo(mainActivity);
		// A saved custom node becomes its own row, named by client_name, and pre-fills the form;
		// an empty name adds no row and leaves the fields blank.
		if (StringUtils.isNotEmpty(map.get("client_name"))){
			list.add(map.get("client_name"));
			edt_name.setText(map.get("client_name"));
			edt_chianIP.setText(map.get("client_ip"));
			edt_chianID.setText(map.get("client_chainId"));
			edt_merchantNode.setText(map.get("client_merchant"));
			edt_api.setText(map.get("client_api"));
		}
		// Added last, so "Add Nodes" is always the final row, after any custom node.
		list.add("Add Nodes");
        
		list_rate = (ListView)this.findViewById(R.id.list_rate);
        
        list_rate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {
				newWeb3 = parent.getItemAtPosition(position).toString();
        		adapter.notifyDataSetChanged();

				// The selection is matched by exact label, so only the "Add Nodes" row reveals the
				// custom-node form.
				if (newWeb3.equals("Add Nodes")){
					lin_addnode.setVisibility(View.VISIBLE);
				}else{
					lin_addnode.setVisibility(View.GONE);
				}
            }  
        }); 
        adapter = new SettingWeb3Adapter(mainActivity, list);
        list_rate.setAdapter(adapter);

        adapter.notifyDataSetChanged();
	}
}
