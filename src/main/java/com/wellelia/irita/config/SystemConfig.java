/*
 * Holds process-wide state in public static fields that any class reads and writes directly, plus
 * a nested set of string key constants. Most fields start at empty, false or zero defaults and are
 * overwritten at run time. FingerDialog_, for example, writes openedFinger and openedFingerValue
 * when fingerprints are unavailable.
 */
package com.wellelia.irita.config;

import com.wellelia.irita.utility.dto.DidUserDto;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: SystemConfig
 */
public class SystemConfig {

    public static final String RSAPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJSqtslCHtxOlEfEacw0OmYtbLAs5R+AvPCAVeF8ccPDJZtJU2UpABxg0l/10CFDVYUlI/FnVnhl8eOfDnDMATgVGGwZMI+nB7h09RynshQjOfPRPqgNUSVkMkfCdbz8JdVyC8nnZvMbbRYYpt2NB0G9XUqgSEWwBJ1MP56QNtcwIDAQAB";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * This is null until some caller assigns it, so readers must allow for that.
     */
    public static DidUserDto didUser;
    public static Boolean excludeAdult = false;
    public static String pwd = "";
    public static String aceToken = "";
    public static boolean haswallet = false;
    public static String address = "";
    public static boolean openedFinger = false;
    public static boolean openTimeMint = false;
    /**
     * FingerDialog_ sets this to -1, together with openedFinger = false, when the device lacks
     * fingerprint support or has none enrolled; the starting value -2 is distinct from that.
     */
    public static int openedFingerValue = -2;
    public static BigDecimal balance = BigDecimal.ZERO;
    public static String mnemonic = "";
    public static int appLanguage = 0;
    public static String appLanguagestr = "en";
    public static boolean changeLanguage = false;
    public static String currencyUnit = "¥";
    public static String denom = "uirita";
    public static int refreshHomeAndMarket = 0;
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    public static BigDecimal wk_point = BigDecimal.ZERO;
    public static int windowWidth = 0;
    public static boolean newMsg = false;
    //手续费gasUnit
    public static Map<String, String> fee_map = new HashMap<>();

    /**
     * This is a non-static inner class, but it holds only compile-time constants, so they are read
     * as SystemConfig.Keys.NAME without creating any instance.
     */
    public class Keys {
        //用户私钥pwd
        public static final String NATIVE_INFO_USER_PRIVATE = "native_info_user_private";
        //安全唯一id
        public static final String NATIVE_INFO_GUID = "native_info_guid";
        //区块链钱包
        public static final String NATIVE_INFO_WALLET = "native_info_wallet";

        public static final String NATIVE_NODECLIENT = "native_nodeclient";

        public static final String NATIVE_INFO_SWFT = "native_info_swft";
        //系统数据状态
        public static final String NATIVE_INFO_APP_SYSTEM = "native_info_app_system";

        public static final String NATIVE_INDEX_DATA = "native_index_data";

        public static final String NATIVE_IMAGE_URL = "image_url";

    }
}
