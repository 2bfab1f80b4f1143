/*
 * Lists the user's leave-message conversations, loaded from MemberStorage on background tasks and
 * rendered through a public static handler. That handler also opens a conversation's detail screen
 * on ACTION_ITEM_CLICK and asks for confirmation before deleting one on ACTION_ITEM_DEL; a
 * confirmed delete calls the server and, on DEL_SUCCESS, reloads from page 1. The ispost flag lets
 * only one load or delete start at a time. Pull-to-refresh and returning to a screen that already
 * shows rows both reload page 1.
 */
package com.wellelia.irita.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseFragmentActivity;
import com.wellelia.irita.adapter.message.LeaveMsgAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.dto.WordsDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.SwipeGridView;

import java.util.ArrayList;

public class LeaveMsgListActivity extends BaseFragmentActivity implements View.OnClickListener {
	private Context mcontext;
	private String openfrom = "";
	private boolean ispost = false;
	SwipeGridView swipeListView;
	SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout lin_null;
	private ArrayList<WordsDto> list;
	private final int GET_MSG_SUCCESS = 2;
	private final int ERROR = 3;
	private final int ACTION_ITEM_CLICK = 4;
	private final int ACTION_ITEM_DEL = 5;
	static final int DEL_SUCCESS = 10;
	LeaveMsgAdapter adapter;
	PageFrame pageFrame;
	int pageNo = 1;
	/**
	 * Read from the "followtype" extra, default 0, and passed to the adapter.
	 */
	int followType = 0;
	/**
	 * Public and static, so messages can be sent to the current screen from other classes; each
	 * onCreate replaces it with a handler bound to the newest instance.
	 */
	public static Handler handler;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mcontext = this;
		setContentView(R.layout.activity_follow_list);
		TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
		topbar_title.setText(getString(R.string.my_f_leave_msg));
		LinearLayout btn_back = (LinearLayout) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		lin_null = (LinearLayout) findViewById(R.id.lin_common_null);
		swipeListView = (SwipeGridView) findViewById(R.id.list);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		Intent it = getIntent();
		if (it.getStringExtra("from") != null) {
			openfrom = it.getStringExtra("from");
		}
		followType = it.getIntExtra("followtype", 0);
		pageFrame = new PageFrame();
		adapter = new LeaveMsgAdapter(mcontext, null, followType);
		swipeListView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// No ispost check here; getLeaveMsgList drops the call if one is already running.
				swipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						list = new ArrayList<WordsDto>();
						pageNo = 1;
						getLeaveMsgList();
						swipeRefreshLayout.setRefreshing(false);
					}

				}, 2000);// 2秒钟后执行run方法
			}

		});
		// Kept null until the first page arrives, so the onResume that follows onCreate does not
		// start a second load.
		list = null;
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case GET_MSG_SUCCESS:
					// Each load replaces the shown rows with the page just fetched rather than
					// appending to them; a null or empty list shows the empty view.
					list = (ArrayList<WordsDto>) msg.obj;
					adapter.list = list;
					adapter.notifyDataSetChanged();
					if (list != null && list.size() > 0) {
						lin_null.setVisibility(View.GONE);
					} else {
						lin_null.setVisibility(View.VISIBLE);
					}
					break;
				case ERROR:
					if (msg.obj != null) {
						Waiter.alertErrorMessage(msg.obj.toString(), mcontext);
					}
					break;
				case DEL_SUCCESS:
					list = new ArrayList<WordsDto>();
					pageNo = 1;
					getLeaveMsgList();
					break;
				case ACTION_ITEM_CLICK:
					WordsDto datas = (WordsDto) msg.obj;
					if (datas != null) {
						// Opens the conversation with the item's friend address and receiver name
						// as extras.
						Intent intent = new Intent(mcontext, LeaveMsgDetailActivity.class);
						intent.putExtra("receiver", datas.getFriendAddress());
						intent.putExtra("receiverName", datas.getReceiverName());
						startActivity(intent);
					}
					break;
				case ACTION_ITEM_DEL:
					WordsDto _datas = (WordsDto) msg.obj;
					if (_datas != null) {
						showDelDialog(_datas.getFriendAddress());
					}
					break;

				}
			};
		};
		getLeaveMsgList();
	}

	/**
	 * Fetches page pageNo (20 rows) and sends its rows to the handler as GET_MSG_SUCCESS, or an
	 * ERROR carrying the server's message. Does nothing while a load or delete is running.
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
					JsonResult<PageQuery<WordsDto>> json = MemberStorage.leaveMsglist(pageFrame);
					// Cleared as soon as the request returns, before the result is handled, so
					// another request may start while this result is still being shown.
					ispost = false;
					if (json != null && json.getSuccess() != null && json.getSuccess()) {
						Message msg = new Message();
						msg.what = GET_MSG_SUCCESS;
						// If the response has no data, the resulting exception is caught below and
						// reported as an ERROR with its message.
						msg.obj = json.getData().getList();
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
					ispost = false;
					Message msg = new Message();
					msg.what = ERROR;
					msg.obj = e.getMessage();
					handler.sendMessage(msg);
					e.printStackTrace();

				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer returnJson) {

			}

		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Deletes the conversation with friendAddress on the server; needs SystemConfig.didUser and
	 * SystemConfig.address set and a non-empty address, and is skipped while another request runs.
	 */
	protected void del(final String friendAddress) {
		if (SystemConfig.didUser == null || SystemConfig.address == null)
			return;

		if (StringUtils.isEmpty(friendAddress))
			return;
		if (ispost)
			return;

		ispost = true;
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				try {
					JsonResult json = MemberStorage.leaveMsgDel(friendAddress);
					if (json != null && json.getSuccess() != null && json.getSuccess()) {
						ispost = false;
						handler.sendEmptyMessage(DEL_SUCCESS);
						return 0;
					} else {
						// A refused delete sends an ERROR with the server's message if there is
						// one; onPostExecute then sends a second ERROR without a message object,
						// which the handler does not display.
						Message msg = new Message();
						msg.what = ERROR;
						if (json != null && json.getMsg() != null) {
							msg.obj = json.getMsg();
						}
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					ispost = false;
					Message msg = new Message();
					msg.what = ERROR;
					msg.obj = e.getMessage();
					handler.sendMessage(msg);
					e.printStackTrace();
				}
				return -1;
			}

			@Override
			protected void onPostExecute(Integer returnJson) {
				if (returnJson != null && returnJson == 0) {
					ispost = false;
				} else {

					ispost = false;
					handler.sendEmptyMessage(ERROR);
				}

			}

		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Asks for confirmation with confirm and cancel buttons; both dismiss the dialog, and only
	 * confirm calls del.
	 */
	public void showDelDialog(final String friendAddress) {
		ArrayList<String> str = new ArrayList<String>();
		str.add(getString(R.string.wallet_confirm));
		str.add(getString(R.string.wallet_cancel));
		String msg = getString(R.string.title_confirm_delete);
		final NormalDialog normalDialog = new NormalDialog(mcontext, null, msg, str);
		normalDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				normalDialog.dismiss();
				del(friendAddress);
			}

			@Override
			public void doCancel() {
				normalDialog.dismiss();
			}
		});
		normalDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 only when rows are already shown, such as after returning from a detail
		// screen; with a null or empty list nothing is reloaded.
		if (list != null && list.size() > 0) {
			list = new ArrayList<WordsDto>();
			pageNo = 1;
			getLeaveMsgList();
		}
	}

}
