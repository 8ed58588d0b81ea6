/*
 * Receives JPush broadcasts, logs each one and acts on two actions only. When a notification
 * arrives and the user is logged in, it plays a bundled sound named in the message's extra data.
 * When a notification is opened, it reads a jump target from the same extra data and either routes
 * to it directly or stores it and starts HomeActivity. getMessageData is the shared parser that
 * both paths use to turn the extra JSON into a PushMessageEntity.
 */
package com.oblabex.broker.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garmetor.lib.mgutils.CollectionUtils;
import com.garmetor.partner.utils.GsonUtils;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.PushMessageEntity;
import com.oblabex.commonlib.util.AppUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyJpushReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Any exception thrown while handling the broadcast is caught below and ends handling
        // without being rethrown.
        try {

            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Each JPush action is matched by its literal string, and actions not listed here are
            // only logged.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // Notifications are still shown by the push SDK, but the extra sound plays only
                // for a logged-in user.
                boolean hasLoggedIn = AppConfig.getInstance().isLogin();
                if (hasLoggedIn) {
                    playSoundMessage(context, bundle);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // A missing or unparsable payload, or jumpCode 0, means nothing to open.
                PushMessageEntity pushMessageEntity = getMessageData(bundle);
                if (pushMessageEntity == null || pushMessageEntity.jumpCode == 0) {
                    return;
                }
                // Only jumpCode 1 with a non-empty jumpUrl leads anywhere; other codes fall
                // through and do nothing.
                if (pushMessageEntity.jumpCode == 1) {
                    if (TextUtils.isEmpty(pushMessageEntity.jumpUrl)) {
                        return;
                    }
                    // While the app is in the foreground the router opens the URL in a fresh task
                    // with CLEAR_TOP; otherwise the app is started first.
                    if (AppUtil.isApplicationShowing()) {
                        MogoRouter.getInstance().build(pushMessageEntity.jumpUrl).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP).open(context);
                    } else {
                        // The URL is left in AppConfig and the push extras are copied onto the
                        // HomeActivity intent, so the app can reach the target once it starts.
                        AppConfig.getInstance().setAdUrl(pushMessageEntity.jumpUrl);

                        Intent intent2 = new Intent(context, HomeActivity.class);
                        intent2.putExtras(bundle);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a log dump of the bundle, reading each known key with its proper type, because a
     * wrong-typed getString would not return the int or boolean values.
     */
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds no line and only logs that there is none.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra dataList");
                    continue;
                }

                try {
                    // The extra is a JSON object, logged as one line per top-level key; if parsing
                    // fails, only an error is logged and the dump carries on with the next key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Plays a sound only when the payload names one in voiceName.
     */
    private void playSoundMessage(Context context, Bundle bundle) {
        PushMessageEntity pushMessageEntity = getMessageData(bundle);
        if (pushMessageEntity == null || TextUtils.isEmpty(pushMessageEntity.voiceName)) {
            return;
        }
        int resId = 0;
        // Only "clue", "order" and "missed_call" map to raw sound resources.
        switch (pushMessageEntity.voiceName) {
            case "clue":
                resId = R.raw.clue;
                break;
            case "order":
                resId = R.raw.order;
                break;
            case "missed_call":
                resId = R.raw.missed_call;
                break;
            default:
                break;
        }
        playSound(context, resId);
    }

    /**
     * Reads the extra string, turns it into a map, and parses its "jumpValue" entry as JSON; it
     * returns null when the extra or jumpValue is empty, the map is null, or parsing fails.
     */
    private PushMessageEntity getMessageData(Bundle bundle) {
        String extraStr = bundle.getString("cn.jpush.android.EXTRA");
        PushMessageEntity pushMessageEntity = null;
        if (!TextUtils.isEmpty(extraStr)) {
            // The jump data is JSON nested inside one entry of the extra, not the extra itself.
            Map<String, String> extra = CollectionUtils.toMap(extraStr);
            if (extra != null) {
                String jumpValue = extra.get("jumpValue");
                if (!TextUtils.isEmpty(jumpValue)) {
                    try {
                        pushMessageEntity = GsonUtils.getGson().fromJson(jumpValue, PushMessageEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return pushMessageEntity;
    }

    private void playSound(Context context, int resId) {
        // Builds an android.resource URI from the package name and the numeric resource id, so the
        // raw resource can be loaded as a ringtone.
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        playNotificationSound(context, uri);
    }

    private void playNotificationSound(Context context, Uri uri) {
        // Any failure to create or play the ringtone is caught here and printed, so the receiver
        // goes on.
        try {
            Ringtone r = RingtoneManager.getRingtone(context, uri);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
