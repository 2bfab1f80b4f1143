/*
 * Shows the user's score balance and three groups of score tasks: one-time tasks, daily tasks, and
 * the buy/mint rewards. Each group is fetched from UserStorage in a background AsyncTask that
 * saves the result into a field or SystemConfig and then posts a what-code to the static handler.
 * The handler updates the views on the thread that created it. setButton stores each task's
 * ScoreTaskDto as the button's tag, and onClick asks doButton whether to claim points through
 * submitActionMint or open the screen where the task is done. Every network call is skipped while
 * SystemConfig.address is empty.
 */
package com.wellelia.irita.activity.log;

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
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.setting.InviteDownloadActivity;
import com.wellelia.irita.activity.setting.ProfileActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.utility.dto.ScoreTaskDto;
import com.wellelia.irita.mintlog.UptickDatabase;
import com.wellelia.irita.service.storage.assetManagement.UserStorage;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.dto.DidUserDto;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ScoreTaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that anonymous Handler, Runnable and AsyncTask bodies can use it as a
     * Context, since inside them `this` refers to the inner object.
     */
    ScoreTaskActivity mContext;
    LinearLayout topbar_back;
    TextView tv_my_totalScore;
    TextView tv_score_buy;
    TextView tv_score_create;
    TextView tv_detail;
    TextView task_time;
    TextView task_share;
    TextView task_invate;
    TextView task_favourite;
    TextView task_subscribe;
    TextView task_comments;
    TextView task_reg;
    TextView task_personal;
    TextView task_phone;
    TextView task_email;
    TextView tv_task_sharenum;
    TextView tv_task_invatenum;
    TextView tv_task_favouritenum;
    TextView tv_task_subscribenum;
    TextView tv_task_commentsnum;
    LinearLayout lin_null;
    /**
     * Assigned in onCreate after the first fetches have already been queued; submit_timemint and
     * submitActionMint only do work once it is non-null.
     */
    UptickDatabase database;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced wholesale on a background thread with the server's list on each successful basic
     * fetch, then read by the handler under GET_BASIC_SUCCESS.
     */
    List<ScoreTaskDto> listBasic;
    List<ScoreTaskDto> listDay;
    /**
     * Unlike the other two lists, this one is appended to, one dto per successful reward fetch, so
     * the handler re-walks every accumulated entry on each GET_REWORD_SUCCESS; onRefresh swaps in
     * a new list before fetching again.
     */
    List<ScoreTaskDto> listReword;
    /**
     * Message codes for handler: GET_INFO_SUCCESS comes from getDidUser, SUBMIT_TIME_SUCCESS from
     * submit_timemint, GET_BASIC_SUCCESS and GET_DAY_SUCCESS from the task fetches,
     * RECEIVE_SUCCESS from submitActionMint and GET_REWORD_SUCCESS from getScoreReword.
     */
    private static final int GET_INFO_SUCCESS = 0;
    private static final int SUBMIT_TIME_SUCCESS = 1;
    private static final int GET_BASIC_SUCCESS = 2;
    private static final int GET_DAY_SUCCESS = 3;
    private static final int RECEIVE_SUCCESS = 4;
    private static final int GET_REWORD_SUCCESS = 5;

    /**
     * Static so the background tasks can reach it as ScoreTaskActivity.handler; each onCreate
     * replaces it with a handler bound to the new instance's views.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_task);
        mContext = this;
        topbar_back = findViewById(R.id.top_bar_back);
        tv_my_totalScore = findViewById(R.id.tv_my_totalScore);
        tv_score_buy = findViewById(R.id.tv_score_buy);
        tv_score_create = findViewById(R.id.tv_score_create);
        tv_detail = findViewById(R.id.tv_detail);
        task_time = findViewById(R.id.task_time);
        task_share = findViewById(R.id.task_share);
        task_invate = findViewById(R.id.task_invate);
        task_favourite = findViewById(R.id.task_favourite);
        task_subscribe = findViewById(R.id.task_subscribe);
        task_comments = findViewById(R.id.task_comments);
        task_reg = findViewById(R.id.task_reg);
        task_personal = findViewById(R.id.task_personal);
        task_phone = findViewById(R.id.task_phone);
        task_email = findViewById(R.id.task_email);
        tv_task_sharenum = findViewById(R.id.tv_task_sharenum);
        tv_task_invatenum = findViewById(R.id.tv_task_invatenum);
        tv_task_favouritenum = findViewById(R.id.tv_task_favouritenum);
        tv_task_subscribenum = findViewById(R.id.tv_task_subscribenum);
        tv_task_commentsnum = findViewById(R.id.tv_task_commentsnum);
        lin_null = findViewById(R.id.lin_null);
        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        topbar_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        task_time.setOnClickListener(this);
        task_share.setOnClickListener(this);
        task_invate.setOnClickListener(this);
        task_favourite.setOnClickListener(this);
        task_subscribe.setOnClickListener(this);
        task_comments.setOnClickListener(this);
        task_reg.setOnClickListener(this);
        task_personal.setOnClickListener(this);
        task_phone.setOnClickListener(this);
        task_email.setOnClickListener(this);
        listBasic = new ArrayList<>();
        listDay = new ArrayList<>();
        listReword = new ArrayList<>();
        // Built before any fetch starts so every posted message finds a handler; the no-argument
        // Handler binds to the thread running onCreate, which lets handleMessage touch the views.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case GET_INFO_SUCCESS:
                        // Reads the shared SystemConfig.didUser that getDidUser stored, not
                        // msg.obj, which only carries the request dto; e.g. 12.34567 is cut down
                        // to 12.345, and 5.000 prints as "5" after stripTrailingZeros, with
                        // toPlainString keeping 10 from printing as 1E+1.
                        if (SystemConfig.didUser!=null&&SystemConfig.didUser.getCurrentScore()!=null){
                            String score = SystemConfig.didUser.getCurrentScore().setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
                            tv_my_totalScore.setText(score);
                        }
                        break;
                    case SUBMIT_TIME_SUCCESS:
                        // Clears the shown pending time points to match SystemConfig.wk_point,
                        // which submit_timemint zeroed before posting.
                        task_time.setText("0");
                        if (msg.obj!=null){
                            Waiter.alertErrorMessageCenter(getString(R.string.scroe_task_succeed),mContext);
                            // msg.obj is the server's returned total, turned to text and parsed,
                            // so it must be numeric text or the BigDecimal constructor throws on
                            // this thread; 7.1239 displays as 7.123.
                            String totalnum = new BigDecimal(msg.obj.toString()).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
                            tv_my_totalScore.setText(totalnum);
                        }
                        break;
                    case GET_BASIC_SUCCESS:
                        // Routes each one-time task to its button by action; actions not listed
                        // are ignored, and action must be non-null because switching on a null
                        // String throws.
                        if (listBasic!=null&&listBasic.size()>0){
                            for (ScoreTaskDto dto : listBasic) {
                                String action = dto.getAction();
                                switch (action) {
                                    case "REGISTER":
                                        setButton(task_reg,dto);
                                        break;
                                    case "PERSONAL":
                                        setButton(task_personal,dto);
                                        break;
                                    case "VERIFY_EMAIL":
                                        setButton(task_email,dto);
                                        break;
                                    case "VERIFY_PHONE":
                                        setButton(task_phone,dto);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    case GET_DAY_SUCCESS:
                        if (listDay!=null&&listDay.size()>0){
                            for (ScoreTaskDto dto : listDay) {
                                String action = dto.getAction();
                                switch (action) {
                                    case "COLLECT":
                                        setButton(task_favourite,dto);
                                        // The "(done/limit)" counter appears only for tasks whose
                                        // limit is above one, e.g. value 2 and maxLimit 5 show
                                        // "(2/5)"; getValue must then be non-null, and single-use
                                        // tasks keep whatever label text the layout gives them.
                                        if (dto.getMaxLimit()!=null&&dto.getMaxLimit().intValue()>1){
                                            tv_task_favouritenum.setText("("+new BigDecimal(dto.getValue().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+"/"+new BigDecimal(dto.getMaxLimit().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+")");
                                        }
                                        break;
                                    case "COMMENT":
                                        setButton(task_comments,dto);
                                        if (dto.getMaxLimit()!=null&&dto.getMaxLimit().intValue()>1){
                                            tv_task_commentsnum.setText("("+new BigDecimal(dto.getValue().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+"/"+new BigDecimal(dto.getMaxLimit().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+")");
                                        }
                                        break;
                                    case "FOLLOW":
                                        setButton(task_subscribe,dto);
                                        if (dto.getMaxLimit()!=null&&dto.getMaxLimit().intValue()>1){
                                            tv_task_subscribenum.setText("("+new BigDecimal(dto.getValue().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+"/"+new BigDecimal(dto.getMaxLimit().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+")");
                                        }
                                        break;
                                    case "INVITE":
                                        setButton(task_invate,dto);
                                        if (dto.getMaxLimit()!=null&&dto.getMaxLimit().intValue()>1){
                                            tv_task_invatenum.setText("("+new BigDecimal(dto.getValue().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+"/"+new BigDecimal(dto.getMaxLimit().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+")");
                                        }
                                        break;
                                    case "SHARE":
                                        setButton(task_share,dto);
                                        if (dto.getMaxLimit()!=null&&dto.getMaxLimit().intValue()>1){
                                            tv_task_sharenum.setText("("+new BigDecimal(dto.getValue().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+"/"+new BigDecimal(dto.getMaxLimit().doubleValue()).setScale(0, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()+")");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    case RECEIVE_SUCCESS:
                        // msg.obj is the new total returned by the claim and is formatted like
                        // SUBMIT_TIME_SUCCESS, cut to three decimals.
                        if (msg.obj!=null){
                            Waiter.alertErrorMessageCenter(getString(R.string.scroe_task_succeed),mContext);

                            String totalnum = new BigDecimal(msg.obj.toString()).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
                            tv_my_totalScore.setText(totalnum);
                        }
                        //领取完成后刷新一次基础任务和每日任务
                        getScoreTaskBasic();
                        getScoreTaskDay();
                        break;
                    case GET_REWORD_SUCCESS:
                        // Only BUY and MINT entries set text; an empty scoreStr leaves the
                        // previous value shown, and a non-empty one must parse as a number.
                        if (listReword!=null&&listReword.size()>0){
                            for (ScoreTaskDto dto : listReword) {
                                String action = dto.getAction();
                                switch (action) {
                                    case "BUY":
                                        if (StringUtils.isNotEmpty(dto.getScoreStr())){
                                            tv_score_buy.setText(new BigDecimal(dto.getScoreStr()).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
                                        }
                                        break;
                                    case "MINT":
                                        if (StringUtils.isNotEmpty(dto.getScoreStr())){
                                            tv_score_create.setText(new BigDecimal(dto.getScoreStr()).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                }
            }
        };
        // Shows the cached balance right away when one exists; otherwise getDidUser loads the user
        // and GET_INFO_SUCCESS fills the field in later.
        if (SystemConfig.didUser!=null&&SystemConfig.didUser.getCurrentScore()!=null){
            String score = SystemConfig.didUser.getCurrentScore().setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
            tv_my_totalScore.setText(score);
        }else{
            getDidUser();
        }
        // wk_point holds time points not yet claimed and is shown with a leading "+", e.g. 1.5
        // shows as "+1.5".
        if (SystemConfig.wk_point!=null){
            task_time.setText("+"+SystemConfig.wk_point.setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
        }
        // AsyncTask.execute queues on the serial executor, so these run one after another in this
        // order: day, basic, BUY reward, MINT reward.
        getScoreTaskDay();
        getScoreTaskBasic();
        getScoreReword("BUY");
        getScoreReword("MINT");
        //初始化日志数据库
        database = UptickDatabase.getInstance(mContext);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 2000 ms before queuing the fetches, then hides the spinner at once; the
                // spinner does not wait for the fetches, which finish later through handler.
                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getScoreTaskBasic();
                        getDidUser();
                       // Runs on the main thread before the two reward tasks are queued, so their
                       // results land in the fresh list instead of piling onto earlier entries.
                       listReword=new ArrayList<>();
                        getScoreReword("BUY");
                        getScoreReword("MINT");
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }


    //领取后变化，显示完成，并无法再次点击
    private void changeBackground(TextView textView){
        textView.setBackgroundResource(R.drawable.bg_shape_graydd15);
        textView.setTextColor(getColor(R.color.white));
        textView.setText(getString(R.string.scroe_task_done));
    }
    //未完成，但非可领取的状态
    private void initBackground(TextView textView){
        // Marks a task that is neither claimable nor finished; doButton returns true for that
        // state, so a click leads to where the task can be done.
        textView.setBackgroundResource(R.drawable.bg_shape_blue7d68e8);
        textView.setTextColor(getColor(R.color.yellow_f3d8b0));
        textView.setText(getString(R.string.scroe_task_do));
    }

    //根据数据状态，设置背景及点击逻辑
    private void setButton(TextView textView,ScoreTaskDto dto){
        // The dto is stored as the tag even in the claimable branch because doButton reads it back
        // on click; only the text changes there, so the background and text color stay as before.
        textView.setTag(dto);
        if (dto.getScore()!=null&&dto.getScore().signum()>0){
            // The score is turned to text and parsed again before formatting, e.g. 0.25 gives
            // "+0.25" and 3.0000 gives "+3".
            textView.setText("+"+new BigDecimal(""+dto.getScore()).setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
        }else if (dto.getFinish()){
           changeBackground(textView);
        }else{
            initBackground(textView);
        }
    }

    //点击时判断逻辑
    private boolean doButton(TextView textView){
        // Returns true when the caller should open the screen where the task is done; it returns
        // false when a claim was just started or the task is finished. A missing tag, before any
        // task data has arrived, also returns true.
        boolean click=false;
        ScoreTaskDto tag = (ScoreTaskDto)textView.getTag();
        if (tag!=null){
            if (tag.getScore()!=null&&tag.getScore().signum()>0){//可领取积分
                //操作接口，领取积分
                submitActionMint(tag.getAction());
                click=false;
            }else{
                if(tag.getFinish()){//完成
                    click=false;
                }else{//未完成
                    click=true;
                }
            }

        }else{
            click=true;
        }
        return click;
    }

    ///获取基础任务
    private void getScoreTaskBasic(){
        // Every fetch below uses the same guard: with no address set, nothing is requested and the
        // views keep their layout values.
        if (StringUtils.isEmpty(SystemConfig.address)){
            return;
        }
        // onPostExecute is empty, so all view work goes through handler; the list field is written
        // on the worker thread and read later on the handler's thread.
        AsyncTask<Void, Void, Integer> iNetAccess = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                JsonResult<List<ScoreTaskDto>> scoreTasks = UserStorage.scoreOnceTask();
                if (scoreTasks!=null&&scoreTasks.getSuccess()!=null&&scoreTasks.getSuccess()){
                    // getData may be null on success, which the handler's null check on listBasic
                    // covers.
                    listBasic=scoreTasks.getData();
                    ScoreTaskActivity.handler.sendEmptyMessage(GET_BASIC_SUCCESS);
                }
                return 1;
            }

            @Override
            protected void onPostExecute(Integer i) {
            }
        };
        iNetAccess.execute();
    }

    ///获取每日任务
    private void getScoreTaskDay(){
        if (StringUtils.isEmpty(SystemConfig.address)){
            return;
        }
        AsyncTask<Void, Void, Integer> iNetAccess = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                JsonResult<List<ScoreTaskDto>> scoreTasks = UserStorage.scoredayTask();
                if (scoreTasks!=null&&scoreTasks.getSuccess()!=null&&scoreTasks.getSuccess()){
                    listDay=scoreTasks.getData();
                    ScoreTaskActivity.handler.sendEmptyMessage(GET_DAY_SUCCESS);
                }
                return 1;
            }

            @Override
            protected void onPostExecute(Integer i) {
            }
        };
        iNetAccess.execute();
    }

    ///获取购买、创建奖励
    private void getScoreReword(String action){
        if (StringUtils.isEmpty(SystemConfig.address)){
            return;
        }
        AsyncTask<Void, Void, Integer> iNetAccess = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // action is captured by the anonymous task, so BUY and MINT fetches run as
                // separate tasks that each append one result.
                JsonResult<ScoreTaskDto> scoreTasks = UserStorage.scoreReword(action);
                if (scoreTasks!=null&&scoreTasks.getSuccess()!=null&&scoreTasks.getSuccess()){
                    listReword.add(scoreTasks.getData());
                    ScoreTaskActivity.handler.sendEmptyMessage(GET_REWORD_SUCCESS);
                }
                return 1;
            }

            @Override
            protected void onPostExecute(Integer i) {
            }
        };
        iNetAccess.execute();
    }

    public void submit_timemint() {
        if (StringUtils.isEmpty(SystemConfig.address)){
            return;
        }
        AsyncTask<Void, Void, Integer> iNetAccess = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {

                    if (database!=null){
                        // Counts the stored "timemint" log rows for the current address.
                        int timeCount = database.logDao().logCount(SystemConfig.address, "timemint");
                        if (timeCount>0){
                            UserStorage userStorage=new UserStorage();
                            //时间换积分
                            int point=timeCount*30;
                            JsonResult resultT = userStorage.mintScore(point,"time");
                            if (resultT!=null&&resultT.getData()!=null){
                                Message message=new Message();
                                message.obj=resultT.getData();
                                message.what=SUBMIT_TIME_SUCCESS;
                                //删除成功后的日志
                                database.logDao().deleteMintTimeLogByType("timemint");
                                SystemConfig.wk_point=BigDecimal.ZERO;
                                // Posted last, after the logs are deleted and wk_point is zeroed,
                                // so the handler's reset of task_time matches the stored state.
                                handler.sendMessage(message);
                            }

                        }

                    }

                } catch (Exception e) {
                    // Any failure in counting, minting or deleting is only printed; no message is
                    // posted and the view is left unchanged.
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer i) {
            }
        };
        iNetAccess.execute();
    }


    /**
     * Runs on THREAD_POOL_EXECUTOR instead of the serial queue, so a claim is not held behind
     * pending fetches; it proceeds only once database is set, even though the call does not use
     * it.
     */
    public void submitActionMint(String action) {
        if (StringUtils.isEmpty(SystemConfig.address)){
            return;
        }
        AsyncTask<Void, Void, Integer> iNetAccess = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    if (database!=null){
                            UserStorage userStorage=new UserStorage();
                            JsonResult resultT = userStorage.mintScoreByAction(action);
                            if (resultT!=null&&resultT.getData()!=null){
                                Message message=new Message();
                                message.obj=resultT.getData();
                                message.what=RECEIVE_SUCCESS;
                                handler.sendMessage(message);
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer i) {
            }
        };
        iNetAccess.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //根据did地址，查询用户信息并保存到内存
    private void getDidUser(){
        if (StringUtils.isEmpty(SystemConfig.address)){
            return;
        }
        AsyncTask<Void, Void, Integer> iNetAccess = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    DidUserDto dto=new DidUserDto();
                    dto.setAddress(SystemConfig.address);
                    //同步操作
                    JsonResult<DidUserDto> didUserRtv = new UserStorage().findByAcetoken(dto);
                    if (didUserRtv!=null&&didUserRtv.getData()!=null) {
                        SystemConfig.didUser = didUserRtv.getData();
                        Message message=new Message();
                        // The posted obj is the request dto holding only the address; the handler
                        // reads the result from SystemConfig.didUser instead.
                        message.obj=dto;
                        message.what=GET_INFO_SUCCESS;
                        handler.sendMessage(message);
                        return 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer i) {
            }
        };
        iNetAccess.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_bar_back:
                finish();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(mContext, MyScoreActivity.class));
                break;
            case R.id.task_time:
                // The time task skips doButton; every click tries to mint whatever time logs are
                // stored.
                submit_timemint();
               break;
            case R.id.task_share:
                if (doButton(task_share)){
                    // Posts what-code 16 to MainActivity's handler before bringing MainActivity
                    // forward and closing this screen; MainActivity.instance must be set or this
                    // throws.
                    Intent intent=new Intent(mContext,MainActivity.class);
                    Message message=new Message();
                    message.what=16;
                    MainActivity.instance.handlermain.sendMessage(message);
                    startActivity(intent);
                    finish();
                }
               break;
            case R.id.task_invate:
                if (doButton(task_invate)){
                    startActivity(new Intent(mContext, InviteDownloadActivity.class));
                }
               break;
            case R.id.task_favourite:
                if (doButton(task_favourite)){
                    Intent intent=new Intent(mContext,MainActivity.class);
                    Message message=new Message();
                    message.what=16;
                    MainActivity.instance.handlermain.sendMessage(message);
                    startActivity(intent);
                    finish();
                }
               break;
            case R.id.task_subscribe:
                if (doButton(task_subscribe)){
                    Intent intent=new Intent(mContext,MainActivity.class);
                    Message message=new Message();
                    message.what=16;
                    MainActivity.instance.handlermain.sendMessage(message);
                    startActivity(intent);
                    finish();
                }
               break;
            case R.id.task_comments:
                if (doButton(task_comments)){
                    Intent intent=new Intent(mContext,MainActivity.class);
                    Message message=new Message();
                    // The comment task posts what-code 19 with arg1 2 rather than 16, so
                    // MainActivity is sent a different message than for share, favourite and
                    // follow.
                    message.arg1=2;
                    message.what=19;
                    MainActivity.instance.handlermain.sendMessage(message);
                    startActivity(intent);
                    finish();
                }
               break;
            case R.id.task_reg:
                // The return value is ignored, so a click here can only claim points and never
                // navigates.
                doButton(task_reg);
                break;
            case R.id.task_personal:
                // Personal info, phone and email tasks all open ProfileActivity while unfinished.
                if (doButton(task_personal)){
                    startActivity(new Intent(mContext, ProfileActivity.class));
                }
                break;
            case R.id.task_phone:
                if (doButton(task_phone)){
                    startActivity(new Intent(mContext, ProfileActivity.class));
                }
                break;
            case R.id.task_email:
                if (doButton(task_email)){
                    startActivity(new Intent(mContext, ProfileActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新进入后刷新状态
        if (handler!=null){
            getScoreTaskBasic();
            getScoreTaskDay();
            // Re-reads wk_point because other screens may have added time points while this one
            // was hidden.
            if (SystemConfig.wk_point!=null){
                task_time.setText("+"+SystemConfig.wk_point.setScale(3, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString());
            }
        }

    }
}
