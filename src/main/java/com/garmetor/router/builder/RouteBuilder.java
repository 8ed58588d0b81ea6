/*
 * Resolves a route path to its registered RouteMeta through MogoRouter and carries out the
 * navigation. nav merges query parameters from the optional Uri into the shared args Bundle and
 * lets the subclass veto through intercept. It then acts on the route type: an activity start
 * posted to the main thread, a new fragment holding args, a started service, or a reflective call
 * to an annotated static method. A RouteCallback, when given, hears onLost, onInterrupt or
 * onFound, then onArrival.
 */
package com.garmetor.router.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.router.core.RouteCallback;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.utils.TextUtils;
import com.garmetor.router.utils.TypeUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RouteBuilder<I extends RouteBuilder<I>> extends BundleBuilder<I> {
    private Uri mUri;
    private String mPath;
    private Fragment mFragment;
    private RouteMeta mRouteMeta;
    private android.support.v4.app.Fragment mSupportV4Fragment;
    /**
     * -1 means unset: the flags are then left alone, and -1 as the request code asks for no
     * result.
     */
    private int flags = -1;
    private int requestCode = -1;


    /**
     * Transition Animation
     */
    private Bundle optionsBundle;
    /**
     * Zero for both keeps the default transition; a non-zero value is applied through
     * overridePendingTransition after the start.
     */
    private int enterAnim;
    private int exitAnim;

    public RouteBuilder(String path, Uri uri) {
        mPath = path;
        mUri = uri;
    }


    public RouteBuilder(String path) {
        this(path, null);
    }

    public void setMeta(RouteMeta meta) {
        this.mRouteMeta = meta;
    }

    public I withFlags(int flags) {
        this.flags = flags;
        return (I) this;
    }

    public I withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return (I) this;
    }


    public Object open(Context context) {
        return open(context, null);
    }

    public Object open(Context context, RouteCallback callback) {
        return nav(context, callback);
    }

    public Object open(@NonNull android.support.v4.app.Fragment fragment) {
        return open(fragment, null);
    }

    /**
     * The fragment's activity becomes the context, and the fragment is kept so that startActivity
     * launches through it.
     */
    public Object open(@NonNull android.support.v4.app.Fragment fragment, RouteCallback callback) {
        this.mSupportV4Fragment = fragment;
        return nav(mSupportV4Fragment.getActivity(), callback);
    }


    /**
     * 进入到路由目标
     */
    public Object nav(Context context, RouteCallback callback) {
        // An unknown path returns null before any callback method is called.
        RouteMeta routeMeta = MogoRouter.getInstance().getRouter(mPath);
        if (routeMeta == null) {
            Log.e("RouteBuilder", "没有匹配到相关路由,Path:" + mPath);
            return null;
        }
        // The meta must be stored before any launch, since startActivity, startService and
        // invokeMethod read mRouteMeta rather than the local.
        setMeta(routeMeta);
        try {
            if (mUri != null) {
                Map<String, String> uriParam = TextUtils.getUriAllParams(routeMeta.getPath(), mUri);
                if (uriParam != null) {
                    Map<String, Type> paramsType = routeMeta.getParams();
                    Iterator iterator = uriParam.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        // A key with a declared Type is converted by TypeUtils.getObject, which is
                        // handed args, and it is skipped when its value is empty. Any other key,
                        // or every key when no types are declared, is stored as a string, so
                        // ?name=x puts "x" under "name".
                        if (paramsType != null && !paramsType.isEmpty() && paramsType.containsKey(key)) {
                            Type _type = paramsType.get(key);
                            if (!android.text.TextUtils.isEmpty(value)) {
                                TypeUtils.getObject(context, key, value, _type, args);
                            }
                        } else {
                            args.putString(key, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or converting parameters ends the navigation with onLost
            // and a null result.
            if (null != callback) {
                callback.onLost();
            }
            e.printStackTrace();
            return null;
        }

        // intercept sees the meta stored above; a true result stops here with onInterrupt.
        if (intercept(context, mPath, mRouteMeta)) {
            if (null != callback) {
                callback.onInterrupt();
            }
            return null;
        } else {
            if (null != callback) {
                callback.onFound();
            }
        }


        switch (routeMeta.getType()) {
            case ACTIVITY:
                // The start itself is posted, so onArrival runs before the activity is launched,
                // and this case returns null.
                startActivity(context);
                if (null != callback) {
                    callback.onArrival();
                }
                break;
            case FRAGMENT:
                // Returns the new fragment instance, or null when it could not be built.
                Object obj = getFragment(routeMeta.getDestination());
                if (null != callback) {
                    callback.onArrival();
                }
                return obj;
            case SERVICE:
                Intent intent = startService(context);
                if (null != callback) {
                    callback.onArrival();
                }
                return intent;
            case METHOD:
                Object o = invokeMethod(context);
                if (null != callback) {
                    callback.onArrival();
                }
                return o;
            default:
                Log.e("RouteBuilder", mUri + " unknown routeMeta type!");
                break;
        }

        return null;
    }

    /**
     * 可以自定义重写该方法，做拦截处理
     */
    public abstract boolean intercept(Context context, String path, RouteMeta routeMeta);

    /**
     * Builds an explicit Intent to the destination with args as extras and launches it from the
     * main looper, so a call from any thread starts on the UI thread.
     */
    public void startActivity(final Context context) {
        final Intent intent = new Intent(context, mRouteMeta.getDestination());
        if (-1 != flags) {
            intent.setFlags(flags);
        }
        if (!(context instanceof Activity)) {    // Non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(args);
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same caller order as nav's launchers: support fragment, platform fragment,
                // Activity context, then a plain context start that ignores requestCode.
                if (mSupportV4Fragment != null) {
                    mSupportV4Fragment.startActivityForResult(intent, requestCode);
                } else if (mFragment != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mFragment.startActivityForResult(intent, requestCode, optionsBundle);
                    } else {
                        mFragment.startActivityForResult(intent, requestCode);
                    }
                } else if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, optionsBundle);
                } else if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, optionsBundle);
                } else {
                    context.startActivity(intent);
                }

                // Transition animations need an Activity, so other contexts skip them.
                if ((0 != enterAnim || 0 != exitAnim) && context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
                }
            }
        });
    }


    /**
     * Starts the destination service with args as extras and hands back the Intent it used.
     */
    public Intent startService(Context context) {
        final Intent intent = new Intent(context, mRouteMeta.getDestination());
        intent.putExtras(args);
        context.startService(intent);
        return intent;
    }


    public Object getFragment(Class<?> clazz) {
        try {
            // getConstructor finds only a public no-argument constructor; any failure to find or
            // call it prints the stack trace and yields null.
            Object instance = clazz.getConstructor().newInstance();
            // Both fragment kinds get args as their arguments; any other type is returned without
            // them.
            if (instance instanceof Fragment) {
                ((Fragment) instance).setArguments(args);
            } else if (instance instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) instance).setArguments(args);
            }
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public Object invokeMethod(Context context) {
        try {
            // getMethods lists public methods, inherited ones included; the first one whose
            // MogoRoute value equals the route path, ignoring case, is called.
            Method[] methods = mRouteMeta.getDestination().getMethods();
            for (Method method : methods) {
                MogoRoute route = method.getAnnotation(MogoRoute.class);
                if (route != null && route.value().equalsIgnoreCase(mRouteMeta.getPath())) {
                    List<Object> filedValue = new ArrayList<>();
                    Map<String, String> originalData = TextUtils.getUriAllParams(mRouteMeta.getPath(), mUri);
                    // Arguments follow the iteration order of the meta's parameter map, which must
                    // match the method's parameter order. "context" gets the Context, the key
                    // "d3V6b25nYm8" gets the whole Uri as text, and every other key is converted
                    // from its URI parameter by TypeUtils.
                    Iterator iterator = mRouteMeta.getParams().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        if (key.equals("context")) {
                            filedValue.add(context);
                        } else if (key.equals("d3V6b25nYm8")) {
                            filedValue.add(mUri.toString());
                        } else {
                            String data = originalData.get(key);
                            filedValue.add(TypeUtils.getObject(context, key, data, (Type) entry.getValue()));
                        }
                    }
                    // A null receiver means the method must be static; its return value becomes
                    // nav's result, and no match or any exception gives null.
                    return method.invoke(null, filedValue.toArray());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
