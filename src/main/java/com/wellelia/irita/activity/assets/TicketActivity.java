/*
 * Shows the detail screen for one ticket contract the user holds, paging through the user's tokens
 * of that contract one at a time with each token's QR code or state badge. The Balance passed in
 * the "obj" extra supplies the contract address, and getMyAssets fetches fresh detail on a thread
 * pool. It then posts GETCONTRACT_ASSET_SUCCESS to the main-thread handler, which copies the asset
 * list into list, redraws from the first token and fills the header through setBalance. Unlocking
 * goes through a chooser overlay that fills the static token_choose_list, then a fingerprint or
 * password dialog that sets pwd and calls unlock, whose result is posted back to the handler. A
 * Timer posts REFRESH_QRCODE every two minutes so a usable token's QR code is regenerated while it
 * is on screen.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.BrowserActivity;
import com.wellelia.irita.activity.LoginActivity;
import com.wellelia.irita.activity.message.LeaveMsgDetailActivity;
import com.wellelia.irita.adapter.TicketChooseAdapter;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.FingerDialog_;
import com.wellelia.irita.dialog.NormalDialog;
import com.wellelia.irita.dialog.PwdDialog;
import com.wellelia.irita.dialog.ShareDialog;
import com.wellelia.irita.entity.QrcodeObj;
import com.wellelia.irita.service.NativeDataService;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.AssetStorage;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.DenomType;
import com.wellelia.irita.utility.denum.LockState;
import com.wellelia.irita.utility.denum.SaleStatus;
import com.wellelia.irita.utility.dto.AssetStatusDto;
import com.wellelia.irita.utility.entity.Balance;
import com.wellelia.irita.utility.util.JsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * One onClick serves every view registered in onCreate, dispatching on the view id.
 */
public class TicketActivity extends BaseActivity  implements View.OnClickListener{

    Button btn_pwd_cencel,btn_pwd_ensure;
    /**
     * Holds this activity; used as the Context for dialogs, intents and Glide, and for the
     * destroyed-state checks before image loads.
     */
    private TicketActivity mContext;
    /**
     * Starts as the Balance from the intent extra and is replaced by the fetched data on each
     * successful getMyAssets; its asset list becomes list.
     */
    Balance obj;
    /**
     * Set to the same object as obj by setBalance; stays null until the first fetch is handled,
     * yet setEwmImg and several click cases read it.
     */
    Balance dto;
    /**
     * Tokens of this contract shown one at a time; the one on screen is list.get(position).
     */
    List<AssetStatusDto> list;
    /**
     * Receives the token list returned by a successful unlock request.
     */
    List<AssetStatusDto> unlockList;
    ImageView img_map;
    ImageView img, img_ewm, img_ewm_lock,img_ewm_state;
    LinearLayout lin_ewm_state, lin_left, lin_product_comment,  lin_right, lin_onsale, lin_ticket_title, lin_timeout, lin_order_detail, lin_link, lin_refreshtime;
    TextView tv_name, tv_location, tv_notice, tv_token_no, tv_open_ewm, tv_pledge_notice, tv_unlock_time, tv_open_ewmgray, tv_number, tv_refreshtime, tv_order_num, tv_order_token_time, tv_order_number, tv_order_price, tv_order_token_time0;
    boolean ispost = false;

    /**
     * Filled from dto in setBalance and sent with both the unlock request and the enrollment
     * screen.
     */
    String contractAddress = "";
    /**
     * Index of the token on screen; initAssect resets it to 0 and the left and right arrows keep
     * it within 0 to list.size() - 1.
     */
    int position = 0;
    TextView btn_pledge, tv_send;

    /**
     * Message codes understood by the handler below; codes 4 and 5 are handled there as literals.
     */
    private static final int GETCONTRACT_ASSET_SUCCESS = 2;
    private static final int UNLOCK_SUCCESS = 3;
    private static final int UNLOCK_FAIL = 6;
    private static final int ONSALE_BACK = 7;
    private static final int REFRESH_QRCODE=8;

    /**
     * Public and static, so it always points at the handler of the most recently created instance;
     * the background tasks post to it.
     */
    public static Handler handler;
    LinearLayout topbar_more, topbar_share;
    /**
     * Contract id copied from dto in setBalance.
     */
    Long parId;
    TicketChooseAdapter adapter;
    ListView list_unlocktoken;
    LinearLayout dialog_assets_choose;
    ImageView ticket_close;
    TextView ticket_unlock, ticket_unlock_all;
    /**
     * Token ids picked for unlocking; emptied when the chooser is closed and after a successful
     * unlock, and rebuilt whole by "unlock all". Because it is static, onCreate gives each new
     * screen a fresh list.
     */
    public static ArrayList<String> token_choose_list;
    ContractService contractService;

    /**
     * Created once in onCreate and cancelled in onDestroy so no refresh ticks outlive the screen.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        mContext = this;
        // The extras must carry a Serializable Balance under "obj"; its contract address is what
        // every fetch uses.
        Bundle bd = getIntent().getExtras();
        obj = (Balance) bd.getSerializable("obj");
        findViewById(R.id.lin_left_back).setOnClickListener(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        topbar_more = (LinearLayout) findViewById(R.id.topbar_more);
        lin_order_detail = (LinearLayout) findViewById(R.id.lin_order_detail);
        lin_link = (LinearLayout) findViewById(R.id.lin_link);
        tv_refreshtime = (TextView) findViewById(R.id.tv_refreshtime);
        tv_open_ewmgray = (TextView) findViewById(R.id.tv_open_ewmgray);
        tv_send = (TextView) findViewById(R.id.tv_send);
        lin_refreshtime = (LinearLayout) findViewById(R.id.lin_refreshtime);
        topbar_more.setOnClickListener(this);
        tv_open_ewmgray.setOnClickListener(this);
        lin_refreshtime.setOnClickListener(this);
        tv_location.setOnClickListener(this);

        lin_order_detail.setOnClickListener(this);
        lin_link.setOnClickListener(this);
        tv_send.setOnClickListener(this);

        img_ewm_lock = (ImageView) findViewById(R.id.img_ewm_lock);
        tv_open_ewm = (TextView) findViewById(R.id.tv_open_ewm);
        tv_token_no = (TextView) findViewById(R.id.tv_token_no);
        tv_unlock_time = (TextView) findViewById(R.id.tv_unlock_time);
        lin_timeout = (LinearLayout) findViewById(R.id.lin_timeout);
        lin_onsale = (LinearLayout) findViewById(R.id.lin_onsale);
        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_order_token_time = (TextView) findViewById(R.id.tv_order_token_time);
        tv_order_token_time0 = (TextView) findViewById(R.id.tv_order_token_time0);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        btn_pwd_cencel = (Button) findViewById(R.id.btn_pwd_cencel);
        btn_pwd_ensure = (Button) findViewById(R.id.btn_pwd_ensure);
        tv_open_ewm.setOnClickListener(this);
        btn_pwd_cencel.setOnClickListener(this);
        btn_pwd_ensure.setOnClickListener(this);
        topbar_share = (LinearLayout) findViewById(R.id.topbar_share);
        topbar_share.setOnClickListener(this);
        img_map = (ImageView) findViewById(R.id.img_map);
        img_map.setOnClickListener(this);
        img_ewm = (ImageView) findViewById(R.id.img_ewm);
        img_ewm_state = (ImageView) findViewById(R.id.img_ewm_state);
        lin_ewm_state = (LinearLayout) findViewById(R.id.lin_ewm_state);

        lin_right = (LinearLayout) findViewById(R.id.lin_right);
        lin_left = (LinearLayout) findViewById(R.id.lin_left);
        lin_ticket_title = (LinearLayout) findViewById(R.id.lin_ticket_title);
        tv_number = (TextView) findViewById(R.id.tv_number);
        lin_left.setOnClickListener(this);
        lin_ticket_title.setOnClickListener(this);
        lin_right.setOnClickListener(this);
        ticket_unlock = (TextView) findViewById(R.id.ticket_unlock);
        ticket_unlock_all = (TextView) findViewById(R.id.ticket_unlock_all);
        list_unlocktoken = (ListView) findViewById(R.id.list_unlocktoken);
        btn_pledge = (TextView) findViewById(R.id.btn_pledge);
        tv_pledge_notice = (TextView) findViewById(R.id.tv_pledge_notice);
        img = (ImageView) findViewById(R.id.img_assets);
        ticket_close = (ImageView) findViewById(R.id.ticket_close);
        ticket_close.setOnClickListener(this);
        ticket_unlock.setOnClickListener(this);
        ticket_unlock_all.setOnClickListener(this);
        btn_pledge.setOnClickListener(this);
        dialog_assets_choose = (LinearLayout) findViewById(R.id.dialog_assets_choose);
        lin_product_comment = (LinearLayout) findViewById(R.id.lin_product_comment);
        lin_product_comment.setOnClickListener(this);
        token_choose_list = new ArrayList<>();

        // The cast requires tv_send's background to be a GradientDrawable; setting its colour
        // keeps the shape from the layout and only changes the fill.
        GradientDrawable pressBg = (GradientDrawable) tv_send.getBackground();
        pressBg.setColor(Color.parseColor("#ffbf40"));
        lin_link.setOnClickListener(this);

        contractService = NodeClient.getContractService();
        // A Handler built without a Looper binds to the thread running onCreate, the main thread,
        // so handleMessage may touch views even though the messages come from worker and timer
        // threads.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Regenerates only while the refresh row is visible, which setEwmImg allows
                    // only for state 1 tokens; the bounds check covers a list that shrank after a
                    // refetch.
                    case REFRESH_QRCODE:
                        if(list!=null&&list.size()>position&&list.get(position)!=null&&lin_refreshtime!=null) {
                            if(lin_refreshtime.getVisibility()==View.VISIBLE) {
                                AssetStatusDto assetStatusDto = list.get(position);
                                System.out.println("refresh");
                                setQRCODE(assetStatusDto);
                            }
                        }
                        break;
                    // initAssect runs before setBalance, so the token is drawn with the dto from
                    // the previous fetch; on the very first load dto is still null at that point,
                    // and the fetch started again in onResume redraws with it filled in.
                    case GETCONTRACT_ASSET_SUCCESS:
                        list = obj.getAssetList();
                        initAssect();
                        setBalance(obj);
                        break;
                    // The selection is cleared and the contract refetched so the unlocked tokens
                    // redraw in their new state.
                    case UNLOCK_SUCCESS:
                        token_choose_list = new ArrayList<>();
                        getMyAssets();
                        break;
                    // Shows the transfer-loading message and redraws from the first token without
                    // refetching.
                    case 4:
                        Waiter.alertErrorMessage(mContext.getString(R.string.title_transfer_loading), mContext);
                        initAssect();
                        break;
                    case 5:
                        Waiter.alertErrorMessage(mContext.getString(R.string.title_onsale_cancel_fail), mContext);
                        break;
                    // Only a server-supplied message is shown; failures posted with no object
                    // (null response or exception) show nothing.
                    case UNLOCK_FAIL:
                        if (msg.obj != null) {
                            Waiter.alertErrorMessage(msg.obj.toString(), mContext);
                        }
                        break;
                    // The old list is dropped before refetching so nothing stale is indexed while
                    // the request runs.
                    case ONSALE_BACK:
                        list = new ArrayList<>();
                        getMyAssets();
                        break;
                }
            }
        };
        // First fetch; onResume starts another one right after creation.
        getMyAssets();
        // Built with no data; the unlock-button case gives it the list of lockable tokens before
        // showing the chooser.
        adapter = new TicketChooseAdapter(mContext, null);


        // Both delay and period are 2 * 60 * 1000 = 120000 ms, so the first refresh tick comes two
        // minutes after creation.
        if(timer==null) {
            timer = new Timer();
            timer.schedule(new ScanTask(), 2 * 60 * 1000, 2*60*1000);
        }
    }

    /**
     * Copies the fetched contract into dto and fills the title, image, location, notice, start
     * time, price and quantity views, then records the contract id and address used by later
     * requests.
     */
    private void setBalance(Balance ba) {
        if (ba != null) {
            dto = ba;
            // dto was just set to ba, so this comparison holds whenever the name is non-null.
            if (ba.getName().equals(dto.getName())) {
                tv_order_number.setText(getString(R.string.title_ticket_model_standard));
            }
            tv_name.setText(dto.getName());

            if (!Waiter.isDestroy(mContext))
                Waiter.getNewFileUrl(mContext, dto.getImgUrl(), img);
            tv_location.setText(dto.getLocation());
            // A missing notice is replaced by a placeholder string and written back into dto, so
            // later calls see the placeholder too.
            if (dto.getNoticeCheckin() == null) {
                dto.setNoticeCheckin(getString(R.string.title_no_notice));
            }
            // The notice is stored as HTML and rendered with its markup.
            tv_notice.setText(Html.fromHtml(dto.getNoticeCheckin()));
            // Date and hour are both taken from the start time but are shown only when an end time
            // is also present.
            if (dto.getStartTime() != null && dto.getEndTime() != null) {
                tv_order_token_time.setText(Waiter.timestamp2StringForDate(dto.getStartTime().getTime(), ""));
                tv_order_token_time0.setText(Waiter.timestamp2StringForHour(dto.getStartTime().getTime()));
            }
            tv_order_number.setText(dto.getName());
            tv_order_price.setText(dto.getPrice() == null ? null : dto.getPrice().toPlainString());
            // Appending an empty string turns the quantity into text, so a numeric value is never
            // read as a string resource id.
            tv_order_num.setText(dto.getTotalQuantity() + "");

            // Comparing the name with itself holds for any non-null name, so tv_order_number ends
            // up showing the standard-model string that replaces the name set just above.
            if (dto.getName().equals(dto.getName())) {
                tv_order_number.setText(getString(R.string.title_ticket_model_standard));
            }

            parId = dto.getContractId();
            contractAddress = dto.getContractAddress();
            // The comment entry appears only once the end time has passed; this method never hides
            // it again.
            if (dto.getEndTime() != null) {
                if (dto.getEndTime().getTime() < System.currentTimeMillis()) {
                    lin_product_comment.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Always returns to the first token; a null list leaves the current views untouched.
     */
    private void initAssect() {
        position = 0;
        if (list == null) {
            return;
        }
        setEwmImg();
    }

    ;

    /**
     * Draws the token at position: clears all overlays, then turns on only the ones its ticket
     * state calls for, and updates the "n/total" counter.
     */
    private void setEwmImg() {
        // Falls to the else branch when the list is empty or position is past its end, for example
        // after a refetch returns fewer tokens.
        if (list != null && list.size() > position && list.get(position) != null) {
            // Runs first so buttons and badges from the previously shown token never carry over.
            resetEWM();
            AssetStatusDto assetDetail = list.get(position);
            tv_token_no.setText("NO." + assetDetail.getTokenId());
            // A token with no ticket state keeps the reset views and leaves the counter unchanged.
            if (assetDetail != null && assetDetail.getTicketTokenState() != null) {
                // Hidden by default; only state 1 shows it, and its visibility is what lets the
                // timer refresh the QR code.
                lin_refreshtime.setVisibility(View.INVISIBLE);
                switch (assetDetail.getTicketTokenState()) {

                    //未锁定情况
                    case 1://可使用
                        setQRCODE(assetDetail);
                        lin_refreshtime.setVisibility(View.VISIBLE);
                        break;
                    case 2://可申领
                        // When the contract has enrollment switched on and this token has no apply
                        // record, the gray enrollment button replaces the unlock button.
                        if (dto != null && dto.getEnroll() != null && dto.getEnroll() && assetDetail.getApply() == null) {//开启活动码
                            tv_open_ewmgray.setVisibility(View.VISIBLE);
                            tv_open_ewm.setVisibility(View.GONE);
                        } else {
                            tv_open_ewmgray.setVisibility(View.GONE);
                            tv_open_ewm.setVisibility(View.VISIBLE);
                        }

                        lin_onsale.setVisibility(View.VISIBLE);

                        tv_send.setVisibility(View.VISIBLE);
                        break;
                    case 5://锁定未解锁
                        tv_open_ewm.setVisibility(View.GONE);
                        tv_open_ewmgray.setVisibility(View.GONE);
                        img_ewm_lock.setVisibility(View.VISIBLE);
                        lin_onsale.setVisibility(View.VISIBLE);
                        tv_send.setVisibility(View.VISIBLE);
                        // Without a start time the countdown can't be computed; this return also
                        // skips the counter update at the end.
                        if (dto == null || dto.getStartTime() == null) return;
                        // Milliseconds until the start; unlockCount is in seconds before the start
                        // when unlocking opens. Example: start in 3 h gives 10,800,000 ms; with
                        // unlockCount 3600 the bound is 3,600,000 ms, so the lock icon stays and
                        // the countdown shows 7,200,000 ms (2 h). Within the last hour the unlock
                        // button shows instead.
                        long lockTime = dto.getStartTime().getTime() - System.currentTimeMillis();
                        // A missing count is treated as 0, meaning unlocking opens only at the
                        // start time, and it is stored back into dto.
                        if (dto.getUnlockCount() == null) {
                            dto.setUnlockCount(0L);
                        }
                        if (lockTime > dto.getUnlockCount() * 1000L) {
                            img_ewm_lock.setVisibility(View.VISIBLE);
                            lin_timeout.setVisibility(View.VISIBLE);
                            long timeout = lockTime - dto.getUnlockCount() * 1000L;
                            tv_unlock_time.setText(Waiter.getDatePoor(mContext, timeout));
                        } else {
                            img_ewm_lock.setVisibility(View.GONE);
                            tv_open_ewmgray.setVisibility(View.GONE);
                            tv_open_ewm.setVisibility(View.VISIBLE);
                        }
                        tv_send.setVisibility(View.VISIBLE);
                        break;
                    //锁定解锁情况
                    case 3://已使用
                        System.out.println("uesed");
                        setQRCODE(assetDetail);
                        lin_ewm_state.setVisibility(View.VISIBLE);
                        img_ewm_state.setImageResource(R.drawable.icon_yishiyong);
                        break;
                    case 6://申领中
                        lin_ewm_state.setVisibility(View.VISIBLE);
                        img_ewm_state.setImageResource(R.drawable.icon_inprogress);
                        img_ewm_lock.setVisibility(View.GONE);
                        break;
                    case 4://以进场
                        setQRCODE(assetDetail);
                        lin_ewm_state.setVisibility(View.VISIBLE);
                        img_ewm_state.setImageResource(R.drawable.icon_js);
                        break;
                    default:
                        break;
                }
                // Counter is 1-based: position 0 of a three-token list shows "1/3".
                tv_number.setText((position + 1) + "/" + list.size());
            }
        } else {
            // The alert, which says the user has no tickets left, shows only when a list was
            // loaded; a null list just resets the views.
            if (list != null) {
                Waiter.alertErrorMessage("当前您已经没有票券了", mContext);
            }
            resetEWM();
        }
    }
    ;

    /**
     * Restores the placeholder QR image and hides every state overlay. lin_onsale goes INVISIBLE
     * rather than GONE so its space stays reserved.
     */
    private void resetEWM() {
        img_ewm.setImageResource(R.drawable.zcxq_ewm);
        lin_ewm_state.setVisibility(View.GONE);
        lin_onsale.setVisibility(View.INVISIBLE);
        lin_timeout.setVisibility(View.GONE);
        img_ewm_lock.setVisibility(View.GONE);
        tv_open_ewm.setVisibility(View.GONE);
        tv_open_ewmgray.setVisibility(View.GONE);
    }
    ;

    /**
     * Builds a QrcodeObj from the token's contract, the signed-in user's address, the ACTIVITY
     * denom type, the token id and the current time. It serialises it to JSON and appends it as
     * the data parameter of an image URL whose base comes from the irita.qr.url system property,
     * with a built-in fallback. Because the refresh time changes on each call, every call yields a
     * new URL and therefore a fresh image.
     */
    public void setQRCODE(AssetStatusDto assetDetail){
        System.out.println("time="+new Date());
        QrcodeObj qr = new QrcodeObj();
        qr.setContractAddress(assetDetail.getContractAddress());
        qr.setOwner(SystemConfig.address);
        qr.setDenomType(DenomType.ACTIVITY.getValue());
        qr.setTokenId(assetDetail.getTokenId());
        qr.setRefreshTime(System.currentTimeMillis());
        String ewm = System.getProperty("irita.qr.url", "https://www.qrcode-host.example/") + "common/util/qrcode?data=" + JSONObject.toJSONString(qr);
        // The image load is skipped once the activity is destroyed, since Glide rejects a
        // destroyed activity.
        if (!Waiter.isDestroy(mContext))
            Glide.with(mContext).load(ewm).into(img_ewm);//设置二维码
        // Shows when the code was last regenerated.
        tv_refreshtime.setText(Waiter.timestamp2StringForTime(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_left_back:
                finish();
                break;
            case R.id.topbar_more://留言
                // Messaging needs a login; without a token the login screen opens and nothing else
                // happens.
                if (StringUtils.isEmpty(SystemConfig.aceToken)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                Log.e("111", JSON.toJSONString(dto));
                Intent intent = new Intent(mContext, LeaveMsgDetailActivity.class);
                // Messages go to the contract owner, shown under the issuer's name.
                intent.putExtra("receiver", dto.getOwner());
                intent.putExtra("receiverName", dto.getIssuerName());
                startActivity(intent);
                break;
            case R.id.topbar_share://分享
                String img = Waiter.getFileUrl(dto.getImgUrl());
                // The share link is a relative page path carrying the app language and contract
                // id, with an empty invite code.
                String link = "sharing/receive.html?lang=" + SystemConfig.appLanguagestr + "&contractID=" + dto.getContractId() + "&invite_code=";   //分享页面
                String title = dto.getName();
                String text = dto.getName();
                final ShareDialog shareDialog = new ShareDialog(mContext, img, link, title, text);
                // Confirm and cancel both just dismiss the share dialog.
                shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }

                    @Override
                    public void doCancel() {
                        if (shareDialog.isShowing()) {
                            shareDialog.dismiss();
                        }
                    }
                });
                shareDialog.show();
                break;
            case R.id.lin_left:
                // Stops at the first token.
                if (position > 0) {
                    position--;
                    setEwmImg();
                }
                break;
            case R.id.lin_right:
                // Stops at the last index; with three tokens at position 2 the tap does nothing.
                if (list != null && position < (list.size() - 1) && list.size() > 0) {
                    position++;
                    setEwmImg();
                }
                break;
            case R.id.lin_ticket_title:
                // Token detail opens only while the contract has not ended; a contract with no end
                // time counts as still open.
                if (obj != null&&(obj.getEndTime()==null||obj.getEndTime().getTime()>System.currentTimeMillis())) {
                    Intent intent1 = new Intent(this, TokenDetailActivity.class);
                    intent1.putExtra("contractAddress", obj.getContractAddress());
                    startActivity(intent1);
                }
                break;
            case R.id.lin_product_comment:
                Intent intent1 = new Intent(mContext, TicketCommendActivity.class);
                intent1.putExtra("contractAddress", obj.getContractAddress());
                startActivity(intent1);
                break;
            case R.id.lin_order_detail:
                // Only tokens with an order number lead to the order detail screen.
                if (list != null && list.size() > position && list.get(position) != null) {
                    AssetStatusDto orderAsset = list.get(position);
                    if (orderAsset.getOrderNo() != null) {
                        Intent intent5 = new Intent(mContext, OrderDetailActivity.class);
                        intent5.putExtra("orderNo", orderAsset.getOrderNo());
                        startActivity(intent5);
                    }
                }
                break;
            case R.id.tv_send://转让
                // Transfer is offered for every off-sale, locked token in the whole list, not only
                // the one on screen; if none qualify the tap does nothing.
                if (list != null && list.size() > 0) {
                    ArrayList<AssetStatusDto> unLockTokenList = new ArrayList<>();
                    for (AssetStatusDto assetStatusDto : list) {
                        if (assetStatusDto.getSaleStatus().intValue() == SaleStatus.OFF_SALE.intValue() && assetStatusDto.getTokenState() == LockState.LOCKED.intValue()) {
                            unLockTokenList.add(assetStatusDto);
                        }
                    }
                    if (unLockTokenList.size() > 0) {
                        Intent intent4 = new Intent(mContext, TransferActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exchangeInfo", unLockTokenList);
                        bundle.putSerializable("QRAssetsDto", obj);
                        intent4.putExtras(bundle);
                        mContext.startActivity(intent4);
                    }
                }
                break;
            case R.id.lin_refreshtime:
                // Same regeneration as the timer tick, triggered by tapping the refresh row
                // itself.
                if (list != null && list.size() > position && list.get(position) != null) {
                    AssetStatusDto assetStatusDto = list.get(position);
                    System.out.println("refreshlink");
                    setQRCODE(assetStatusDto);
                }
                break;
            case R.id.tv_open_ewm://解锁按钮
                // The chooser lists every off-sale, locked token; the adapter is re-attached and
                // given this new list each time the overlay opens.
                ArrayList<AssetStatusDto> listAssets = new ArrayList<>();
                for (AssetStatusDto a : list) {
                    if ((a.getSaleStatus().intValue() == SaleStatus.OFF_SALE.intValue() && a.getTokenState() == LockState.LOCKED.intValue())) {
                        listAssets.add(a);
                    }
                }
                list_unlocktoken.setAdapter(adapter);
                adapter.list = listAssets;
                adapter.notifyDataSetChanged();
                dialog_assets_choose.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_open_ewmgray://活动报名
                // Enrollment applies to the token on screen; "updateApply" tells the next screen
                // which flow started it.
                String tokenId = list.get(position).getTokenId();
                Intent intent2 = new Intent(mContext, OrderConfirmReginfoActivity.class);
                intent2.putExtra("contractAddress", contractAddress);
                intent2.putExtra("contractId", dto.getContractId());
                intent2.putExtra("tokenId", tokenId);
                intent2.putExtra("source", "updateApply");
                startActivity(intent2);
                break;
            case R.id.img_map:
            case R.id.tv_location:
                Intent intent3 = new Intent(mContext, BrowserActivity.class);
                // The map page address is built from the API host and the contract id.
                intent3.putExtra("url", HostUrl.API_URL + "contract/" + dto.getContractId() + "/showMap.html");
                intent3.putExtra("title", (getString(R.string.title_navigation)));
                startActivity(intent3);
                break;
            // Hides the on-sale row and the keyboard, then sends the unlock with whatever is
            // currently in pwd.
            case R.id.btn_pwd_ensure:
                lin_onsale.setVisibility(View.GONE);
                Waiter.hideSoftKeyboard(mContext);
                unlock();
                break;
            case R.id.ticket_close:
                dialog_assets_choose.setVisibility(View.GONE);
                // Closing the chooser discards any picks.
                token_choose_list = new ArrayList<>();
                break;
            case R.id.ticket_unlock:
                // At least one token must be picked before authentication starts.
                if (token_choose_list.size() == 0) {
                    Waiter.alertErrorMessage(getString(R.string.ticket_choose_token), mContext);
                    return;
                }
                dialog_assets_choose.setVisibility(View.GONE);
                // The fingerprint path needs a saved password, because a fingerprint success
                // reuses SystemConfig.pwd. With openedFingerValue at -2 the user is first asked to
                // enable fingerprint: confirming stores 1 and goes to the fingerprint dialog,
                // while cancelling stores 0 and falls back to the password dialog.
                if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                    showFingerDialog();
                } else {
                    if(SystemConfig.openedFingerValue==-2){
                        final NormalDialog fingerDialog = Waiter.showFingerDialog(mContext);
                        fingerDialog.show();
                        fingerDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                fingerDialog.dismiss();
                                SystemConfig.openedFinger = true;
                                NativeDataService.getInstance().saveFingerVerify(mContext, 1);
                                SystemConfig.openedFingerValue = 1;
                                showFingerDialog();
                            }

                            @Override
                            public void doCancel() {
                                fingerDialog.dismiss();
                                NativeDataService.getInstance().saveFingerVerify(mContext, 0);
                                SystemConfig.openedFingerValue = 0;
                                showPwdDialog();
                            }
                        });
                    }else{
                        showPwdDialog();
                    }
                }
                break;
            case R.id.ticket_unlock_all:
                dialog_assets_choose.setVisibility(View.GONE);
                // Unlock-all replaces any picks with every token in the chooser's list, then
                // follows the same authentication path as a single unlock.
                token_choose_list = new ArrayList<>();
                for (AssetStatusDto a : adapter.list) {
                    token_choose_list.add(a.getTokenId());
                }
                if (SystemConfig.openedFinger && StringUtils.isNotEmpty(SystemConfig.pwd)) {
                    showFingerDialog();
                } else {
                    if(SystemConfig.openedFingerValue==-2){
                        final NormalDialog fingerDialog = Waiter.showFingerDialog(mContext);
                        fingerDialog.show();
                        fingerDialog.setClicklistener(new NormalDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                fingerDialog.dismiss();
                                SystemConfig.openedFinger = true;
                                NativeDataService.getInstance().saveFingerVerify(mContext, 1);
                                SystemConfig.openedFingerValue = 1;
                                showFingerDialog();
                            }

                            @Override
                            public void doCancel() {
                                fingerDialog.dismiss();
                                NativeDataService.getInstance().saveFingerVerify(mContext, 0);
                                SystemConfig.openedFingerValue = 0;
                                showPwdDialog();
                            }
                        });
                    }else{
                        showPwdDialog();
                    }
                }
                break;
        }

    }

    /**
     * Fetches the contract detail off the main thread and hands the rest to the handler. obj is
     * replaced only on success, but the message is posted for any non-null result, so a failed
     * response still redraws from the existing obj. A null result or an exception posts nothing.
     */
    private void getMyAssets() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {

                    // Uses obj's contract address as it stands when the task runs, so each fetch
                    // relies on the previous result carrying that address.
                    JsonResult<Balance> result = AssetStorage.ticketDetail(obj.getContractAddress());

                    if (result != null) {
                        if (result.getSuccess()) {
                            obj = result.getData();
                        }
                        handler.sendEmptyMessage(GETCONTRACT_ASSET_SUCCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer callback) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    ;

    /**
     * Sends the selected token ids, the contract address, the user's address and pwd on a worker
     * thread, then posts UNLOCK_SUCCESS or UNLOCK_FAIL for the main thread to handle.
     */
    private void unlock() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    JsonResult<List<AssetStatusDto>> jsonResult = AssetStorage.requestUnlock(contractAddress, SystemConfig.address, token_choose_list, pwd);

                    if (jsonResult != null) {
                        if (jsonResult.getSuccess()) {
                            // The empty list is immediately replaced by the returned data.
                            unlockList = new ArrayList<AssetStatusDto>();
                            unlockList = jsonResult.getData();
                            handler.sendEmptyMessage(UNLOCK_SUCCESS);
                        } else {
                            Message msg = new Message();
                            msg.what = UNLOCK_FAIL;
                            if (jsonResult.getMsg() != null) {
                                msg.obj = jsonResult.getMsg();
                            }
                            handler.sendMessage(msg);
                        }
                    } else {
                        // A null response counts as a failure and carries no message, so no alert
                        // appears.
                        handler.sendEmptyMessage(UNLOCK_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(UNLOCK_FAIL);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer callback) {
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    ;

    /**
     * Kept in a field so its own callbacks can dismiss it.
     */
    private FingerDialog_ dialog_;

    /**
     * A fingerprint success unlocks with the saved password; an error or cancel closes this dialog
     * and falls back to typing the password.
     */
    private void showFingerDialog() {
        dialog_ = new FingerDialog_(mContext);
        dialog_.setClicklistener(new FingerDialog_.ClickListenerInterface() {
            @Override
            public void fingerSuccess() {
                pwd = SystemConfig.pwd;
                unlock();
            }

            @Override
            public void fingerError() {
                dialog_.dismiss();
                showPwdDialog();
            }

            @Override
            public void fingerCancel() {
                dialog_.dismiss();
                showPwdDialog();
            }
        });
        dialog_.show();
    }

    /**
     * Password for the next unlock request, set from the saved password after a fingerprint
     * success or from the password dialog.
     */
    private String pwd="";
    private void showPwdDialog() {
        final PwdDialog dialog = new PwdDialog(mContext);
        dialog.setClicklistener(new PwdDialog.ClickListenerInterface() {
            @Override
            public void getPassowrd(String pwd) {
                // The qualifier is needed because the callback parameter has the same name as the
                // field.
                TicketActivity.this.pwd = pwd;
                TicketActivity.this.unlock();
            }
        });
        dialog.show();
    }

    ;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    ;

    /**
     * Stopping the timer ends the refresh ticks this screen scheduled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    ;

    /**
     * Refetching on every resume shows state changes made on screens opened from here, such as
     * transfer or enrollment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getMyAssets();
    }

    ;

    /**
     * Runs on the Timer's own thread, so it only posts a message and leaves all view work to the
     * handler.
     */
    class ScanTask extends TimerTask {
        // This screen's own handler; the static field may later point to another instance.
        private final Handler target = handler;

        @Override
        public void run() {
            // The handler still checks the list bounds and refresh-row visibility before
            // regenerating.
            target.sendEmptyMessage(REFRESH_QRCODE);
        }
    }
}
