/*
 * Shows three switches for notification topics, each saving its checked state under its own key
 * through SPUtil. On creation the saved states (true when never set) are gathered into a tag set
 * and posted as GET_ALL_TAG to a public static handler, which turns on the matching switches. A
 * CheckTagsEvent received on the main thread through EventBus does the same with its own tag list.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.wellelia.irita.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.entity.event.CheckTagsEvent;
import com.wellelia.irita.tool.SPUtil;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingNatificationActivity extends BaseActivity implements View.OnClickListener{
	Switch switch_new, switch_soldout, switch_sold;
	LinearLayout topbar_back;
	TextView topbar_title, tv_resetpwd;
	boolean ispost = false;

	SettingNatificationActivity mContext;
	/**
	 * Public and static so other code can post tag sets to the live screen; ownHandler remembers
	 * which instance this screen created.
	 */
	public static Handler handler;
	private Handler ownHandler;

	static final int GET_ALL_TAG = 2;
	static final int ADD_TAG = 3;
	static final int DELETE_TAG = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notifycation);
		mContext = this;
		EventBus.getDefault().register(this);

		topbar_back = (LinearLayout) findViewById(R.id.topbar_back);
		topbar_title = (TextView) findViewById(R.id.topbar_title);
		switch_soldout = (Switch) findViewById(R.id.switch_soldout);
		switch_sold = (Switch) findViewById(R.id.switch_sold);
		switch_new = (Switch) findViewById(R.id.switch_new);

		topbar_back.setOnClickListener(this);

		switch_sold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning a switch on programmatically from a tag set also fires this listener,
				// writing true back under the same key.
				SPUtil.put("nft_sold", isChecked);
			}
		});

		switch_soldout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SPUtil.put("nft_sold_out", isChecked);
			}
		});

		switch_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SPUtil.put("nft_new_drops", isChecked);
			}
		});

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only GET_ALL_TAG is handled; any other message code is ignored.
				switch (msg.what){
					case GET_ALL_TAG:
						if (msg.obj != null){
							// Tags only switch things on: a switch whose tag is absent keeps its
							// current state and is never turned off here.
							for (String str: (Set<String>)msg.obj){
								if (str.equals("nft_sold")){
									switch_sold.setChecked(true);
								}
								if (str.equals("nft_sold_out")){
									switch_soldout.setChecked(true);
								}
								if (str.equals("nft_new_drops")){
									switch_new.setChecked(true);
								}
							}
						}
						break;
				}
			}
		};
		ownHandler = handler;
		// the tags subscribed (all by default, as at log-in), as saved by the switches
		Set<String> tags = new HashSet<>();
		for (String tag : new String[]{"nft_sold", "nft_sold_out", "nft_new_drops"}) {
			// A key that has never been written counts as subscribed, so on first run the set
			// holds all three tags and every switch is turned on.
			if ((Boolean) SPUtil.get(tag, true)) tags.add(tag);
		}
		handler.obtainMessage(GET_ALL_TAG, tags).sendToTarget();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Pending messages are dropped so none reaches a switch of the destroyed screen.
		ownHandler.removeCallbacksAndMessages(null);
		// The static handler is replaced only if it is still this instance's, so a newer screen
		// that has already installed its own handler keeps it.
		if (handler == ownHandler) handler = new Handler();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCheckTags(CheckTagsEvent evt){
		// An event already marked as handled is skipped, and clearing the flag here means the same
		// event object is applied at most once.
		if (!evt.getBoolean()) return;
		evt.setBoolean(false);

		for (String str: evt.getStr()){
			if (str.equals("nft_sold")){
				switch_sold.setChecked(true);
			}
			if (str.equals("nft_sold_out")){
				switch_soldout.setChecked(true);
			}
			if (str.equals("nft_new_drops")){
				switch_new.setChecked(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.topbar_back:
				finish();
				break;
		}
	}
}
