/*
 * Android broadcast receiver for push messages that turns numeric order-type codes into system
 * notifications whose tap opens the order list, the release page or the system news list.
 * onReceive only caches the NotificationManager and reads the intent extras. notifys chooses a
 * path by API level: from 26 it registers a channel and builds the notification itself, and below
 * 26 it hands off to showNotification. Each path posts under a fixed id, so a new notification
 * replaces the previous one with the same id.
 */
package com.wellelia.irita.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.wellelia.irita.R;
import com.wellelia.irita.activity.assets.OrderListActivity;
import com.wellelia.irita.activity.message.SysnewsListActivity;
import com.wellelia.irita.activity.my.ReleaseActivity;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushReceiver";
    /**
     * Set lazily on the first broadcast. The notification methods look up their own manager
     * instead of using this one.
     */
    private NotificationManager nm;
    //切换钱包类型成功
    private static final int FUND_SUCCESS = 21;
    //切换钱包类型失败
    private static final int FUND_ERROR = 20;
    //收益提取成功
    private static final int WITHDRAWAL_SUCCESS = 31;
    //收益提取失败
    private static final int WITHDRAWAL_ERROR = 30;
    //下单成功
    private static final int ORDER_SUCCESS = 41;
    //下单失败
    private static final int ORDER_ERROR = 40;
    //转移成功,申请转移消息
    private static final int TRANSFER_SUCCESS = 51;
    //转移失败
    private static final int TRANSFER_ERROR = 50;
    //接收到转移消息(卖家)
    private static final int TRANSFER_RECEIVE_SUCCESS = 91;
    //转增成功,申请转增消息
    private static final int RESALE_SUCCESS = 61;
    //转增失败
    private static final int RESALE_ERROR = 60;
    //出售成功
    private static final int SOLD_SUCCESS = 71;
    //出售 失败
    private static final int SOLD_ERROR = 70;
    //提现成功
    private static final int WITHDRAW_SUCCESS = 81;
    //提现失败
    private static final int WITHDRAW_ERROR = 80;
    //DMA转入ELA成功
    private static final int DMA_TO_ELA_SUCCESS = 92;

    //创作者创建NFT成功
    private static final int CREATE_SUCCESS = 93;
    //上架成功
    private static final int SELL_SUCCESS = 201;
    //上架失败
    private static final int SELL_ERROR = 202;
    //下架成功
    private static final int END_SELL_SUCCESS = 203;
    //下架成失败
    private static final int END_SELL_ERROR = 204;
    //结束活动成功
    private static final int END_ACTIVITY_SUCCESS = 1000;
    //结束失败
    private static final int END_ACTIVITY_ERROR = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lookup runs once per receiver instance, and later broadcasts reuse the cached
        // manager.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        intent.getExtras();
    }

    protected void showNotification(Context context, String title, int oredType) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.logo);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(title);
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        // DEFAULT_ALL turns on sound, vibration and lights. Together with maximum priority this
        // lets the notification show as heads-up where priority is honored.
        builder.setDefaults(Notification.DEFAULT_ALL);
        // if is HeadsUp notification style
        builder.setPriority(Notification.PRIORITY_MAX);
        Intent data;
        // Every code up to SOLD_SUCCESS (71) opens the order list, so 21, 41 and 50 all land
        // there. 93 and 201–204 open ReleaseActivity. Any other code, such as 81, 92 or 1000,
        // opens the system news list.
        if (oredType <= SOLD_SUCCESS) {
            data = new Intent(context, OrderListActivity.class);
        } else if (oredType == SELL_ERROR || oredType == SELL_SUCCESS || oredType == END_SELL_SUCCESS || oredType == END_SELL_ERROR || oredType == CREATE_SUCCESS) {
            data = new Intent(context, ReleaseActivity.class);
        } else {
            data = new Intent(context, SysnewsListActivity.class);
        }
        data.setPackage(context.getString(R.string.package_name));
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with no update flag means a matching existing PendingIntent for the same
        // activity is returned unchanged.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, data, 0));
        Notification notification = builder.build();
        // Assigning flags overwrites whatever build() set, so only auto-cancel remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0 makes each call replace the notification shown before it.
        notificationManager.notify(0, notification);
    }

    private void notifys(Context context, String pushMessage, int ordertype) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // Notification channels are needed from API 26. Older versions take the showNotification
        // path instead.
        if (Build.VERSION.SDK_INT >= 26) {
            String notification_id = context.getString(R.string.package_name);
            String notification_name = "Channel1";
            // The channel id is the package_name string, the same id given to the builder below,
            // so the notification is posted into this channel.
            NotificationChannel channel = new NotificationChannel(notification_id,
                    notification_name, NotificationManager.IMPORTANCE_DEFAULT);
            //添加channel
            mNotificationManager.createNotificationChannel(channel);
            Notification.Builder builder1 = new Notification.Builder(context, context.getString(R.string.package_name));
            builder1.setWhen(System.currentTimeMillis());
            builder1.setContentText(pushMessage);
            builder1.setAutoCancel(true);
            builder1.setOnlyAlertOnce(true);
            builder1.setContentTitle(context.getString(R.string.app_name));
            // The badge number is always 3, whatever the message.
            builder1.setSmallIcon(R.drawable.logo).setNumber(3);
            Intent intent = null;
            // This routing differs from showNotification. Codes up to ORDER_SUCCESS (41) get no
            // tap target, 42–71 open the order list, and every higher code opens the system news
            // list, including 93 and 201–204. For example, 50 opens the order list and 203 opens
            // the news list.
            if (ordertype > ORDER_SUCCESS) {
                if (ordertype <= SOLD_SUCCESS) {
                    intent = new Intent(context, OrderListActivity.class);
                } else {
                    intent = new Intent(context, SysnewsListActivity.class);
                }
            }
            // low order types open nothing when tapped
            if (intent != null) {
                intent.setPackage(context.getString(R.string.package_name));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                builder1.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
            }
            Notification notification = builder1.build();
            // Id 0x1234 is separate from the id 0 used below API 26, so notifications from the two
            // paths do not replace each other.
            mNotificationManager.notify(0x1234, notification);
        } else {
            showNotification(context, pushMessage, ordertype);
        }
    }
}
