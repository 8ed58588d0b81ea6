/*
 * Process-wide singleton with fluent setup. with() stores the activity weakly, permission() stores
 * the permission names, and request() then asks for them through RxPermissions. Each result is
 * sent to allow, refuse or never-ask on the callback, and a stream error goes to onRequestError.
 * The activity and names are shared fields of one instance, so with() and permission() must run
 * before request(), and each new setup replaces the previous one.
 */
package com.garmetor.sdk.mgpermission;

import android.app.Activity;
import android.util.Log;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class PermissionUtil {
    private static PermissionUtil permissionUtil;
    /**
     * Held weakly so the singleton does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> activity;
    private String[] mPermissions;

    private PermissionUtil() {
    }

    public static PermissionUtil instance() {
        if (permissionUtil == null) {
            synchronized (PermissionUtil.class) {
                if (permissionUtil == null) {
                    permissionUtil = new PermissionUtil();
                }
            }
        }
        return permissionUtil;
    }

    public PermissionUtil with(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    public PermissionUtil permission(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    public void request(final PermissionCallBack callBack) {
        // with() must be called first, because activity is null until then. If the activity has
        // been collected, the method returns without calling back.
        if (activity.get() == null) {
            return;
        }
        // requestEach emits one Permission per requested name, so callBack can fire several times
        // for one request.
        new RxPermissions(activity.get())
                .requestEach(mPermissions)
                .subscribe(
                        new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                Log.i("permisson", "Permission result " + permission);
                                // A Permission that is not granted but allows a rationale counts
                                // as an ordinary refusal. If it allows neither, it counts as
                                // never-ask.
                                if (permission.granted) {// 用户已经同意该权限
                                    callBack.onRequestAllow(permission.name);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                    callBack.onRequestRefuse(permission.name);
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    callBack.onRequestNeverAsk(permission.name);
                                }

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) {
                                callBack.onRequestError(e);
                            }
                        },
                        new Action() {
                            // Completion is ignored, so the caller gets no signal that all results
                            // have arrived.
                            @Override
                            public void run() {

                            }
                        }
                );
    }

}
