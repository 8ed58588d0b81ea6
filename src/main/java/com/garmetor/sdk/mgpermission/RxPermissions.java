/*
 * requestEach builds one Observable per name and concatenates them, so answers come out in the
 * order the names were passed. Granted names get a ready Observable. Each of the others gets a
 * PublishSubject registered in a fragment attached to the activity, which asks the system in one
 * call and completes each subject when the result arrives.
 */
package com.garmetor.sdk.mgpermission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for runtime permissions and emits one Permission per name, in the order asked.
 * Names already granted are answered at once; the others go through the system dialog, whose
 * answer a headless fragment of the activity receives.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so results of other
     * requests are ignored.
     */
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        // Looked up only when some name still needs asking, so a request where every name is
        // granted never touches the FragmentManager.
        PermissionFragment fragment = null;
        for (String name : permissions) {
            if (isGranted(name)) {
                answers.add(Observable.just(new Permission(name, true, false)));
            } else {
                if (fragment == null) {
                    fragment = fragment();
                }
                PublishSubject<Permission> subject = PublishSubject.create();
                fragment.subjects.put(name, subject);
                answers.add(subject);
                toAsk.add(name);
            }
        }
        // When nothing needs asking, fragment stays null, no dialog is shown, and the result only
        // concatenates the ready answers.
        if (!toAsk.isEmpty()) {
            fragment.ask(toAsk.toArray(new String[0]));
        }
        // The caller must subscribe before the system's answer arrives, since a PublishSubject
        // does not replay; concat then emits each answer in turn as the earlier source completes.
        return Observable.concat(answers);
    }

    private boolean isGranted(String name) {
        // Below Android M permissions are granted at install time, so every name counts as granted
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // executePendingTransactions attaches the fragment now, so ask can call
            // requestPermissions on it at once; later calls find the same fragment by TAG.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Receives the system's answer and hands each name's result to its subject.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Keyed by permission name; a subject is removed as its answer is delivered.
         */
        final java.util.Map<String, PublishSubject<Permission>> subjects = new java.util.HashMap<>();

        void ask(String[] names) {
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // names and grantResults line up by index; names with no waiting subject are skipped.
            for (int i = 0; i < names.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(names[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[i], granted,
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), names[i])));
                subject.onComplete();
            }
        }
    }
}
