/*
 * Runs the one-time start-up in onCreate. Shared context and config come first, then routing,
 * image loading, location, the HTTP client, the React Native bundle check, the upload host fields
 * and remote config. Hosts and URLs come from the manifest's meta-data through metaData, so any
 * build whose manifest supplies API_BASE_URL, IMAGE_HOST_URL and METADATA_BASE_URL gets its own
 * endpoints.
 */
package com.oblabex.broker.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.garmetor.partner.utils.GsonUtils;
import com.garmetor.reactnative.runtime.MGReactNative;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgjsonformatloader.JsonFormatLoaderManager;
import com.garmetor.sdk.mgmetadata.MetaDataManager;
import com.garmetor.sdk.mgmetadata.data.source.DataRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.BaseApplication;
import com.oblabex.commonlib.http.CustomSignInterceptor;
import com.oblabex.commonlib.http.TokenInterceptor;
import com.oblabex.commonlib.imageloader.GlideImageLoader;
import com.oblabex.commonlib.jsonloader.GsonJsonFormatLoader;
import com.oblabex.commonlib.location.BaiduLocationAdapter;
import com.oblabex.commonlib.location.LocationService;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.mvp.UploadImagePresenter2;

/**
 * The broker app: sets up what the rest of the code reads at start.
 */
public class BKApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        // The debug flag is set from the FLAG_DEBUGGABLE bit before AppConfig.init runs, so it is
        // already in place during init; a build that is not debuggable gives false.
        AppConfig.isDebugMode = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AppConfig.init(this);
        // The user the React Native pages read (MGUser): the logged-in broker as JSON.
        MGReactNative.setCallBack(() -> GsonUtils.getGson().toJson(AppConfig.getInstance().getUser()));

        // Route tables are loaded only after the router has been initialised with this
        // application.
        MogoRouter.getInstance().init(this);
        MogoRouter.getInstance().initRouteTables();

        ImageLoaderManager.getInstance().setLoaderstrategy(new GlideImageLoader(), this);
        // The location the home tab asks for (LocationService needs its adapter before start).
        LocationService.getInstance().init(BaiduLocationAdapter.create(this));

        // All requests of the shared client use the manifest's API_BASE_URL, and both interceptors
        // are added to it here, once, at start.
        MGSimpleHttp.getInstance()
                .setBaseUrl(metaData("API_BASE_URL"))
                .addInterceptor(new CustomSignInterceptor())
                .addInterceptor(new TokenInterceptor());
        // The React Native bundle: a newer package the server offers is downloaded and unzipped
        // for the next React page (RNConfig picks the newer bundle).
        MGReactNative.checkUpdate("rn/checkVersion", 0, null);
        // The image host pictures are uploaded to (UPYUN) and shown from.
        UploadImagePresenter.UPY_IMAGE_URL = metaData("IMAGE_HOST_URL");
        UploadImagePresenter.MG_IMAGE_URL = metaData("IMAGE_HOST_URL");
        UploadImagePresenter2.UPY_IMAGE_URL = metaData("IMAGE_HOST_URL");
        UploadImagePresenter2.MG_IMAGE_URL = metaData("IMAGE_HOST_URL");

        // Remote config and H5 links: cached files, refreshed when the CDN lists a newer one.
        JsonFormatLoaderManager.getInstance().setLoaderStrategy(new GsonJsonFormatLoader());
        // The host is set before init and checkMetaDataFiles, so the file check already uses it.
        DataRepository.host = metaData("METADATA_BASE_URL");
        MetaDataManager.getInstance().init("broker", AppConfig.appVersion).checkMetaDataFiles(this);
    }

    /**
     * Reads a string from the application's manifest meta-data, and a key that is not present
     * gives null. Each call asks PackageManager again, so IMAGE_HOST_URL is read four times above.
     * NameNotFoundException is rethrown as IllegalStateException, which ends start-up.
     */
    private String metaData(String name) {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
