// Stand-in for the JPush SDK (cn.jpush.android, not served by Maven Central). The real SDK keeps a
// connection to JPush's servers and hands each push to the app as a broadcast to its receiver
// (MyJpushReceiver). Here there are no servers: a notification is handed in through
// notificationReceived / notificationOpened, and it is broadcast to the app the way the SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static int lastNotificationId;

    /**
     * A notification with the given extras (a JSON object, as sent from JPush's console) arrives
     * on the device. Returns its id.
     */
    public static int notificationReceived(Context context, String extraJson) {
        // Ids count up from 1 for the life of the process. With the real JPush SDK, pushes arrive
        // from its servers, and the app calls no method like this one.
        int id = ++lastNotificationId;
        send(context, ACTION_NOTIFICATION_RECEIVED, id, extraJson);
        return id;
    }

    /**
     * The user taps the notification with the given id and extras.
     */
    public static void notificationOpened(Context context, int notificationId, String extraJson) {
        send(context, ACTION_NOTIFICATION_OPENED, notificationId, extraJson);
    }

    private static void send(Context context, String action, int notificationId, String extraJson) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_NOTIFICATION_ID, notificationId);
        extras.putString(EXTRA_EXTRA, extraJson);
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
