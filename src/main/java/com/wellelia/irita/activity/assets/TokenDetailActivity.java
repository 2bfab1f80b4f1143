/*
 * Shows the detail page for one token contract: its name, truncated price, activity place and
 * dates, stock and sold counts, coupon, like and collect state, a blurred header image and a web
 * view with the long description. Background work (a plain Thread for the detail fetch, AsyncTasks
 * for lock state and follow or like saves) stores results in the shared contract field or in a
 * Message and posts to handler, whose switch on message codes makes the view changes on the main
 * thread. Message 5 is the full render: it is sent once at creation with an empty DTO, and again
 * after each successful fetch and each new intent. Buying, liking and collecting need a stored
 * address and token; without them the action code is kept in loginSource, the login page opens,
 * and onResume replays a recognised code once. Pull-to-refresh runs the fetch again.
 */
package com.wellelia.irita.activity.assets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.activity.BrowserActivity;
import com.wellelia.irita.activity.LoginActivity;
import com.wellelia.irita.activity.MainActivity;
import com.wellelia.irita.activity.home.HomeDetailListActivity;
import com.wellelia.irita.activity.my.NewHomePageActivity;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.dialog.ShareDialog;
import com.wellelia.irita.service.assetManagement.ContractService;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.service.storage.assetManagement.ContractStorage;
import com.wellelia.irita.service.storage.assetManagement.MemberStorage;
import com.wellelia.irita.service.storage.exchange.OrderStorage;
import com.wellelia.irita.tool.BlurUtil;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.denum.AssetLevel;
import com.wellelia.irita.utility.denum.FollowType;
import com.wellelia.irita.utility.dto.ContractDetailDto;
import com.wellelia.irita.utility.dto.ContractMarketDto;
import com.wellelia.irita.utility.dto.SouvenirCouponDto;
import com.wellelia.irita.utility.entity.Contract;
import com.wellelia.irita.utility.util.JsonResult;
import com.wellelia.irita.utility.util.StringUtils;
import com.wellelia.irita.view.MyWebview;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class TokenDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Static, so each new instance replaces it. Each page has its own handler, so background work
     * posts to the page that started it.
     */
    public static TokenDetailActivity mContext;
    public Handler handler;
    /**
     * Message codes read by handler's switch; 5 (full render) and 6 (stock and sold counts only)
     * are written as bare literals in that switch rather than as constants here.
     */
    private final static int GET_COUPONINFO_SUCCESS = 7;
    private final static int CHECK_FOLLOW_SUCCESS = 8;
    private final static int CARRIER_IS_SELF = 9;
    private final static int CHECK_FOLLOW_FAIL = 10;
    private final static int GO_LOGIN = 11;
    private static final int LOCK_INVENTORY = 12;
    private static final int UNLOCK_INVENTORY = 13;
    private final static int CHECK_LIKE_SUCCESS = 14;
    /**
     * Not a message code: onResume compares loginSource against this value to replay a like after
     * login.
     */
    private final static int CARRIER_FRIEND_STATE = 4;
    /**
     * Starts as the intent extra and is overwritten in case 5 with the address carried by the
     * fetched DTO, so later lock queries and the buy intent use the server's value.
     */
    String contractAddress = "";
    ImageView img_head, img_head_bg, img_vipcard;
    TextView tv_name, tv_huodong_price, tv_huodong_price_usdt, tv_huodong_kucun,
            tv_huodong_salenum, tv_huodong_address, tv_huodong_time, tv_num,
            tv_vipcard_name, tv_line, tv_vipcard_price, tv_sale_notice,  tv_sale;
    MyWebview web_desc;
    LinearLayout lin_sale, lin_vipcard, lin_kefu, lin_vip_have, lin_home_page, lin_like, topbar_share;
    ImageView btn_sc, img_like;
    SwipeRefreshLayout swipe_refresh;
    LayoutInflater inflater;
    /**
     * The value "market" selects AssetLevel.MARKET for the detail fetch and hides the sold count;
     * null or any other value means mall behaviour.
     */
    String source = "";
    /**
     * Built in case 5 once the DTO has an id; the web view client sends every navigation back to
     * this URL.
     */
    String loadurl = "";
    /**
     * When true, "#notice" is appended to the detail URL so the page opens at that fragment.
     */
    boolean gonotice = false;
    boolean fromkfClick = false;
    TextView tv_currencyUnit;
    public static int checkpostions = -1;
    /**
     * Replaced as a whole by the fetch thread and by onNewIntent, then read by the handler and the
     * click handlers on the main thread; LOCK_INVENTORY also sets its onSell to 0.
     */
    ContractDetailDto contract;
    ContractService contractService;
    boolean friendStatus = false;
    String friendID = "";
    TableRow tr_pledge_notice;
    boolean ispost = false;

    /**
     * 查看作品交易详情
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or those calls return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_detail);
        mContext = this;
        inflater = LayoutInflater.from(this);
        // A null or empty address makes getContract stop the spinner and return without fetching.
        contractAddress = getIntent().getStringExtra("contractAddress");
        source = getIntent().getStringExtra("source");
        gonotice = getIntent().getBooleanExtra("gonotice", false);
        ((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(this);
        img_head = findViewById(R.id.img_head);
        img_head_bg = findViewById(R.id.img_head_bg);
        tv_name = findViewById(R.id.tv_name);
        web_desc = findViewById(R.id.web_desc);
        tv_huodong_price = findViewById(R.id.tv_huodong_price);
        tv_huodong_price_usdt = findViewById(R.id.tv_huodong_price_usdt);
        tv_currencyUnit = findViewById(R.id.tv_currencyUnit);
        tv_num = findViewById(R.id.tv_num);
        lin_sale = findViewById(R.id.lin_sale);
        tv_huodong_salenum = findViewById(R.id.tv_huodong_salenum);
        tv_huodong_kucun = findViewById(R.id.tv_huodong_kucun);
        tv_line = findViewById(R.id.tv_line);
        tv_huodong_address = findViewById(R.id.tv_huodong_address);
        tv_huodong_address.setOnClickListener(this);
        tv_huodong_time = findViewById(R.id.tv_huodong_time);
        lin_sale.setOnClickListener(this);
        topbar_share = findViewById(R.id.topbar_share);
        topbar_share.setOnClickListener(this);
        findViewById(R.id.lin_map).setOnClickListener(this);
        btn_sc = findViewById(R.id.btn_sc);
        img_like = findViewById(R.id.img_like);
        btn_sc.setOnClickListener(this);
        //优惠券
        tv_vipcard_name = findViewById(R.id.tv_vipcard_name);
        tv_vipcard_price = findViewById(R.id.tv_vipcard_price);
        lin_vipcard = findViewById(R.id.lin_vipcard);
        img_vipcard = findViewById(R.id.img_vipcard);
        lin_home_page = findViewById(R.id.lin_home_page);
        lin_vip_have = findViewById(R.id.lin_vip_have);
        lin_vipcard.setOnClickListener(this);
        lin_home_page.setOnClickListener(this);
        lin_kefu = findViewById(R.id.lin_kefu);
        lin_like = findViewById(R.id.lin_like);
        lin_like.setOnClickListener(this);
        tr_pledge_notice = findViewById(R.id.tr_pledge_notice);
        tv_sale_notice = findViewById(R.id.tv_sale_notice);
        tv_sale = findViewById(R.id.tv_sale);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        web_desc.setViewGroup(swipe_refresh);
        WebSettings settings = web_desc.getSettings();
        // JavaScript, DOM storage and wide viewport with overview mode let the description page
        // run its scripts and fit the screen width.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        web_desc.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // While loadurl is non-null, any link the page tries to follow is replaced by a
                // reload of the detail URL, so the view stays on this contract's page.
                if (loadurl == null) return false;
                view.loadUrl(loadurl);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        //swipelayout监听
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only starts the fetch; the spinner is turned off in
                // getContract's finally block whatever the result.
                getContract(contractAddress);
            }
        });
        swipe_refresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // Reporting that the child can scroll up while the web view is scrolled down keeps
                // the swipe gesture from firing a refresh; it only triggers once the description
                // is back at its top.
                if (web_desc.getScrollY() > 0) {
                    return true;
                }
                return false;
            }
        });
        // A non-null empty DTO lets the first render below run without null checks on contract
        // itself.
        contract = new ContractDetailDto();
        // The fetch thread posts message 5 on success, which redraws with the server data.
        getContract(contractAddress);
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 5:
                        // A DTO with no address, such as the empty one at creation, skips every
                        // text field in this block.
                        if (contract.getContractAddress() != null) {
                            contractAddress = contract.getContractAddress();
                            tv_name.setText(contract.getName());//这里设置名字
                            if (contract.getPrice() != null) {
                                //要格式化的数字
                                BigDecimal bigDecimal = contract.getPrice();
                                // Truncates rather than rounds: 12.349 shows as 12.34 and 0.999 as
                                // 0.99.
                                BigDecimal bigDecimalPrice = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN);
                                tv_huodong_price.setText(bigDecimalPrice.toString());
                                tv_currencyUnit.setText(SystemConfig.currencyUnit);
                                // A price of exactly zero changes the buy button label to the
                                // free-item text.
                                if (contract.getPrice().doubleValue() == 0) {
                                    tv_sale.setText(getString(R.string.button_activity_price0));
                                }
                            }
                            if (contract.getActivity() != null && contract.getActivity().getLocation() != null) {
                                tv_huodong_address.setText(contract.getActivity().getLocation());//这个活动的位置
                            }
                            if (contract.getActivity() != null && contract.getActivity().getStartTime() != null) {
                                String start = Waiter.date2String(contract.getActivity().getStartTime(), "");
                                String end = "";
                                if (contract.getActivity().getEndTime() != null) {
                                    end = Waiter.date2String(contract.getActivity().getEndTime(), "");
                                }
                                // Equal start and end strings show a single date; an end of 12:00
                                // with a start of 10:00 shows "start~end", and with no end time
                                // end stays empty so the text ends in "~".
                                if (start.equals(end)) {
                                    tv_huodong_time.setText(start);//这个活动的时间
                                } else {
                                    tv_huodong_time.setText(start + "~" + end);//这个活动的时间
                                }
                            }
                            // Stock above zero gives the buy button its purple enabled style; the
                            // nested check may then grey it again.
                            if (contract.getOnSell() != null && contract.getOnSell() > 0) {//有在售库存时
                                tv_huodong_kucun.setText(getString(R.string.title_activity_dashboard_balance) + "：" + contract.getOnSell().toString());//在售数量
                                lin_sale.setBackgroundResource(R.drawable.bg_shap_purple_25);//点击购买设置背景
                                tv_sale.setTextColor(getResources().getColor(R.color.white));
                                // Read as: activity present and (sign-up start exists and lies in
                                // the future, or sign-up end lies in the past), so the button is
                                // greyed outside the sign-up window.
                                if (contract.getActivity() != null && (contract.getActivity().getSignStartTime() != null && contract.getActivity().getSignStartTime().getTime() > System.currentTimeMillis()
                                        || contract.getActivity().getSignEndTime().getTime() < System.currentTimeMillis())) {
                                    tv_sale.setTextColor(getResources().getColor(R.color.gray_666666));
                                    // A past end time wins over a future start, so an ended sale
                                    // always reads as ended.
                                    if (contract.getActivity().getSignEndTime().getTime() < System.currentTimeMillis()) {
                                        tv_sale.setText(getString(R.string.token_state_end));
                                    } else {
                                        tv_sale.setText(getString(R.string.tokendetail_selltime_error));
                                    }
                                    lin_sale.setBackgroundResource(R.drawable.bg_shap_gray_ee25);
                                }
                            } else {
                                tv_huodong_kucun.setText("0");
                                tv_sale.setTextColor(getResources().getColor(R.color.gray_666666));
                                lin_sale.setBackgroundResource(R.drawable.bg_shap_gray_ee25);
                                // With no stock on sale, the server is asked whether inventory is
                                // locked; a locked answer arrives as LOCK_INVENTORY and may show
                                // the pledge notice.
                                getLockNum();
                            }
                            // Sold count and its divider line are shown for every source except
                            // "market".
                            if (source == null || !source.equals("market")) {//非市场来源时显示已售数量
                                if (contract.getSold() != null) {
                                    tv_huodong_salenum.setText(getString(R.string.title_dashboard_saled) + "：" + contract.getSold());
                                    tv_line.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (contract.getId() != null) {
                            // Every "N" in the template is replaced by the id, so id 42 puts "42"
                            // in each such position, then "?lang=" plus the current language code
                            // is appended.
                            loadurl = HostUrl.Contract.DETAIL_URL.replace("N", contract.getId() + "") + "?" + "lang=" + Waiter.getlanguageType(SystemConfig.appLanguage);
                            if (gonotice) {
                                loadurl += "#notice";
                            }
                            // Runs on each render with an id, so a refresh or new intent reloads
                            // the description page.
                            web_desc.loadUrl(loadurl);
                            //异步加载网页视图
                        }
                        if (contract.getImgUrl() != null) {
                            String imgurl = Waiter.getFileUrl(contract.getImgUrl());
                            // The header image and the blurred background are only loaded when the
                            // resolved URL is non-empty.
                            if (imgurl != null && imgurl.length() > 0 && mContext != null) {
                                Waiter.getNewFileUrl(mContext, contract.getImgUrl(), img_head);
                                setBackground(imgurl);
                            }
                        }
                        // The coupon row is only ever made visible here; a later render with no
                        // coupon leaves it as it was.
                        if (contract.getCoupon() != null) {
                            //电子优惠券
                            SouvenirCouponDto souvenirCouponDto = contract.getCoupon();
                            lin_vipcard.setVisibility(View.VISIBLE);
                            tv_vipcard_name.setText("【" + souvenirCouponDto.getName() + "】");
                            // Deduction truncates to two decimals (5.678 gives 5.67), and
                            // toPlainString keeps the text out of exponent notation.
                            tv_vipcard_price.setText(souvenirCouponDto.getDeduction().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
                            if (souvenirCouponDto.getImgUrl() != null && souvenirCouponDto.getImgUrl().length() > 0) {
                                Waiter.getNewFileUrl(mContext, souvenirCouponDto.getImgUrl(), img_vipcard);
                            }
                        }
                        // A null flag counts as false, so the empty first render shows the plain
                        // like icon.
                        if (contract.getHasLike() != null && contract.getHasLike()) {//当被点赞了
                            img_like.setImageResource(R.drawable.icon_like1_w);
                        } else {
                            img_like.setImageResource(R.drawable.icon_like_w);
                        }
                        if (contract.getHasCollect() != null && contract.getHasCollect()) {//当被收藏了
                            btn_sc.setImageResource(R.drawable.btn_sc_yes);
                        } else {
                            btn_sc.setImageResource(R.drawable.btn_sc);
                        }
                        break;
                    // Updates only the two count labels, without touching button style or the web
                    // view.
                    case 6:
                        if (contract.getOnSell() != null) {
                            tv_huodong_kucun.setText(getString(R.string.title_activity_dashboard_balance) + "：" + contract.getOnSell().toString());
                        }
                        if ((source == null || !source.equals("market")) && contract.getSold() != null) {
                            tv_huodong_salenum.setText(getString(R.string.title_dashboard_saled) + "：" + contract.getSold());
                            tv_line.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The Boolean returned by the save call decides the icon: true shows the
                    // collected state, false the plain one.
                    case CHECK_FOLLOW_SUCCESS:
                        if (msg.obj != null) {
                            boolean ret = (boolean) msg.obj;
                            if (ret) {//当被收藏了
                                btn_sc.setImageResource(R.drawable.btn_sc_yes);
                            } else {
                                btn_sc.setImageResource(R.drawable.btn_sc);
                            }
                        }
                        break;
                    // Same handling as the collect result, applied to the like icon.
                    case CHECK_LIKE_SUCCESS:
                        if (msg.obj != null) {
                            boolean ret = (boolean) msg.obj;
                            if (ret) {//当被点赞了
                                img_like.setImageResource(R.drawable.icon_like1_w);
                            } else {
                                img_like.setImageResource(R.drawable.icon_like_w);
                            }
                        }
                        break;
                    // Carries the server's message text; it is used for failed likes as well as
                    // failed collects.
                    case CHECK_FOLLOW_FAIL:
                        if (msg.obj != null) {//获取信息失败提示信息
                            Waiter.alertErrorMessage(msg.obj.toString(), mContext);
                        }
                        break;
                    case CARRIER_IS_SELF:
                        lin_kefu.setVisibility(View.GONE);
                        break;
                    // Greys the buy button; the pledge notice appears only if stock is already
                    // zero, and onSell is forced to 0 so chooseModel refuses to open the purchase
                    // page.
                    case LOCK_INVENTORY://锁定库存
                        tv_sale.setTextColor(getResources().getColor(R.color.gray_666666));
                        lin_sale.setBackgroundResource(R.drawable.bg_shap_gray_ee25);
                        if (contract.getOnSell() != null && contract.getOnSell() == 0) {
                            tr_pledge_notice.setVisibility(View.VISIBLE);
                        }
                        if (contract != null) {
                            contract.setOnSell(0);
                        }
                        break;
                    // Unlocked inventory leaves the already greyed no-stock state unchanged.
                    case UNLOCK_INVENTORY://解锁库存

                        break;
                    // The action to replay after login was already stored in loginSource by the
                    // sender.
                    case GO_LOGIN:
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        };
        // First render right away with the empty DTO: no address, id or image, so only the default
        // like and collect icons are set.
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                // With no main screen alive, it is started before this page finishes so the user
                // does not leave the app.
                if (MainActivity.instance == null) {
                    intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.topbar_share:
                String imgurl = Waiter.getFileUrl(contract.getImgUrl());
                // Relative share path carrying the app language and the contract id; ShareDialog
                // receives it with the image, name, address, owner and denomination.
                String url = "sharing/receive.html?lang=" + SystemConfig.appLanguagestr + "&contractID=" + contract.getId();
                String title = contract.getName();
                String content = contract.getName();
                ShareDialog shareDialog = new ShareDialog(this, imgurl, url, title,
                        contract.getContractAddress(), contract.getOwner(), contract.getDenomType().toString(), true);
                shareDialog.setClicklistener(new ShareDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {

                        shareDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        shareDialog.dismiss();
                    }
                });
                shareDialog.show();
                break;
            case R.id.btn_sc:
                collectSave(FollowType.Follow_PRODUCT.getValue());
                break;
            case R.id.tv_huodong_address://查看活动地图
            case R.id.lin_map:
                intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("url", HostUrl.API_URL + "contract/" + contract.getId() + "/showMap.html");
                intent.putExtra("title", getString(R.string.title_navigation));
                startActivity(intent);
                break;
            // The guard returns when there is no activity or the current time is outside the
            // sign-up window, so a greyed button does nothing when tapped.
            case R.id.lin_sale://让我们去抢票吧
                //不在售卖时间内时不处理
                if (contract.getActivity() == null || contract.getActivity().getSignStartTime() != null && contract.getActivity().getSignStartTime().getTime() > System.currentTimeMillis() || contract.getActivity().getSignEndTime().getTime() < System.currentTimeMillis()) {
                    return;
                }
                chooseModel();//判断然后进入资产执行模型
                break;
            case R.id.lin_vipcard://优惠券详情
                // The coupon's contract address is wrapped in a one-element list and opened at
                // position 0 in the list detail page.
                if (contract.getCoupon() != null && contract.getCoupon().getContractAddress() != null) {
                    ContractMarketDto contractMarketDto = new ContractMarketDto();
                    contractMarketDto.setContractAddress(contract.getCoupon().getContractAddress());
                    List<ContractMarketDto> list = new ArrayList<>();
                    list.add(contractMarketDto);
                    intent = new Intent(mContext, HomeDetailListActivity.class);
                    intent.putExtra("listObj", (Serializable) list);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.lin_home_page://所有者主页
                intent = new Intent(this, NewHomePageActivity.class);
                intent.putExtra("address", contract.getOwner());
                startActivity(intent);
                break;
            case R.id.lin_like://点赞
                collectSave(FollowType.LOVE_PRODUCT.getValue());
                break;
        }
    }
    /**
     * 获取作品合约详情
     *
     * @param contractAddress
     */
    private void getContract(final String contractAddress) {
        // Also stops a spinner started by pull-to-refresh, which would otherwise keep turning.
        if (StringUtils.isEmpty(contractAddress)) {//当地址不存在的时候
            swipe_refresh.setRefreshing(false);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JsonResult<ContractDetailDto> jsonResult = null;
                try {
                    // Market sources fetch market-level details; every other source fetches
                    // mall-level ones.
                    AssetLevel assetLevel = AssetLevel.MALL;
                    if (source != null && source.equals("market"))
                        assetLevel = AssetLevel.MARKET;
                    new Contract().setAddress(contractAddress);
                    jsonResult = ContractStorage.detail(contractAddress, assetLevel, 1);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and failure alike; the spinner is a view, so it is stopped
                    // on the main thread.
                    runOnUiThread(() -> swipe_refresh.setRefreshing(false));
                }
                // Only a successful response with data replaces contract; on any failure the page
                // keeps showing the previous data.
                if (jsonResult != null && jsonResult.getSuccess() != null && jsonResult.getSuccess()
                        && jsonResult.getData() != null) {
                    contract = jsonResult.getData();
                    handler.sendEmptyMessage(5);
                }
            }
        });
        thread.start();
    }
    private int loginSource = -1;
    /**
     * 保存关注或点赞，未登录时先去登录
     *
     */
    private void collectSave(final int followtype) {
        // Not logged in: the follow type is saved so onResume can repeat this call once login
        // succeeds.
        if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
            loginSource = followtype;
            handler.sendEmptyMessage(GO_LOGIN);
            return;
        }
        // An unloaded DTO with a null or zero id cannot be saved, so the tap is ignored.
        if (contract == null || contract.getId() == null || contract.getId() == 0) {
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                JsonResult<Boolean> jsonResult = null;
                try {
                    jsonResult = MemberStorage.followSave(contract.getId(), followtype, SystemConfig.address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonResult != null && jsonResult.getSuccess() != null && jsonResult.getSuccess()) {
                    if (jsonResult.getData() != null) {
                        Message message = new Message();
                        message.obj = jsonResult.getData();
                        // The result's message code follows the follow type, so collect and like
                        // update their own icons.
                        if (followtype == FollowType.Follow_PRODUCT.getValue()) {
                            message.what = CHECK_FOLLOW_SUCCESS;
                        } else {
                            message.what = CHECK_LIKE_SUCCESS;
                        }
                        handler.sendMessage(message);
                    }
                } else if (jsonResult != null && jsonResult.getMsg() != null) {
                    Message message = new Message();
                    message.obj = jsonResult.getMsg();
                    message.what = CHECK_FOLLOW_FAIL;
                    handler.sendMessage(message);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
            }
        }.execute();
    }

    /**
     * 获取库存是否被锁定
     */
    private void getLockNum() {
        // The address comes from case 5 or the intent; without it there is nothing to query.
        if (StringUtils.isEmpty(contractAddress)) {
            return;
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                try {
                    // Always asks at mall level, whatever the page source.
                    JsonResult jsonResult = OrderStorage.getLockNumByAddresss(AssetLevel.MALL.intValue(), contractAddress);
                    if (jsonResult != null && jsonResult.getSuccess() != null && jsonResult.getSuccess()) {
                        // The response data is cast to Boolean; true means inventory is locked,
                        // and a cast failure is caught below like any other exception.
                        boolean isSuccess = (Boolean) jsonResult.getData();
                        if (isSuccess) {
                            handler.sendEmptyMessage(LOCK_INVENTORY);
                        } else {
                            handler.sendEmptyMessage(UNLOCK_INVENTORY);
                        }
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
     * 详情页面动态设置背景
     *
     * @param imgUrl
     */
    private void setBackground(String imgUrl) {
        Glide.with(mContext).asBitmap()
                .load(imgUrl)
                .apply(Waiter.setGlideoption())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The blurred copy becomes the header background at alpha 180 of 255,
                        // about 70 percent opaque, so it stays behind the sharp image.
                        Bitmap bitmap = BlurUtil.doBlur(resource, 7, 15);
                        img_head_bg.setImageBitmap(bitmap);
                        img_head_bg.setImageAlpha(180);
                    }
                });
    }

    /**
     * 选择购买方式
     */
    private void chooseModel() {
        // Code 2 in loginSource makes onResume call this method again after login.
        if (StringUtils.isEmpty(SystemConfig.address) || StringUtils.isEmpty(SystemConfig.aceToken)) {
            loginSource = 2;
            handler.sendEmptyMessage(GO_LOGIN);
            return;
        }
        // Zero stock, including the zero forced by a locked-inventory answer, keeps the purchase
        // page closed.
        if (contract.getOnSell() == null || contract.getOnSell() == 0) {
            return;
        }
        Intent intent = new Intent(this, TokenDetailModelsActivity.class);
        intent.putExtra("contractAddress", contractAddress);
        Bundle bundle = new Bundle();
        // The whole DTO travels as a Serializable extra under "obj", next to the address and
        // source.
        bundle.putSerializable("obj", contract);
        intent.putExtras(bundle);
        intent.putExtra("source", source);
        startActivity(intent);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one.
        setIntent(intent);
        if (intent.getExtras() != null && intent.getExtras().getSerializable("obj") != null) {
            contract = (ContractDetailDto) intent.getExtras().getSerializable("obj");
        }
        // Source and gonotice are always overwritten, so a missing extra resets them to null and
        // false.
        source = intent.getStringExtra("source");
        gonotice = intent.getBooleanExtra("gonotice", false);
        // The DTO is reset only when a "contractAddress" extra exists.
        if (intent.getStringExtra("contractAddress") != null) {
            contract = new ContractDetailDto();
            contract.setContractAddress(intent.getStringExtra("contractAddress"));
        }
        // Redraws from whatever contract now holds; no fetch is started here, so a DTO carrying
        // only an address shows only what it contains.
        handler.sendEmptyMessage(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but loginSource is positive only after a login redirect, and the
        // stored address must now be set.
        if (loginSource > 0 && StringUtils.isNotEmpty(SystemConfig.address)) {
            if (loginSource == 1) {
                collectSave(FollowType.Follow_PRODUCT.getValue());
            } else if (loginSource == 2) {
                chooseModel();
            } else if (loginSource == CARRIER_FRIEND_STATE) {
                collectSave(FollowType.LOVE_PRODUCT.getValue());
            }
        }
        // Cleared in every case, so each stored action is replayed at most once.
        loginSource = -1;
    }
}
