/*
 * Shows one checkbox row per AssetStatusDto with its token number. The set of chosen token ids
 * lives in the static TicketActivity.token_choose_list, which is also read to restore each row's
 * checked state. Checking a box adds the row's token id if absent, and unchecking removes it, so
 * the shared list tracks the current selection.
 */
package com.wellelia.irita.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.TicketActivity;
import com.wellelia.irita.utility.dto.AssetStatusDto;

import java.util.ArrayList;

public class TicketChooseAdapter extends BaseAdapter {

	Context context;
	public ArrayList<AssetStatusDto> list;

	private LayoutInflater inflater;
	private ItemClass itemClass;

	public TicketChooseAdapter(Context context, ArrayList<AssetStatusDto> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ticketchoose, null);
			itemClass = new ItemClass();
			itemClass.checkbox_token = (CheckBox) convertView.findViewById(R.id.checkbox_token);
			itemClass.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			itemClass.tv_no = (TextView) convertView.findViewById(R.id.tv_no);
			convertView.setTag(itemClass);
		} else {
			itemClass = (ItemClass) convertView.getTag();
		}

		final AssetStatusDto obj = list.get(position);
		// Removing the old listener first stops the setChecked calls below from firing the
		// listener left by the row this recycled view showed before, which would add or remove
		// that other row's token.
		itemClass.checkbox_token.setOnCheckedChangeListener(null);
		// Prefixed with " No.", so token id 7 shows as " No.7".
		itemClass.tv_no.setText(" No." + obj.getTokenId());
		if (TicketActivity.token_choose_list.contains(obj.getTokenId())) {
			itemClass.checkbox_token.setChecked(true);
		} else {
			itemClass.checkbox_token.setChecked(false);
		}
		// A new listener is made on each bind and captures this row's obj, so toggling edits the
		// id of the row currently shown.
		itemClass.checkbox_token.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// The contains check stops the listener from adding an id already in the
					// shared list.
					if (!TicketActivity.token_choose_list.contains(obj.getTokenId())) {
						TicketActivity.token_choose_list.add(obj.getTokenId());
					}
				} else {
					if (TicketActivity.token_choose_list.contains(obj.getTokenId())) {
						TicketActivity.token_choose_list.remove(obj.getTokenId());
					}
				}
			}
		});
		return convertView;
	}

	class ItemClass {
		CheckBox checkbox_token;
		TextView tv_name;
		TextView tv_no;
	}
}
