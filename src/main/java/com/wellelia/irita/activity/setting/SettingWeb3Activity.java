package com.wellelia.irita.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.SettingWeb3Adapter;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.tool.NodeClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the user choose a chain node from four fixed endpoints and store its RPC and gRPC
 * addresses. A row tap maps the chosen entry to an endpoint pair kept in the map field and sets
 * newWeb3 to its RPC address. Save stores the map and updates NodeClient.rpc only when that
 * address differs from the one loaded at start. Back leaves the stored node as it was.
 */
public class SettingWeb3Activity extends BaseActivity {
	private SettingWeb3Activity mainActivity;
	SettingWeb3Adapter adapter;
	private String currentWeb3 = "";
	public static String newWeb3 = "";
	ArrayList<String> list;
	private Map<String,String> map;
	ListView list_rate;
	String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_language);
		mainActivity = this;
		
		TextView topbar_title = (TextView)findViewById(R.id.topbar_title);
		TextView topbar_save = (TextView)findViewById(R.id.topbar_save);
		topbar_title.setText(getString(R.string.setting_web3));
		topbar_save.setText(getString(R.string.wallet_save));
		topbar_save.setVisibility(View.VISIBLE);
		
		// newWeb3 and currentWeb3 start equal, so saving before any row tap returns without
		// writing.
		newWeb3 = NativeDataService.getInstance().loadNodeRPC(mainActivity);
		currentWeb3 = newWeb3;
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

				if (newWeb3.equals(currentWeb3)) return;
				// The map is filled only by row taps, and a tap that re-selects the loaded node is
				// caught by the equality check above, so this only runs after a tap that chose a
				// different endpoint.
				NativeDataService.getInstance().saveNodeRPC(mainActivity, map);
				NodeClient.rpc = map.get("RPC");
				finish();
			}
		});
		
		// Created here, after the save listener has been set, but always before any tap can reach
		// that listener.
		map = new HashMap<String,String>();
		list = new ArrayList<String>();
		list.add("https://rpc.irishub-1.irisnet.org");
		list.add("http://sentry-0.mainnet.irisnet.org:26657");
		list.add("http://sentry-1.mainnet.irisnet.org:26657");
		list.add("http://node.irishub-1.vendor-node.example:26657");
        
		list_rate = (ListView)this.findViewById(R.id.list_rate);
        
        list_rate.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {
            	newWeb3 = parent.getItemAtPosition(position).toString();
        		adapter.notifyDataSetChanged();

				// Resolve the gRPC and RPC endpoints belonging to the chosen node
				String grpc = "";
				String rpc = "";
				// Branches are tried in order and the first substring match wins, so the first
				// entry resolves through the "rpc." test and, for example, the second entry falls
				// to "sentry-0.", giving its port 9090 gRPC and port 26657 RPC addresses.
				if (newWeb3.contains("rpc.")){
					grpc = "http://grpc.irishub-1.irisnet.org:9090";
					rpc = "https://rpc.irishub-1.irisnet.org";
				}else if (newWeb3.contains("sentry-0.")){
					grpc = "http://sentry-0.mainnet.irisnet.org:9090";
					rpc = "http://sentry-0.mainnet.irisnet.org:26657";
				}else if (newWeb3.contains("sentry-1")){
					grpc = "http://sentry-1.mainnet.irisnet.org:9090";
					rpc = "http://sentry-1.mainnet.irisnet.org:26657";
				}else if (newWeb3.contains("vendor-node.example")){
					grpc = "http://node.irishub-1.vendor-node.example:9090";
					rpc = "http://node.irishub-1.vendor-node.example:26657";
				}

            	// Replacing the row label with the resolved RPC address makes the save check
            	// compare endpoints; for the first entry the label and address are the same
            	// string.
            	newWeb3 = rpc;
				map.put("GRPC", grpc);
				map.put("RPC", rpc);
            }  
        }); 
        adapter = new SettingWeb3Adapter(mainActivity, list);
        list_rate.setAdapter(adapter);

        adapter.notifyDataSetChanged();
	}
}
