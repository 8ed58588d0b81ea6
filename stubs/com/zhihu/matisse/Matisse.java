// Stands in for com.zhihu.matisse.Matisse (zhihu/Matisse, not served by Maven Central). Instead of
// Matisse's own gallery it hands on to the system picker (ACTION_GET_CONTENT, several items when
// more than one may be chosen). obtainPathResult reads the returned Intent's clipData or data:
// file URIs give their path, other URIs are copied into the cache folder and give the copy's
// path; the picked items then go through the selection's filters (an item turned down is dropped
// and its cause shown) and are cut to maxSelectable, which the system picker can't enforce.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The selection last sent to the picker, read back when its result comes in. */
    static Context sContext;
    static int sMaxSelectable = 1;
    static List<Filter> sFilters = new ArrayList<>();

    private final Activity mActivity;
    private final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // mediaTypeExclusive is ignored here. In Matisse it decides whether images and videos may
        // be picked together.
        return new SelectionCreator(this, mimeTypes);
    }

    void startPicker(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        ContentResolver resolver = sContext.getContentResolver();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size() && paths.size() < sMaxSelectable; i++) {
            Uri uri = uris.get(i);
            String mimeType;
            String path;
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                path = uri.getPath();
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            } else {
                mimeType = resolver.getType(uri);
                path = copyToCache(resolver, uri, mimeType, i);
                if (path == null) {
                    continue;
                }
            }
            File file = new File(path);
            Item item = new Item(Uri.fromFile(file), mimeType, file.length());
            IncapableCause cause = null;
            for (Filter filter : sFilters) {
                cause = filter.filter(sContext, item);
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                IncapableCause.handleCause(sContext, cause);
                continue;
            }
            paths.add(path);
        }
        return paths;
    }

    private static String copyToCache(ContentResolver resolver, Uri uri, String mimeType, int index) {
        File dir = new File(sContext.getCacheDir(), "matisse");
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = new File(dir, "picked_" + System.currentTimeMillis() + "_" + index
                + (extension != null ? "." + extension : ""));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
