/*
 * Shows a group's leave-message thread for the contract address passed in the Intent, loads it
 * page by page from MemberStorage on background tasks, and lets the user post new messages to it.
 * Background work never touches views: it posts list changes and messages to the main-thread
 * handler, which renders the list, shows errors or reloads. The ispost flag is shared by loading
 * and sending, so only one network call runs at a time and any call made while one runs is
 * dropped. Refreshing or a DEL_SUCCESS message clears the list and starts again from page 1.
 */
package com.wellelia.irita.activity.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.adapter.message.LeaveMsgDetailGroupAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.VerticalSwipeRefreshLayout;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.WordsDto;
import com.wellelia.irita.utility.entity.Words;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.SwipeListView;
import com.wellelia.irita.view.SwipeScrollView;

import java.util.ArrayList;
import java.util.Date;

public class LeaveMsgGroupActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static reference to the running instance, set in onCreate and cleared in onDestroy only
	 * while it still points to the instance being destroyed, so a newer screen keeps its own
	 * reference.
	 */
	public static LeaveMsgGroupActivity mContext;
	SwipeScrollView scroll;
	String name;
	EditText edt_content;
	RelativeLayout lin_source;
	TextView tv_source_name;
	ImageView img_close;
	SwipeListView swipeListView;
	VerticalSwipeRefreshLayout swipe_refresh;
	TextView topbar_title, topbar_address, tv_send, group_notice, btn_create;
	LinearLayout lin_common_null;
	LeaveMsgDetailGroupAdapter adapter;
	String contractAddress;
	/**
	 * Volatile because it is set on the main thread and cleared from background tasks; save and
	 * getLeaveMsgList both test and set it, so one flag guards both kinds of request.
	 */
	volatile boolean ispost = false;
	private ArrayList<WordsDto> list;
	static final int CREATE_COMMENTS_SUCCESS = 0, INPRGRESS = 1, ERROR = 8, GET_LIST_SUCCESS = 9, DEL_SUCCESS = 10;
	private PageFrame pageFrame;
	/**
	 * Next page to request; reset to 1 to reload, incremented after each non-empty page, and set
	 * to -1 when a page comes back empty or missing.
	 */
	int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_msg_detail);
		mContext = this;
		topbar_title = (TextView) findViewById(R.id.topbar_title);
		topbar_address = (TextView) findViewById(R.id.topbar_address);
		topbar_address.setVisibility(View.GONE);
		group_notice = (TextView) findViewById(R.id.group_notice);
		group_notice.setVisibility(View.VISIBLE);
		Intent it = getIntent();
		contractAddress = it.getStringExtra("contractAddress");
		name = it.getStringExtra("name");

		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		if (StringUtils.isNotEmpty(name))
			topbar_title.setText(name);
		tv_send = (TextView) findViewById(R.id.tv_send);
		btn_create = (TextView) findViewById(R.id.btn_create);
		edt_content = (EditText) findViewById(R.id.edt_content);
		tv_source_name = (TextView) findViewById(R.id.tv_source_name);
		lin_common_null = (LinearLayout) findViewById(R.id.lin_common_null);
		img_close = (ImageView) findViewById(R.id.img_close);
		lin_source = (RelativeLayout) findViewById(R.id.lin_source);
		swipeListView = (SwipeListView) findViewById(R.id.list);

		swipe_refresh = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh);

		list = new ArrayList<WordsDto>();
		// The adapter starts with no data; its list is assigned in the GET_LIST_SUCCESS case once
		// rows have been added.
		adapter = new LeaveMsgDetailGroupAdapter(mContext, null);
		swipeListView.setAdapter(adapter);
		btn_create.setOnClickListener(this);
		img_close.setOnClickListener(this);
		tv_send.setOnClickListener(this);

		pageFrame = new PageFrame();
		getLeaveMsgList();
		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipe_refresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Refresh starts again from page 1 after a 2-second delay, unless a send or
						// load is still running. The spinner is
						// hidden right after the fetch starts, not when it finishes.
						if (!ispost) {
							list = new ArrayList<WordsDto>();
							pageNo = 1;
							getLeaveMsgList();
						}
						swipe_refresh.setRefreshing(false);
					}

				}, 2000);// 2秒钟后执行run方法
			}

		});
	}

	/**
	 * Created while the activity is constructed on the main thread, so it runs on the main looper;
	 * runnables posted from background tasks run here in the order they were posted, ahead of
	 * messages sent after them.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_LIST_SUCCESS:
				// Only a non-empty list is handed to the adapter; otherwise just the empty view is
				// shown.
				if (list != null && list.size() > 0) {
					adapter.list = list;
					adapter.notifyDataSetChanged();
					lin_common_null.setVisibility(View.GONE);
				} else {
					lin_common_null.setVisibility(View.VISIBLE);
				}
				// The input box is cleared on every list update, both after a load and after a
				// successful send.
				edt_content.setText("");
				break;
			case ERROR:
				// An ERROR sent without a message object shows nothing.
				if (msg.obj != null) {
					Waiter.alertErrorMessageCenter(msg.obj.toString(), LeaveMsgGroupActivity.this);
				}
				break;
			case DEL_SUCCESS:
				// A fresh list and page 1 make the reload replace the current rows instead of
				// appending to them.
				list = new ArrayList<WordsDto>();
				pageNo = 1;
				getLeaveMsgList();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Waiter.hideSoftKeyboard(mContext);
			finish();
			break;
		case R.id.tv_send:
			// Sends only when Waiter.checkEditText accepts the input; otherwise nothing is sent
			// and the keyboard stays open.
			if (Waiter.checkEditText(edt_content)) {
				save(edt_content.getText().toString());
				Waiter.hideSoftKeyboard(mContext);
			} else {
				return;
			}
			break;
		case R.id.btn_create:
			// Posts the text shown in the source panel as the message and hides the panel;
			// img_close hides it without sending.
			save(tv_source_name.getText().toString());
			lin_source.setVisibility(View.GONE);
			break;
		case R.id.img_close:
			lin_source.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts content to the group in the background and, on success, puts it at the top of the
	 * local list without reloading from the server. Nothing happens when SystemConfig.address is
	 * null or while another send or load is running.
	 */
	protected void save(final String content) {
		if (SystemConfig.address == null)
			return;
		if (ispost)
			return;
		ispost = true;

		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					JsonResult<Boolean> json = MemberStorage.leaveMsgGroupSave(contractAddress, content);
					if (json != null && json.getSuccess() != null && json.getSuccess()) {
						// Builds a local reply entry with the current time and no sender photo, so
						// the sent text can be shown at once.
						final WordsDto dto = new WordsDto();
						dto.setContent(content);
						dto.setCreateTime(new Date());
						dto.setWordsType(Words.WordsType.reply.getType());
						dto.setSenderPhoto(null);
						// Posted before GET_LIST_SUCCESS is sent, so the entry is already in the
						// list when the handler renders it; a null list is replaced by a new one
						// holding only this entry.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (list == null) {
									list = new ArrayList<WordsDto>();
									list.add(dto);
								} else {
									list.add(0,dto);
								}
							}
						});
						handler.sendEmptyMessage(GET_LIST_SUCCESS);
						return 0;
					} else {
						if (json != null && json.getMsg() != null) {
							Message msg = new Message();
							msg.obj = json.getMsg();
							msg.what = ERROR;
							handler.sendMessage(msg);
						}
						// Cleared here and again in onPostExecute, which also runs on this path
						// because -1 is returned.
						ispost = false;
					}
				} catch (Exception e) {
					ispost = false;
					Message msg = new Message();
					msg.obj = e.getMessage();
					msg.what = ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
				return -1;
			}

			@Override
			protected void onPostExecute(Integer returnJson) {
				// Result 0 means the server accepted the message; any other result sends an ERROR
				// with no message object.
				if (returnJson != null && returnJson == 0) {
					ispost = false;
					handler.sendEmptyMessage(CREATE_COMMENTS_SUCCESS);
				} else {

					ispost = false;
					handler.sendEmptyMessage(ERROR);
				}
			}

		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Fetches page pageNo (20 rows) of the group's messages and appends it to the local list on
	 * the main thread. Returns at once if a send or load is running.
	 */
	private void getLeaveMsgList() {
		if (ispost)
			return;
		ispost = true;

		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					pageFrame.setPageNumber(pageNo);
					pageFrame.setPageSize(20);
					JsonResult<PageQuery<WordsDto>> json = MemberStorage.leaveMsgDetailGroupList(pageFrame, contractAddress);
					// The page is added to the list on the UI thread; the flag is cleared in
					// onPostExecute once that is done.
					if (json != null && json.getSuccess() != null && json.getSuccess()) {
						Message msg = new Message();
						msg.what = GET_LIST_SUCCESS;
						final PageQuery<WordsDto> page = json.getData();
						// Posted before msg is sent, so pageNo and list are updated before
						// GET_LIST_SUCCESS renders. Example: with pageNo 1 and 20 rows returned,
						// list grows by 20 and pageNo becomes 2; an empty page sets pageNo to -1.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (page != null && page.getList() != null) {
									if (list == null) {
										list = new ArrayList<WordsDto>();
									}
									if (page.getList().size() > 0) {
										list.addAll(page.getList());
										pageNo++;
									} else {
										pageNo = -1;
									}
								} else {
									pageNo = -1;
								}
							}
						});
						handler.sendMessage(msg);
					} else {
						if (json != null && json.getMsg() != null) {
							Message msg = new Message();
							msg.obj = json.getMsg();
							msg.what = ERROR;
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					// A thrown exception is only logged; no error is shown, and onPostExecute
					// clears the flag as well.
					ispost = false;
					e.printStackTrace();

				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer returnJson) {
				ispost = false;
			}

		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mContext == this)
			mContext = null;
	}

}
