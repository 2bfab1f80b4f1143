/*
 * Finds which of three navigation apps are installed and starts driving directions in one of them.
 * startGuide calls isAvilible for each package name; each call scans the installed-package list
 * and returns the app label or "". The goTo methods each build that app's URI from destination
 * latitude and longitude strings and start it as a view intent.
 */
package com.wellelia.irita.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {


    /**@description:获取出手机是否安装了百度地图.高德地图.谷歌地图
     */
    public static ArrayList<Map<String,String>> startGuide(Context context){
        // Entries come in a fixed order: google, minimap, baidu. Each is added only when its label
        // is non-empty, under the keys "name" and "key".
        ArrayList<Map<String,String>> lists = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        //去匹配应用上面名称是否存在
        String google = isAvilible(context, "com.google.android.apps.maps");
        String minimap = isAvilible(context, "com.autonavi.minimap");
        String Baidu =isAvilible(context, "com.baidu.BaiduMap");

        if(google!=null && google.length()>0){
            Map<String,String> maps = new HashMap<>();
            maps.put("name", google);
            maps.put("key", "google");
            lists.add(maps);
        }
        if(minimap!=null && minimap.length()>0){
            Map<String,String> maps = new HashMap<>();
            maps.put("name", minimap);
            maps.put("key", "minimap");
            lists.add(maps);
        }
        if(Baidu!=null && Baidu.length()>0){
            Map<String,String> maps = new HashMap<>();
            maps.put("name", Baidu);
            maps.put("key", "baidu");
            lists.add(maps);
        }
        return lists;
    }

    public static void goToBaiduMap(Context context,String end_latitude,String end_longitude)
    {
        // Latitude comes before longitude in latlng, and the destination is read in the coordinate
        // system that coord_type names. No package is set, so whichever app handles the baidumap
        // scheme receives the intent.
        String uriString = "baidumap://map/direction?origin="+"我的位置"+"&destination=name:终点|latlng:"+end_latitude+","+end_longitude+"&coord_type=bd09ll&mode=driving&src=andr.companyName.appName";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // startActivity throws ActivityNotFoundException when no installed app handles the intent,
        // so check startGuide first.
        context.startActivity(intent);
    }

    public static void goToGaodeMap(Context context,String end_latitude,String end_longitude,String who)
    {
        // who becomes the destination name and is inserted as given.
        String uriString = "amapuri://route/plan/?dlat="+end_latitude+"&dlon="+end_longitude+"&sname=我的位置&dname="+who+"&dev=1&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage limits the intent to that one package, so the launch fails if it is not
        // installed.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void goToGoogleMap(Context context,String end_latitude,String end_longitude)
    {
        // mode=d asks for driving directions; latitude comes before longitude in q.
        String uriString = "google.navigation:q="+end_latitude+","+end_longitude+"&mode=d";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.google.android.apps.maps");
        context.startActivity(intent);
    }


    /**@description:去匹配应用程序列表上,是否存在该包名,存在则返回应用名称,否则返回空字符串
     */
    public static String isAvilible(Context context, String packageName){
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 requests basic package info only; a null list is treated as nothing installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // Returns the user-visible label when the package is installed. Returns "" when it is
        // absent, or when the label lookup throws NameNotFoundException.
        if(pName.contains(packageName)){
            try {
                /**获取到该应用程序的应用名称**/
                String applicationName =packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
                return applicationName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }else{
            return "";
        }
    }
}
