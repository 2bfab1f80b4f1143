/*
 * Shows the message thread between the signed-in address and one receiver, sends new messages and
 * retries or deletes existing ones. Each network or database call runs in an AsyncTask and reports
 * back through the static handler built in onCreate, which swaps the adapter's list and toggles
 * the empty view. The ispost flag is shared by save, repeat, del and getLeaveMsgList, so while one
 * of them is in flight the others return at once. Server pages are appended to list, and messages
 * kept in the local database with status 3 (stored after a send got no response) are merged in
 * after the first page.
 */
package com.wellelia.irita.activity.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.adapter.message.LeaveMsgDetailAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.mintlog.LeaveMsg;
import com.wellelia.irita.mintlog.UptickDatabase;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.UnitsUtils;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.dto.PageFrame;
import com.wellelia.irita.utility.entity.Words;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.PageQuery;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.SwipeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the click listener for the back bar, the banner close icon, the banner send
 * button and the send button; onClick tells them apart by view id.
 */
public class LeaveMsgDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, and set in onCreate, so it holds whichever instance was created most recently; it is
     * also used as the Context for inflating, dialogs and intents.
     */
    public static LeaveMsgDetailActivity mContext;
    TextView topbar_title, topbar_address;
    EditText edt_content;
    /**
     * Both come from the launching Intent: receiverName fills the title and sourceName, when
     * non-empty, fills the banner template.
     */
    String receiverName, sourceName;
    /**
     * Address of the other party; it keys the server list, send and local-database queries and
     * also fills the address line of the top bar.
     */
    String receiver;
    /**
     * Busy flag shared by save, repeat, del and getLeaveMsgList. Each sets it before starting its
     * task and clears it in every exit path, and getLocalMsg and deleteLocalMsg ignore it.
     */
    boolean ispost = false;
    SwipeListView swipeListView;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Reused for every page request; getLeaveMsgList overwrites its page number and size before
     * each call.
     */
    private PageFrame pageFrame;
    LeaveMsgDetailAdapter adapter;
    TextView btn_create;
    /**
     * Messages currently handed to the adapter, built from server pages plus any local unsent
     * ones; DEL_SUCCESS replaces it with an empty list before reloading.
     */
    private List<LeaveMsg> list;
    /**
     * Unsent messages read from the local database for this address and receiver; entries are
     * dropped from it when resent or deleted.
     */
    List<LeaveMsg> listlocal;
    LinearLayout lin_common_null;
    RelativeLayout lin_source;
    TextView tv_source_name, tv_send;
    ImageView img_close;
    /**
     * Next server page to request, starting at 1; -1 marks that a page came back empty or missing,
     * and then pull-to-refresh stops loading.
     */
    int pageNo = 1;
    /**
     * Codes for handler's msg.what; ERROR and NETWORK_ERROR carry a payload in msg.obj,
     * CREATE_COMMENTS_SUCCESS and DEL_SUCCESS carry none.
     */
    static final int CREATE_COMMENTS_SUCCESS = 0;
    static final int INPRGRESS = 1;
    static final int ERROR = 8;
    UptickDatabase database;
    static final int GET_LIST_SUCCESS = 9;
    static final int DEL_SUCCESS = 10;
    static final int GO_PAGE = 11;
    static final int GO_REAPEAT = 12;
    static final int REFRESH_MSG = 13;
    static final int NETWORK_ERROR = 14;
    /**
     * Public and static, replaced each time onCreate runs; background tasks post results here so
     * that list and view changes happen on the thread that created it.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg_detail);
        mContext = LeaveMsgDetailActivity.this;
        topbar_title = findViewById(R.id.topbar_title);
        topbar_address = findViewById(R.id.topbar_address);
        // May be null; every database use below checks for null first, and local messages are then
        // neither stored nor read.
        database = UptickDatabase.getInstance(mContext);
        Intent intent = this.getIntent();
        receiver = intent.getStringExtra("receiver");
        receiverName = intent.getStringExtra("receiverName");
        sourceName = intent.getStringExtra("sourceName");
        LinearLayout topBack = (LinearLayout) findViewById(R.id.topbar_back);
        topBack.setOnClickListener(this);
        if (StringUtils.isNotEmpty(receiverName)) {
            topbar_title.setText(receiverName);
        }
        if (StringUtils.isNotEmpty(receiver)) {
            topbar_address.setText(receiver);
        }
        btn_create = findViewById(R.id.btn_create);
        edt_content = findViewById(R.id.edt_content);
        tv_source_name = findViewById(R.id.tv_source_name);
        lin_common_null = findViewById(R.id.lin_common_null);
        img_close = findViewById(R.id.img_close);
        lin_source = findViewById(R.id.lin_source);
        swipeListView = findViewById(R.id.fresh_list);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        tv_send = findViewById(R.id.tv_send);
        list = new ArrayList<>();
        // Starts with no data; the adapter's list field is assigned later by the handler cases.
        adapter = new LeaveMsgDetailAdapter(mContext, null);
        swipeListView.setAdapter(adapter);
        btn_create.setOnClickListener(this);
        img_close.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        if (StringUtils.isNotEmpty(sourceName)) {
            // Fills the bracketed placeholder in the template string, so a sourceName of X becomes
            // 【X】 in the banner text.
            tv_source_name.setText(getString(R.string.leave_msg_template_product).replace("【N】", "【" + sourceName + "】"));
            lin_source.setVisibility(View.VISIBLE);
        } else {
            lin_source.setVisibility(View.GONE);
        }
        // getLocalMsg and getLeaveMsgList start separate tasks; getLeaveMsgList also reads the
        // local messages itself on page 1 if listlocal is still null when it runs.
        pageFrame = new PageFrame();
        getLocalMsg();
        getLeaveMsgList();
        // A tap on an author in a row opens that address's home page.
        adapter.setGoHomeListener(new LeaveMsgDetailAdapter.Clicklister() {
            @Override
            public void onClick(String address) {
                Intent intent = new Intent(mContext, NewHomePageActivity.class);
                intent.putExtra("address", address);
                startActivity(intent);
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits two seconds, then asks for the next page unless pageNo is -1, and hides
                // the spinner straight away without waiting for the load to finish.
                swipe_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNo != -1) {
                            getLeaveMsgList();
                        }
                        swipe_refresh.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // Long-pressing a row opens a small popup with copy and delete actions for that message.
        swipeListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LeaveMsg dto = (LeaveMsg) parent.getItemAtPosition(position);
                View popView = LayoutInflater.from(mContext).inflate(R.layout.prop_leave_msg, null);
                TextView txCoty = popView.findViewById(R.id.tv_copy);
                TextView txtDel = popView.findViewById(R.id.tv_del);
                // Picks one of two delete labels depending on whether the message type equals the
                // reply type; it keeps the layout's default label when the type is null.
                if (dto.getWordsType() != null) {
                    if (dto.getWordsType().intValue() == Words.WordsType.reply.getType().intValue()) {
                        txtDel.setText(getString(R.string.prop_action_del_both));
                    } else {
                        txtDel.setText(getString(R.string.prop_action_del_me));
                    }
                }
                final PopupWindow popuWindow = new PopupWindow(popView);
                popuWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popuWindow.setOutsideTouchable(true);
                // The popup drops from the row, shifted right by 80 dp and lifted by the row's
                // height plus 40 dp, so it shows above the row rather than below it.
                popuWindow.showAsDropDown(view, UnitsUtils.dip2px(mContext, 80), -(view.getHeight() + UnitsUtils.dip2px(mContext, 40)));
                txtDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popuWindow.dismiss();
                        // Status 3 marks a copy stored only locally, which is removed from
                        // listlocal and the database instead of being deleted on the server.
                        if (dto.getWordsStatus() != null && dto.getWordsStatus() == 3) {
                            if (listlocal != null && listlocal.size() > 0) {
                                Iterator<LeaveMsg> iter = listlocal.iterator();
                                while (iter.hasNext()) {
                                    LeaveMsg msgLocal = iter.next();
                                    if (dto.getId() == msgLocal.getId())
                                        iter.remove();
                                }
                            }
                            // deleteLocalMsg ends by sending DEL_SUCCESS, which reloads the thread
                            // from page 1.
                            deleteLocalMsg(dto);
                        } else {
                            // Server delete by id; on success its task sends DEL_SUCCESS, which
                            // also reloads from page 1.
                            del(dto.getId());
                        }
                    }
                });
                txCoty.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popuWindow.dismiss();
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(dto.getContent());
                        // Uses the error-alert helper only to show a short confirmation
                        // toast-style message.
                        Waiter.alertErrorMessage(getString(R.string.copy_success), getApplicationContext());
                    }
                });

                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        // Bound to the thread running onCreate; every case below reads or replaces list and
        // adapter.list, so they are changed only from here or from runnables posted to this
        // handler.
        handler = new Handler() {

            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Sent from save's onPostExecute after the runnable that appended the sent
                    // message was posted to this same handler, so the new message is already in
                    // list here.
                    case CREATE_COMMENTS_SUCCESS:
                        if (LeaveMsgDetailActivity.this.list != null && LeaveMsgDetailActivity.this.list.size() > 0) {
                            LeaveMsgDetailActivity.this.adapter.list = LeaveMsgDetailActivity.this.list;
                            LeaveMsgDetailActivity.this.adapter.notifyDataSetChanged();
                            // Past seven rows the list switches to always-scroll transcript mode,
                            // so appended messages pull the view to the bottom.
                            if (LeaveMsgDetailActivity.this.list.size() > 7) {
                                swipeListView.setTranscriptMode(LeaveMsgDetailActivity.this.swipeListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                            }
                            LeaveMsgDetailActivity.this.lin_common_null.setVisibility(View.GONE);
                        }
                        // The input is cleared even when list is empty.
                        edt_content.setText("");
                        break;
                    // Each failing task sends ERROR twice, once with a text and once empty from
                    // onPostExecute; the empty one has a null obj and shows nothing.
                    case ERROR:
                        if (msg.obj != null) {
                            Waiter.alertErrorMessageCenter(msg.obj.toString(), mContext);
                        }
                        break;
                    case GET_LIST_SUCCESS:
                        if (LeaveMsgDetailActivity.this.list != null && LeaveMsgDetailActivity.this.list.size() > 0) {
                            // Sorting follows LeaveMsg's own ordering, so appended server pages
                            // and local unsent messages end up in one sequence.
                            Collections.sort(list);
                            LeaveMsgDetailActivity.this.adapter.list = LeaveMsgDetailActivity.this.list;
                            LeaveMsgDetailActivity.this.adapter.notifyDataSetChanged();
                            if (LeaveMsgDetailActivity.this.list.size() > 7) {
                                // Selecting a position one past the last row scrolls to the end
                                // once there are more than seven rows.
                                swipeListView.setSelection(LeaveMsgDetailActivity.this.list.size());
                            }
                            LeaveMsgDetailActivity.this.lin_common_null.setVisibility(View.GONE);
                        } else {
                            // The adapter still gets the current list, which may be empty or null,
                            // and the empty-state layout is shown.
                            LeaveMsgDetailActivity.this.adapter.list = LeaveMsgDetailActivity.this.list;
                            LeaveMsgDetailActivity.this.adapter.notifyDataSetChanged();
                            LeaveMsgDetailActivity.this.lin_common_null.setVisibility(View.VISIBLE);
                        }
                        break;
                    case DEL_SUCCESS:
                        // Clears the list and restarts from page 1 so the view matches the server
                        // and the local database after any deletion.
                        list = new ArrayList<>();
                        pageNo = 1;
                        getLeaveMsgList();
                        break;
                    // Opens the home page for the address carried in msg.obj.
                    case GO_PAGE:
                        if (msg.obj != null) {
                            Intent intent = new Intent(mContext, NewHomePageActivity.class);
                            intent.putExtra("address", msg.obj.toString());
                            startActivity(intent);
                        }
                        break;
                    // Asks whether to resend the message in msg.obj.
                    case GO_REAPEAT:
                        if (msg.obj != null) {
                            LeaveMsg dto = (LeaveMsg) msg.obj;
                            showTryDialog(dto);
                        }
                        break;

                    case REFRESH_MSG:
                        if (msg.obj != null) {
                            LeaveMsg dto = (LeaveMsg) msg.obj;
                            // After a successful resend, only a message with status 3 is dropped
                            // from listlocal and the database, and the DEL_SUCCESS it triggers
                            // reloads the thread.
                            if (dto.getWordsStatus() != null && dto.getWordsStatus() == 3) {
                                Iterator<LeaveMsg> iter = listlocal.iterator();
                                while (iter.hasNext()) {
                                    LeaveMsg msgLocal = iter.next();
                                    if (dto.getId() == msgLocal.getId())
                                        iter.remove();
                                }
                                deleteLocalMsg(dto);
                            }
                        }
                        break;
                    // Sent by save when the server returned nothing; the stored local copy is
                    // appended to the view right away so the user sees it.
                    case NETWORK_ERROR:
                        if (msg.obj != null) {
                            LeaveMsg dto = (LeaveMsg) msg.obj;
                            if (LeaveMsgDetailActivity.this.list == null) {
                                LeaveMsgDetailActivity.this.list = new ArrayList<>();
                            }
                            LeaveMsgDetailActivity.this.list.add(dto);
                            LeaveMsgDetailActivity.this.adapter.list = LeaveMsgDetailActivity.this.list;
                            LeaveMsgDetailActivity.this.adapter.notifyDataSetChanged();
                            if (LeaveMsgDetailActivity.this.list.size() > 7) {
                                swipeListView.setTranscriptMode(LeaveMsgDetailActivity.this.swipeListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                            }
                            LeaveMsgDetailActivity.this.lin_common_null.setVisibility(View.GONE);
                            edt_content.setText("");
                        }
                        break;
                }
            }

            ;
        };

    }

    /**
     * Back hides the keyboard before finishing; the two send paths take different texts.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_back:
                Waiter.hideSoftKeyboard(mContext);
                this.finish();
                break;

            case R.id.img_close:
                this.lin_source.setVisibility(View.GONE);
                break;
            case R.id.btn_create:
                // Sends the banner's filled template text as a message and hides the banner,
                // whether or not save went ahead.
                save(tv_source_name.getText().toString());
                this.lin_source.setVisibility(View.GONE);
                break;
            case R.id.tv_send:
                // Stops when the input fails checkEditText; otherwise the typed text is sent and
                // the keyboard hidden.
                if (!Waiter.checkEditText(edt_content)) {
                    return;
                }
                save(edt_content.getText().toString());
                Waiter.hideSoftKeyboard(mContext);
                break;
        }
    }

    /**
     * Returns without sending on empty content, no signed-in address, no loaded user profile or a
     * request already in flight. With no profile it starts getDidUser, and the user has to send
     * again once that has finished.
     */
    protected void save(String content) {
        if (StringUtils.isEmpty(content)) {
            return;
        }
        if (SystemConfig.address == null) {
            return;
        }
        if (SystemConfig.didUser == null) {
            getDidUser();
            return;
        }
        if (ispost) {
            return;
        }
        ispost = true;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Three outcomes follow: success, no result at all, or a failure that carries
                    // a message; a failure without a message sends nothing from here.
                    JsonResult<Boolean> result = MemberStorage.leaveMsgSave(receiver, content);
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        LeaveMsg dto = new LeaveMsg();
                        dto.setContent(content);
                        dto.setCreateTime(System.currentTimeMillis());
                        dto.setWordsType(Words.WordsType.reply.getType());
                        dto.setSenderPhoto(SystemConfig.didUser.getProfilePhoto());
                        // The append is posted to the handler instead of done here, so list
                        // changes only on the handler's thread, before CREATE_COMMENTS_SUCCESS is
                        // handled.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (list == null) {
                                    list = new ArrayList<>();
                                    list.add(dto);
                                } else {
                                    list.add(dto);
                                }
                            }
                        });
                        // Returns 0 only on success, which makes onPostExecute send
                        // CREATE_COMMENTS_SUCCESS.
                        ispost = false;
                        return 0;
                    } else if (result == null) {
                        // No response: keep the message locally so it can be resent later
                        LeaveMsg dto = new LeaveMsg();
                        dto.setContent(content);
                        dto.setCreateTime(System.currentTimeMillis());
                        dto.setWordsType(Words.WordsType.reply.getType());
                        dto.setSenderPhoto(SystemConfig.didUser.getProfilePhoto());
                        dto.setWordsStatus(3);
                        dto.setReceiverAddress(receiver);
                        dto.setReceiverName(receiverName);
                        dto.setUserAddress(SystemConfig.address);
                        dto.setFriendAddress(receiver);
                        if (database != null) {
                            database.leaveMsgDao().insertLeaveMsg(dto);
                        }
                        // The copy goes into the database and listlocal with status 3, so it is
                        // shown again after reloads and can be resent or deleted locally.
                        listlocal.add(dto);
                        Message msg = new Message();
                        msg.obj = dto;
                        msg.what = NETWORK_ERROR;
                        handler.sendMessage(msg);
                    } else if (result != null && result.getMsg() != null) {
                        Message msg = new Message();
                        msg.obj = result.getMsg();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }
                    // Every path except success reaches the final return of -1, so onPostExecute
                    // also sends an empty ERROR, which shows nothing.
                    ispost = false;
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
                if (returnJson != null && returnJson.intValue() == 0) {
                    ispost = false;
                    handler.sendEmptyMessage(CREATE_COMMENTS_SUCCESS);
                } else {
                    ispost = false;
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Resends a stored message with the same preconditions as save. On success it sends
     * REFRESH_MSG with the original object, so the handler can remove its local copy by id.
     */
    protected void repeat(LeaveMsg dto) {
        if (dto == null || StringUtils.isEmpty(dto.getContent())) {
            return;
        }
        if (SystemConfig.address == null) {
            return;
        }
        if (SystemConfig.didUser == null) {
            getDidUser();
            return;
        }
        if (ispost) {
            return;
        }
        ispost = true;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Posts the stored text again to the same receiver; no new LeaveMsg is built.
                    JsonResult<Boolean> result = MemberStorage.leaveMsgSave(receiver, dto.getContent());
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        ispost = false;
                        Message msg = new Message();
                        msg.obj = dto;
                        msg.what = REFRESH_MSG;
                        // Returning 0 makes onPostExecute only clear the flag; the refresh is
                        // driven by REFRESH_MSG.
                        handler.sendMessage(msg);
                        return 0;
                    } else if (result != null && result.getMsg() != null) {
                        Message msg = new Message();
                        msg.obj = result.getMsg();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }
                    ispost = false;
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
                if (returnJson != null && returnJson.intValue() == 0) {
                    ispost = false;
                } else {
                    ispost = false;
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Looks up the profile for the signed-in address and, when one comes back, stores it in
     * SystemConfig.didUser; nothing on screen changes and errors are only printed.
     */
    private void getDidUser() {
        if (StringUtils.isEmpty(SystemConfig.address)) {
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    DidUserDto dto = new DidUserDto();
                    dto.setAddress(SystemConfig.address);
                    JsonResult<DidUserDto> result = new UserStorage().findByEth(dto);
                    if (result != null && result.getData() != null) {
                        // Sets the shared profile that save, repeat and del require before they do
                        // anything.
                        SystemConfig.didUser = result.getData();
                        return 1;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Deletes a message on the server by id. It needs a loaded profile and address and does
     * nothing while another request holds ispost.
     */
    protected void del(final long wordsId) {
        if (SystemConfig.didUser == null) {
            return;
        }
        if (SystemConfig.address == null) {
            return;
        }
        if (ispost) {
            return;
        }
        ispost = true;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {

                    // Returns 0 only on success; otherwise it sends ERROR, with the server's text
                    // when there is one, and onPostExecute adds an empty ERROR.
                    JsonResult result = MemberStorage.leaveMsgDel(wordsId);
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        return 0;
                    }
                    Message msg = new Message();
                    msg.what = ERROR;
                    if (result != null && result.getMsg() != null)
                        msg.obj = result.getMsg();
                    handler.sendMessage(msg);
                    ispost = false;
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
                if (returnJson != null && returnJson.intValue() == 0) {
                    ispost = false;
                    handler.sendEmptyMessage(DEL_SUCCESS);
                } else {
                    ispost = false;
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches page pageNo with 20 items per page and appends it to a copy of list, then signals
     * GET_LIST_SUCCESS. An exception clears ispost and sends nothing.
     */
    private void getLeaveMsgList() {
        if (ispost) {
            return;
        }
        ispost = true;
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Reads the local unsent messages here only when page 1 is loading and
                    // getLocalMsg has not filled listlocal yet.
                    if (pageNo == 1 && listlocal == null && database != null) {
                        listlocal = database.leaveMsgDao().findUserWithAddress(SystemConfig.address, receiver);
                    }
                    pageFrame.setPageNumber(pageNo);
                    pageFrame.setPageSize(20);
                    JsonResult<PageQuery<LeaveMsg>> result = MemberStorage.leaveMsgDetailList(pageFrame, receiver);

                    // The flag is cleared as soon as the server answers, before the result is
                    // processed.
                    ispost = false;
                    if (result != null && result.getSuccess() != null && result.getSuccess()) {
                        Message msg = new Message();
                        msg.what = GET_LIST_SUCCESS;

                        PageQuery<LeaveMsg> data = result.getData();
                        // Incremented before the checks below, so pageNo is 2 exactly when page 1
                        // has just loaded. For example, starting at 1 it becomes 2 and the local
                        // messages are merged.
                        pageNo++;
                        if (data != null && data.getList() != null) {
                            // Builds a new list instead of adding to the one the adapter may
                            // currently hold, so the adapter's list is not changed off the
                            // handler's thread.
                            list = list == null ? new ArrayList<LeaveMsg>() : new ArrayList<LeaveMsg>(list);
                            // Unsent local messages are merged in with the first page only
                            if (data.getList().size() > 0) {
                                list.addAll(data.getList());
                                // Local unsent messages are added only with page 1, which keeps
                                // later pages from adding them again.
                                if (pageNo == 2 && listlocal != null && listlocal.size() > 0) {
                                    if (list == null) {
                                        list = listlocal;
                                    } else {
                                        list.addAll(listlocal);
                                    }
                                }
                            } else {
                                if (pageNo == 2 && listlocal != null && listlocal.size() > 0) {
                                    if (list == null) {
                                        list = listlocal;
                                    } else {
                                        list.addAll(listlocal);
                                    }
                                }
                                // An empty page means the end was reached; pageNo -1 stops further
                                // refresh loads.
                                pageNo = -1;
                            }


                        } else {
                            // A missing page or list is treated as the end too, and the success
                            // message is still sent, so the current list is shown.
                            pageNo = -1;
                        }
                        // msg carries no list; the handler reads the field list that was just
                        // replaced.
                        handler.sendMessage(msg);
                    } else if (result != null && result.getMsg() != null) {

                        Message msg = new Message();
                        msg.obj = result.getMsg();
                        msg.what = ERROR;
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    ispost = false;
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads the unsent messages for this address and receiver into listlocal; it shows nothing and
     * does not use ispost.
     */
    public void getLocalMsg() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    if (database != null) {
                        listlocal = database.leaveMsgDao().findUserWithAddress(SystemConfig.address, receiver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes a local message by id when the id is positive, otherwise by its content. It then
     * sends DEL_SUCCESS to reload, but only when a database exists.
     */
    public void deleteLocalMsg(LeaveMsg leaveMsg) {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    if (database != null) {
                        if (leaveMsg.getId() > 0) {
                            database.leaveMsgDao().deleteLeaveMsgById(leaveMsg.getId());
                        } else if (leaveMsg.getContent() != null) {
                            database.leaveMsgDao().deleteLeaveMsgByContent(leaveMsg.getContent());
                        }
                        handler.sendEmptyMessage(DEL_SUCCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a two-button dialog, confirm first and cancel second; confirm dismisses it and resends
     * through repeat, cancel only dismisses it.
     */
    public void showTryDialog(LeaveMsg leaveMsg) {
        String title = getString(R.string.leavemsg_tryagain);
        ArrayList<String> btnList = new ArrayList<>();
        btnList.add(getString(R.string.wallet_confirm));
        btnList.add(getString(R.string.wallet_cancel));
        final NormalDialog normalDialog = new NormalDialog(mContext, getString(R.string.title_tips), title, btnList);
        normalDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                normalDialog.dismiss();
                repeat(leaveMsg);
            }

            @Override
            public void doCancel() {
                normalDialog.dismiss();
            }
        });
        normalDialog.show();
    }

    /**
     * Leaves the static mContext and handler pointing at this instance after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
