/*
 * Holds fixed strings and one number, grouped into nested holder classes so that callers can write
 * Constant.Group.NAME instead of repeating literals. Nothing here reads or changes state; each
 * class only declares static fields. Most values are key strings whose meaning lies with the code
 * that looks them up. Fields declared static final with a literal are compile-time constants, so
 * they are copied into the classes that use them, while the plain static fields are read from this
 * class each time they are used.
 */
package com.wellelia.irita.utility.constant;

/**
 * @program: uptick
 * @description: 枚举值
 **/
public class Constant {

    /**
     * All three session keys are compile-time constants, so a changed value reaches callers only
     * after those callers are recompiled too.
     */
    public static class Session {
        public final static String SESSION_USER = "sessionUser";
        public final static String SESSION_CHAIN = "sessionChain";
        public final static String VERSION = "v";
    }

    public static class Merchant {
        /**
         * This field is not final, like the other non-final String fields below, so any class can
         * reassign it at run time and every reader then sees the current value.
         */
        public static String pay_notify_url = "merchant.pay.notifyUrl";
    }

    public static class Revoke{
        /**
         * This int is the only value in the file that is not a string; being static final, it is
         * inlined into callers just like the String constants.
         */
        public final static int BATCH_SIZE = 10000;
    }

    public static class ShiroHttpSession {
        public final static String CORE_USER_KEY = "CORE_USER";
        /**
         * It is declared as Object although it holds a String, so it is not a compile-time
         * constant, and using it where a String is expected needs a cast.
         */
        public final static Object SESSION_CHAIN = "uptick.ADMIN.chain";
        public final static String SIMPLE_AUTHORIZATION_INFO = "SIMPLE_AUTHORIZATION_INFO";
    }

    public static class Wechat {
        public static String pay_merchantId = "wechat.pay.merchantId";
        public static String pay_merchantKey = "wechat.pay.merchantKey";
        public static String pay_notify_url = "wechat.pay.notifyUrl";
        public static String apple_pay_notify_url = "wechat.apple.pay.notifyUrl";
        public static String serialNo = "wechat.pay.serialNo";
        public static String privateKey = "wechat.pay.privateKey";
        public static String apiV3Key = "wechat.pay.apiV3Key";
        public static String api_url = "wechat.pay.url";


    }


    /**
     * SearchTime and Order are inner rather than static nested classes, yet their static final
     * String fields are constant variables, so they are read as Constant.SearchTime.separator
     * without any Constant instance.
     */
    public class SearchTime {
        /**
         * The spaces are part of the value: splitting "a ~ b" on it gives a and b, while "a~b"
         * would not be split.
         */
        public static final String separator = " ~ ";
    }

    public class Order {
        public static final String TIME_OUT_MILLISECONDS = "TIME_OUT_MILLISECONDS";
    }

    public static class Contract {
        public final static String REFUND_INSTRUCTIONS = "REFUND_INSTRUCTIONS";
        public final static String SOUVENIR_SORT = "souvenir.sort";

        public final static String END_ACTIVITY_FLAG = "END_ACTIVITY_FLAG";
        public final static String END_ACTIVITY_FAILED = "FAILED";
        public final static String END_ACTIVITY_SUCCESS = "SUCCESS";

    }

    /**
     * Each Cost value equals its own field name, so the name can be used directly as the stored
     * key.
     */
    public static class Cost {
        public final static String TRANSFER_ASSET_CREATOR_MARKET_FEE = "TRANSFER_ASSET_CREATOR_MARKET_FEE";
        public final static String TRANSFER_ASSET_CREATOR_MALL_FEE = "TRANSFER_ASSET_CREATOR_MALL_FEE";

        public final static String TRANSFER_ASSET_PLATFORM_MARKET_FEE = "TRANSFER_ASSET_PLATFORM_MARKET_FEE";
        public final static String TRANSFER_ASSET_PLATFORM_MALL_FEE = "TRANSFER_ASSET_PLATFORM_MALL_FEE";
        public final static String TRANSFER_ASSET_PLATFORM_RECEIVED = "TRANSFER_ASSET_PLATFORM_RECEIVED";
        public final static String ON_SALE_ASSET_RECEIVED = "ON_SALE_ASSET_RECEIVED";
        public final static String ON_SALE_ASSET_FEE = "ON_SALE_ASSET_FEE";
        public final static String MINT_ASSET_RECEIVED = "MINT_ASSET_RECEIVED";
        public final static String MINT_ASSET_FEE = "MINT_ASSET_FEE";
    }

    public static class Email {
        public static String EMAIL_SEND_NUMBER = "email.send.number";
        public static String EMAIL_SUBJECT = "email.subject";
        public static String EMAIL_TEMPLATE = "email.template";
    }

    public static class Sms {
        public static String SMS_SUBJECT = "sms.subject";
        public static String SMS_TEMPLATE = "sms.template";
        public static String SMS_SEND_NUMBER = "sms.send.number";

        /**
         * This class sits a second level deep, so its field is referenced as
         * Constant.Sms.Login.verification_code.
         */
        public static class Login {
            public static String verification_code = "sms.login.verification.code";
        }
    }


    public static class WhiteList {
        public static String ADDRESS_LIST = "address.white.list";
        public static String NAME_CONTAIN_LIST = "name.contain.black.list";
        public static String NAME_EQUAL_LIST = "name.equal.black.list";
    }


    public static class Mining {
        public static String MINT = "mint.mining";
        public static String ONSALE = "onsale.mining";
        public static String TRANSFER_COIN = "transfer.coin.mining";
        public static String TRANSFER_NFT = "transfer.nft.mining";
        public static String TIME = "time.mining";
        public static String BUY = "buy.mining";
    }

    public static class Nav {
        public static String SOUVENIR_SELECTED = "souvenir.selected";
    }

    public static class PayTransfer {
        public static String MINT_NFT_NUM = "mint.nft.num";
        public static String CREAT_DENOM_NUM = "creat.denom.num";
        public static String ON_SALE_TRANSFER_ADDRESS = "on.sale.transfer.address";
    }

    public static class App{
        public static String id = "app.id";
        public static String name = "app.name";
        public static String secretKey = "app.secret";
        public static String APPLET_id = "app.applet.id";
        public static String APPLET_secretKey = "app.applet.secret";


    }

    public static class SysParam{
        public static final String copyright = "sysParam.copyright";
    }

    public static class PushContent {
        public static final String OFFSALE_NFT_ERROR = "offsale_nft_error";
        public static final String OFFSALE_NFT_SUCCESS = "offsale_nft_success";
        public static final String ONSALE_NFT_ERROR = "onsale_nft_error";
        public static final String ONSALE_NFT_SUCCESS = "onsale_nft_success";
        public static final String CREATE_NFT_ERROR = "create_nft_error";
        public static final String CREATE_NFT_SUCCESS = "create_nft_success";
        public static final String SEND_NFT_ERROR = "send_nft_error";
        public static final String SEND_NFT_SUCCESS = "send_nft_success";
        public static final String TRANSFER_NFT_ERROR = "transfer_nft_error";
        public static final String TRANSFER_NFT_SUCCESS = "transfer_nft_success";

        public static final String NFE_RECEIVED = "nfe_received";
        public static final String NFT_RESTRICT = "nft_restrict";
        public static final String LUCK_USER = "luck_user";

        public static final String NEW_NFT = "new_nft";
        public static final String NFT_SOLD = "nft_sold";
        public static final String NFT_SOLD_OUT = "nft_sold_out";

    }

    /**
     * Two of these three values, nft_sold and nft_sold_out, are the same strings as in
     * PushContent, so a string comparison cannot tell which group a value came from.
     */
    public static class PushTag {
        public static final String NFT_NEW_DROPS = "nft_new_drops";
        public static final String NFT_SOLD = "nft_sold";
        public static final String NFT_SOLD_OUT = "nft_sold_out";

    }


    public static class Auction {
        public final static String ADDRESS = "irisMerchantAuctionAddress";
        public final static String OVERTIME = "auctionOvertime";
        public final static String UNSALE_OVERTIME = "auctionUnsaleOvertime";

    }
}
