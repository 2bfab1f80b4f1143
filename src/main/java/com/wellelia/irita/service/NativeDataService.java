/*
 * Persists the app's local settings and wallet data in eight private SharedPreferences files, and
 * mirrors several of the values into static fields of SystemConfig, NodeClient and HostUrl.
 * Callers go through the single instance from getInstance. Each save method opens its file, stages
 * edits and returns the synchronous commit result, while the load methods fill in fixed defaults
 * for missing keys. Some loads have side effects: loadWallet sets the in-memory password and
 * fingerprint flags, loadCurrencyUnit sets the currency unit, and loadNodeClient applies the saved
 * RPC, API and chain settings. Node and wallet data must therefore be saved before those loads to
 * take effect. The index-data cache holds lists as JSON strings, which deleteWallet partly clears.
 */
package com.wellelia.irita.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.wellelia.irita.config.SystemConfig;
import com.wellelia.irita.service.conf.HostUrl;
import com.wellelia.irita.tool.NodeClient;
import com.wellelia.irita.utility.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state; every method reopens its preferences file from the given Context, so
 * results depend only on what has been committed.
 */
public class NativeDataService {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static NativeDataService nativeDataService;

    private NativeDataService() {
    }

    /**
     * Creates the instance lazily on first use and returns that same instance on later calls.
     */
    public static NativeDataService getInstance(){
        if (nativeDataService==null){
            nativeDataService = new NativeDataService();
        }
        return nativeDataService;
    }

    /**
     * Stores an image URL under tag in the image_url file. Both tag and cpnPicture must be
     * non-empty to be written; otherwise the commit still runs, so the result alone does not show
     * whether the URL was written.
     */
    public boolean saveImageUrl(Context context,String tag,String cpnPicture){
        SharedPreferences sharedPreferences = context.getSharedPreferences("image_url",Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(StringUtils.isNotEmpty(tag)&& StringUtils.isNotEmpty(cpnPicture)){
                editor.putString(tag, cpnPicture);
            }
            return editor.commit();
        }
        return  false;
    }

    /**
     * Returns the URL saved under tag by saveImageUrl, or null when none was saved.
     */
    public String loadImageUrl(Context context,String tag){
        SharedPreferences sharedPreferences = context.getSharedPreferences("image_url", Context.MODE_PRIVATE);
        if(sharedPreferences!=null){
            return sharedPreferences.getString(tag, null);
        }
        return null;
    }

    /**
     * Returns the version code saved by saveNativeVersion, or 0 when none has been saved.
     */
    public int loadNativeVersion(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_app_system", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            return sharedPreferences.getInt("versionCode",0);
        }else {
            return 0;
        }
    }

    /**
     * versionCode is unboxed for putInt, so it must not be null.
     */
    public boolean saveNativeVersion(Context context,Integer versionCode){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_app_system", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(editor!=null){
                editor.putInt("versionCode",versionCode);
                return editor.commit();
            }
        }
        return  false;
    }
    /**
     * Writes only the wallet fields whose map values are non-null, and keys absent from the map
     * keep their stored values, so a partial map updates just those fields. The recognised keys
     * are mobile, mobilePwd, aceToken, privateKey, address, mnemonic and walletname; other keys
     * are ignored.
     */
    public boolean saveWallet(Context context, Map<String,String> wallet){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();

            if(wallet.get("mobile") != null){
                editor.putString("mobile", wallet.get("mobile"));
            }
            if(wallet.get("mobilePwd")!=null){
                editor.putString("mobilePwd", wallet.get("mobilePwd"));
                // The in-memory password is updated before the commit, so it changes even if the
                // commit later fails.
                SystemConfig.pwd=wallet.get("mobilePwd");
            }
            if(wallet.get("aceToken")!=null){
                editor.putString("aceToken", wallet.get("aceToken"));
            }
            if(wallet.get("privateKey") != null ){
                editor.putString("privateKey", wallet.get("privateKey"));
            }
            if(wallet.get("address") != null){
                editor.putString("address", wallet.get("address"));
            }
            if(wallet.get("mnemonic") != null){
                editor.putString("mnemonic", wallet.get("mnemonic"));
            }
            if(wallet.get("walletname")!=null){
                editor.putString("walletname",wallet.get("walletname"));
            }
            return editor.commit();
        }
        return  false;
    }
    /**
     * Unlike saveWallet, the name is written without a null check; a null walletName removes the
     * key, as Editor.putString does for null.
     */
    public boolean saveWalletName(Context context,String walletName){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("walletname",walletName);
            return editor.commit();
        }
        return  false;
    }

    /**
     * Applies saved node settings to the static network configuration. NodeClient.rpc takes the
     * saved RPC value or keeps its current one. The method returns at once on null preferences,
     * which loadNodeClient can pass. web3Name must be non-null because equals is called on it.
     */
    public void setSysChian(String web3Name,SharedPreferences sharedPreferences){
        if(sharedPreferences==null) return;
        NodeClient.rpc=sharedPreferences.getString("RPC",NodeClient.rpc);
        // a saved custom node ("Add Nodes" form) brings its own API and chain
        String api=sharedPreferences.getString("client_api","");
        if(api.length()>0&&(web3Name.equals("Add Nodes")||web3Name.equals(sharedPreferences.getString("client_name","")))){
            HostUrl.API_URL=api;
            // Derives the upload URL from the API base: for an api of host/api/1.0/ the result is
            // host/file/local/upload.
            HostUrl.API_ID_URL=api.replace("api/1.0/","")+"file/local/upload";
            // The chain id is replaced only when a custom node applies; otherwise
            // NodeClient.chainId keeps whatever it held.
            NodeClient.chainId=sharedPreferences.getString("client_chainId",NodeClient.chainId);
        }
    }

    /**
     * Reads every wallet field into a new map. Missing text defaults to an empty string,
     * didLocalTime to 0, openFinger to -2 and timeMint to 1, and the two int fields are turned
     * into strings. When the preferences are null, the map comes back empty and SystemConfig is
     * left as it was.
     */
    public Map<String,String> loadWallet(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        Map<String,String> wallet = new HashMap<String,String>();
        if(sharedPreferences!=null){
            wallet.put("keyStore",sharedPreferences.getString("keyStore", ""));
            wallet.put("publicKey",sharedPreferences.getString("publicKey",""));
            wallet.put("address",sharedPreferences.getString("address",""));
            wallet.put("mnemonic",sharedPreferences.getString("mnemonic",""));
            wallet.put("privateKey",sharedPreferences.getString("privateKey",""));
            wallet.put("mobilePwd",sharedPreferences.getString("mobilePwd",""));
            wallet.put("walletname",sharedPreferences.getString("walletname",""));
            wallet.put("profilePhotoUrl",sharedPreferences.getString("profilePhotoUrl",""));
            wallet.put("didLocalTime",sharedPreferences.getString("didLocalTime","0"));
            wallet.put("openFinger",""+sharedPreferences.getInt("openFinger",-2));
            wallet.put("timeMint",""+sharedPreferences.getInt("timeMint",1));
            wallet.put("mobile",sharedPreferences.getString("mobile",""));
            wallet.put("aliUserId",sharedPreferences.getString("aliUserId",""));
            wallet.put("aceToken",sharedPreferences.getString("aceToken",""));
            // Refreshes the in-memory password from storage, replacing any value set earlier.
            SystemConfig.pwd=wallet.get("mobilePwd");

            SystemConfig.openedFingerValue=sharedPreferences.getInt("openFinger",-2);
            // Only the stored value 1 turns fingerprint unlock on; a saved 0 or the missing-key
            // default -2 both leave openedFinger false.
            if(SystemConfig.openedFingerValue==1){
                SystemConfig.openedFinger=true;
            }else{
                SystemConfig.openedFinger=false;
            }
        }
        return wallet;
    }
    /**
     * Clears the wallet in memory and in storage. The SystemConfig fields are reset before the
     * commit, so memory is cleared even if the commit fails.
     */
    public boolean deleteWallet(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("address","");
            SystemConfig.haswallet=false;
            SystemConfig.address="";
            SystemConfig.mnemonic="";
            SystemConfig.newMsg=false;
            SystemConfig.aceToken="";
            SystemConfig.pwd="";
            SystemConfig.openedFinger=false;
            SystemConfig.openedFingerValue=-2;
            // Only these keys are removed. walletname, profilePhotoUrl,
            // didLocalTime and timeMint stay in the file.
            editor.remove("address");
            editor.remove("privateKey");
            editor.remove("mnemonic");
            editor.remove("keyStore");
            editor.remove("publicKey");
            editor.remove("mobile");
            editor.remove("aliUserId");
            editor.remove("aceToken");
            editor.remove("openFinger");
            editor.remove("mobilePwd");
            // These two caches are cleared with their own commits on the index-data file, before
            // and independently of the wallet commit below.
            clearIndexDataBykey(context,"myticketsCard");
            clearIndexDataBykey(context,"walletLog");
            return editor.commit();
        }
        return  false;
    }

    /**
     * A non-null walletName is written even when empty. The photo URL is written only when
     * non-empty, so an empty photo URL keeps the stored one.
     */
    public boolean saveDidUptade(Context context,String walletName,String profilePhotoUrl){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(walletName!=null){
                editor.putString("walletname",walletName);
            }
            if(StringUtils.isNotEmpty(profilePhotoUrl)){
                editor.putString("profilePhotoUrl",profilePhotoUrl);
            }
            return editor.commit();
        }
        return  false;
    }

    /**
     * Stores the fingerprint setting that loadWallet reads back; only 1 is treated there as
     * enabled.
     */
    public boolean saveFingerVerify(Context context, int openFinger){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("openFinger",openFinger);
            return editor.commit();
        }
        return  false;
    }

    /**
     * Stores timeMint, which loadWallet reads back with 1 as the default.
     */
    public boolean saveTimeMint(Context context, int timeMint){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_wallet", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("timeMint",timeMint);
            return editor.commit();
        }
        return  false;
    }

    /**
     * Records the selected node name that loadNodeClient reads and passes to setSysChian.
     */
    public boolean saveNodeClient(Context context, String web3Name){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_nodeclient", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("web3Name",web3Name);
            return editor.commit();
        }
        return  false;
    }

    /**
     * All five client_ keys must be present with non-null values: the toString calls run before
     * commit, so one missing key throws and nothing is saved. setSysChian later uses client_name,
     * client_api and client_chainId from these entries.
     */
    public boolean saveNodeClientInfo(Context context, Map nodeClientinfo){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_nodeclient", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("client_name",nodeClientinfo.get("client_name").toString());
            editor.putString("client_ip",nodeClientinfo.get("client_ip").toString());
            editor.putString("client_chainId",nodeClientinfo.get("client_chainId").toString());
            editor.putString("client_merchant",nodeClientinfo.get("client_merchant").toString());
            editor.putString("client_api",nodeClientinfo.get("client_api").toString());
            return editor.commit();
        }
        return  false;
    }

    /**
     * Returns the five custom node fields, with empty strings for any never saved. Unlike the
     * other loaders, it does not check the preferences for null.
     */
    public Map<String,String> loadNodeClientinfo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_nodeclient", Context.MODE_PRIVATE);
        Map<String,String> nodeClientinfo = new HashMap<String,String>();
        nodeClientinfo.put("client_name",sharedPreferences.getString("client_name",""));
        nodeClientinfo.put("client_ip",sharedPreferences.getString("client_ip",""));
        nodeClientinfo.put("client_chainId",sharedPreferences.getString("client_chainId",""));
        nodeClientinfo.put("client_merchant",sharedPreferences.getString("client_merchant",""));
        nodeClientinfo.put("client_api",sharedPreferences.getString("client_api",""));
        return nodeClientinfo;
    }

    /**
     * Returns the saved node name, or PRODUCT when none was saved. As a side effect it applies the
     * saved RPC and custom-node settings to the static configuration through setSysChian, so save
     * the node details first and then call this to activate them.
     */
    public String loadNodeClient(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_nodeclient", Context.MODE_PRIVATE);
        String nodeclient="";
        if(sharedPreferences!=null){
            nodeclient=sharedPreferences.getString("web3Name","PRODUCT");
        }else {
            // UAT is reached only when the preferences are null; setSysChian then returns without
            // changing anything.
            nodeclient="UAT";
        }
        setSysChian(nodeclient,sharedPreferences);
        return nodeclient;
    }

    /**
     * Only reads the saved RPC value, with a built-in default; unlike setSysChian, it does not
     * change NodeClient.rpc.
     */
    public String loadNodeRPC(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_nodeclient", Context.MODE_PRIVATE);
        String RPCclient="";
        if(sharedPreferences!=null){
            RPCclient=sharedPreferences.getString("RPC","https://rpc.irishub-1.irisnet.org");
        }else {
            RPCclient="RPC";
        }
        return RPCclient;
    }


    /**
     * The map must hold a non-null RPC entry, or toString throws before anything is written.
     */
    public boolean saveNodeRPC(Context context, Map rpcClientinfo){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_nodeclient", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("RPC",rpcClientinfo.get("RPC").toString());
            return editor.commit();
        }
        return  false;
    }

    /**
     * Stores the language choice as an int; loadLanguage returns 0 when none is saved.
     */
    public boolean saveLanguage(Context context, int language){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("language", language);
            return editor.commit();
        }
        return  false;
    }

    public int loadLanguage(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            return sharedPreferences.getInt("language",0);

        }else {
            return 0;
        }
    }

    public boolean saveTicketSort(Context context, int sort){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("sort", sort);
            return editor.commit();
        }
        return  false;
    }

    /**
     * A missing sort defaults to 1, while null preferences give 0.
     */
    public int loadTicketSort(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            return sharedPreferences.getInt("sort",1);

        }else {
            return 0;
        }
    }

    /**
     * Persists the current value of SystemConfig.currencyUnit, so set that field before calling.
     */
    public boolean saveCurrencyUnit(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("currencyUnit", SystemConfig.currencyUnit);
            return editor.commit();
        }
        return  false;
    }

    /**
     * Loads the saved unit with a built-in default and also writes it into
     * SystemConfig.currencyUnit. The null-preferences branch returns the default without touching
     * SystemConfig.
     */
    public String loadCurrencyUnit(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            SystemConfig.currencyUnit = sharedPreferences.getString("currencyUnit", "\u00a5");
            return SystemConfig.currencyUnit;
        }else {
            return "\u00a5";
        }
    }

    /**
     * Records that a guide has been seen. Only the version createContract is recognised, stored as
     * the flag 1; any other value commits no change.
     */
    public boolean saveGuid(Context context,String version){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_guid", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(version!=null && version.equals("createContract")) {
                editor.putInt("createContract", 1);
            }
            return editor.commit();
        }
        return  false;
    }

    /**
     * Returns 1 once saveGuid has recorded createContract, and 0 otherwise, including for any
     * other version. version must be non-null, since equals is called on it.
     */
    public int loadGuid(Context context,String version){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_guid", Context.MODE_PRIVATE);
        if(sharedPreferences != null && version.equals("createContract")){
            return sharedPreferences.getInt("createContract", 0);
        }
        return 0;
    }

    /**
     * Records the current time in milliseconds as the last transfer time, which loadTransferTime
     * checks.
     */
    public boolean saveTransferTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("transfertime", System.currentTimeMillis());
            return editor.commit();
        }
        return  false;
    }

    /**
     * Returns whether a new transfer may start. If the time was saved at T and checked at T+12000
     * ms, the difference of 12000 is below 30000 and gives false; at T+30000 or later it gives
     * true. With no saved time, the default 0 makes the difference the whole current clock value,
     * so the check passes.
     */
    public boolean loadTransferTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_user_private", Context.MODE_PRIVATE);
        if(sharedPreferences != null){
           long transfertime = sharedPreferences.getLong("transfertime", 0);
           long ttimes = System.currentTimeMillis()-transfertime;

           // a transfer is allowed again only 30 seconds after the last one
           if(ttimes<30*1000){
               return false;
           }else {
               return true;
           }
        }else {
            return true;
        }
    }

    /**
     * Stores the coin list as one opaque string; loadSwftCoinList returns it unchanged, or an
     * empty string when none was saved.
     */
    public boolean saveSwftCoinList(Context context,String coinList){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_swft",Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("coinList", coinList);
            return editor.commit();

        }
        return false;
    }

    public String loadSwftCoinList(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_swft",Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            return sharedPreferences.getString("coinList", "");
        }else {
            return "";
        }
    }

    /**
     * Writes only non-null privacy entries. The map key version is stored as privacyVersion.
     * privacyState is parsed as an int, so a non-numeric value throws NumberFormatException before
     * commit and nothing is saved.
     */
    public boolean savePrivacy(Context context, Map<String,Object> privacy){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_app_system",Context.MODE_PRIVATE);
        if(sharedPreferences != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(editor!=null){

                if(privacy.get("privacyContent") != null){
                    editor.putString("privacyContent", privacy.get("privacyContent").toString());
                }
                if(privacy.get("privacyLink") != null){
                    editor.putString("privacyLink", privacy.get("privacyLink").toString());
                }
                if(privacy.get("privacyState") != null){
                    editor.putInt("privacyState", Integer.parseInt(privacy.get("privacyState").toString()));
                }
                if(privacy.get("version") != null){
                    editor.putString("privacyVersion",privacy.get("version").toString());
                }

                return editor.commit();
            }
        }
        return true;
    }

    /**
     * Returns the saved privacy data with empty-string defaults, and privacyState as an Integer
     * defaulting to 0. The version comes back under privacyVersion, not version.
     */
    public Map<String,Object> loadPrivacy(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_info_app_system",Context.MODE_PRIVATE);
        Map<String,Object> privacy = new HashMap<String,Object>();
        if(sharedPreferences != null){
            privacy.put("privacyContent",sharedPreferences.getString("privacyContent", ""));
            privacy.put("privacyState",sharedPreferences.getInt("privacyState", 0));
            privacy.put("privacyLink",sharedPreferences.getString("privacyLink", ""));
            privacy.put("privacyVersion",sharedPreferences.getString("privacyVersion", ""));
        }
        return privacy;
    }


    /**
     * Serializes the list to JSON with fastjson and stores it under name. An empty name, or a null
     * or empty list, writes nothing, so the earlier cached list for that name stays; the commit
     * result does not show which case happened.
     */
    public boolean saveIndexData(Context context, String name,List cardList){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_index_data", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if(StringUtils.isNotEmpty(name) && cardList!=null && cardList.size()>0){
                editor.putString(name, JSON.toJSONString(cardList));
            }
            return editor.commit();
        }
        return  false;
    }

    /**
     * Returns the JSON string stored by saveIndexData for tag, or null when nothing is cached;
     * callers parse it themselves.
     */
    public String loadIndexData(Context context,String tag){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_index_data", Context.MODE_PRIVATE);
        if(sharedPreferences!=null){
            return sharedPreferences.getString(tag, null);
        }
        return null;
    }
    /**
     * Removes every cached entry in the index-data file, including the two that deleteWallet
     * clears one by one.
     */
    public void clearIndexData(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_index_data", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Removes one cached entry; the commit result is not returned to the caller.
     */
    public void clearIndexDataBykey(Context context,String category){
        SharedPreferences sharedPreferences = context.getSharedPreferences("native_index_data", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(category);
            editor.commit();
        }
    }
}
