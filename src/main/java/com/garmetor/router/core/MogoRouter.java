/*
 * Keeps one process-wide route table and turns a path or URI into a RouteExecutor that can be
 * checked against an optional interceptor. The single instance comes from getInstance. init must
 * run before initRouteTables, which uses the stored context to find generated route table classes;
 * each of those classes appends its RouteMeta entries to the shared list. getRouter scans that
 * list by template matching, and the static bind methods pass a page's extras or arguments to
 * RouteBinderImpl.
 */
package com.garmetor.router.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garmetor.router.builder.RouteBuilder;
import com.garmetor.router.exception.RouteException;
import com.garmetor.router.model.RouteMeta;
import com.garmetor.router.template.IRouteTable;
import com.garmetor.router.utils.ClassUtils;
import com.garmetor.router.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由框架
 */

public class MogoRouter {

    private static boolean isDebug;

    /**
     * init stores the application context rather than the one passed in, so the singleton does not
     * keep an Activity alive.
     */
    private Context mContext;
    /**
     * Each RouteExecutor reads this field only when it checks interception, so replacing it also
     * affects executors built earlier.
     */
    private Interceptor mInterceptor;

    /**
     * 路由表
     */
    private List<RouteMeta> routes = new ArrayList<>();

    private static volatile MogoRouter instance;


    /**
     * 获取路由框架实例
     *
     * @return 路由框架实例
     */
    public static MogoRouter getInstance() {
        if (instance == null) {
            synchronized (MogoRouter.class) {
                // This is double-checked locking with a volatile field. The second check inside
                // the lock stops two threads that both saw null from each creating an instance.
                if (instance == null) {
                    instance = new MogoRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化框架
     *
     * @param context 上下文
     */
    public void init(Context context) {
        Log.v("MogoRouter", "init");
        mContext = context.getApplicationContext();
    }

    /**
     * 初始化所有路由表
     *
     * @throws RouteException 错误运行异常
     */
    public void initRouteTables() throws RouteException {
        try {
            // This call needs init to have set mContext. Any failure here or in the reflection
            // below is wrapped in a single RouteException.
            List<String> classNames = ClassUtils.getFileNameByPackageName(mContext, "com.garmetor.router.routes");

            for (String className : classNames) {
                // A class is loaded only if its full name has this prefix and it implements
                // IRouteTable. It is built with its no-arg constructor and appends to routes, so
                // calling this again without resetRouterTables adds duplicate entries.
                if (className.startsWith("com.garmetor.router.routes.Router")) {
                    Class<IRouteTable> iRouteTable = IRouteTable.class;
                    Class<?> iRouteTableImp = Class.forName(className);
                    if (iRouteTable.isAssignableFrom(iRouteTableImp)) {
                        IRouteTable router = (IRouteTable) iRouteTableImp.newInstance();
                        router.loadInto(routes);
                    }
                }
            }
        } catch (Exception e) {
            throw new RouteException("init all route tables failed！", e);
        }
    }

    /**
     * 重置路由表
     */
    public void resetRouterTables() {
        routes.clear();
    }


    /**
     * 设置路由拦截器
     *
     * @param interceptor 拦截器
     * @return 路由框架实例
     */
    public MogoRouter setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    /**
     * 查找路由
     *
     * @param requestPath 路由地址
     * @return 路由信息
     */
    public RouteMeta getRouter(String requestPath) {
        // Returns the first entry in load order that matches under RouteMeta.equals(String), or
        // null if none does. For example, with "/user/:id" loaded, "/user/42" returns that entry.
        final int requestCount = routes.size();
        for (int index = 0; index < requestCount; index++) {
            RouteMeta routeMeta = routes.get(index);
            if (routeMeta.equals(requestPath)) {
                return routeMeta;
            }
        }
        return null;
    }

    /**
     * 手动加载路由表
     *
     * @param iRouteTable 路由表信息接口
     */
    public void loadRoutes(IRouteTable iRouteTable) {
        iRouteTable.loadInto(routes);
    }

    /**
     * 是否开启调试
     *
     * @return true , false
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * 接收页面传值绑定
     *
     * @param activity 页面
     */
    public static void bind(Activity activity) {
        RouteBinderImpl routeBinder = new RouteBinderImpl();
        routeBinder.bind(activity, activity.getIntent().getExtras());
    }

    /**
     * 接收Fragment传值绑定
     *
     * @param fragment 页面
     */
    public static void bind(Fragment fragment) {
        RouteBinderImpl routeBinder = new RouteBinderImpl();
        routeBinder.bind(fragment, fragment.getArguments());
    }

    /**
     * 构建路由
     *
     * @param path 路由地址，以“/”开头
     * @return 路由执行器
     */
    public RouteExecutor build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("path is invalid!");
        }
        if (path.startsWith("/")) {
            return new RouteExecutor(path);
        }
        return build(Uri.parse(path));
    }

    /**
     * 构建路由
     *
     * @param uri 路由地址 uri
     * @return 路由执行器
     */
    public RouteExecutor build(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            throw new RuntimeException("uri is invalid!");
        }
        // The executor gets the URI's path component as its route path and also receives the full
        // URI.
        return new RouteExecutor(uri.getPath(), uri);
    }

    /**
     * 路由执行器
     */
    public class RouteExecutor extends RouteBuilder<RouteExecutor> {
        RouteExecutor(String path) {
            super(path);
        }

        RouteExecutor(String path, Uri uri) {
            super(path, uri);
        }

        @Override
        public boolean intercept(Context current, String path, RouteMeta routeMeta) {
            // With no interceptor set, a route is never intercepted; otherwise the interceptor's
            // answer decides.
            return mInterceptor != null && mInterceptor.intercept(current, path, routeMeta);
        }
    }
}
