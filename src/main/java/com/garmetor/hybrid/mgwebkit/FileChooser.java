/*
 * Abstract base for answering a web page's file-selection request from a Fragment. A subclass
 * picks files in showFileChooser and must deliver them to the given callback. It receives the
 * results of activities it started with startActivityForResult, which routes through the fragment,
 * in onActivityResult. Factory builds one chooser per fragment.
 */
package com.garmetor.hybrid.mgwebkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;

public abstract class FileChooser {

    public static abstract class Factory {
        public abstract FileChooser create(Fragment fragment);
    }

    public Context getContext() {
        return context;
    }

    private Context context;
    private Fragment fragment;

    public FileChooser(Fragment fragment) {
        this.fragment = fragment;
        // The Context is read once here and is null if the fragment is not yet attached.
        context = fragment.getContext();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public void requestPermissions(JSPermissionRequester.Callback callback, String... permissions) {
        MGWebkit.Helper.requestPermissions(fragment.getActivity(), callback, permissions);
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void showFileChooser(ValueCallback<Uri[]> filePathCallback);
}
