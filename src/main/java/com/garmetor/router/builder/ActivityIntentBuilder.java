/*
 * Builds an Intent for a target class and starts it from whichever caller it was made with: a
 * support fragment, a platform fragment, or a plain context. The fragment constructors use the
 * fragment's activity as the context and keep the fragment, so the start goes through it and the
 * result comes back to that fragment.
 */
package com.garmetor.router.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends IntentBuilder<I> {

    private Fragment mFragment;

    private android.support.v4.app.Fragment mSupportV4Fragment;
    /**
     * Transition Animation
     */
    private Bundle mOptions;

    public ActivityIntentBuilder(@NonNull Context context, @NonNull Class<?> target) {
        super(context, target);
    }

    public ActivityIntentBuilder(@NonNull Fragment fragment, @NonNull Class<?> target) {
        super(fragment.getActivity(), target);
        mFragment = fragment;
    }

    public ActivityIntentBuilder(@NonNull android.support.v4.app.Fragment fragment, @NonNull Class<?> target) {
        super(fragment.getActivity(), target);
        mSupportV4Fragment = fragment;
    }

    @NonNull
    public final PostActivityStarter start() {
        // Activity.RESULT_OK is -1, and a negative request code asks for no result, so this
        // behaves as a plain start.
        return startForResult(Activity.RESULT_OK);
    }

    @NonNull
    public PostActivityStarter startForResult(int requestCode) {
        // The first non-null caller wins: support fragment, then platform fragment, then an
        // Activity context; any other context falls back to startActivity, which drops the request
        // code.
        if (mSupportV4Fragment != null) {
            mSupportV4Fragment.startActivityForResult(intent, requestCode);
        } else if (mFragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mFragment.startActivityForResult(intent, requestCode, mOptions);
            } else {
                mFragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, mOptions);
        } else if (Build.VERSION.SDK_INT >= 16) {
            context.startActivity(intent, mOptions);
        } else {
            context.startActivity(intent);
        }

        return new PostActivityStarter(context);
    }
}
