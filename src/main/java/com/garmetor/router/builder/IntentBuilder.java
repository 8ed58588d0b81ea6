/*
 * Wraps one Intent and the context it was made with, and lets subclasses add flags and extras by
 * chaining. Each setter casts this to the self-type I, so the chain keeps the subclass type.
 */
package com.garmetor.router.builder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.io.Serializable;

public abstract class IntentBuilder<I extends IntentBuilder<I>> extends Builder {

    protected final Intent intent;
    protected final Context context;

    public IntentBuilder(@NonNull Context context,
                         @NonNull Class<?> target) {
        // Targets the class explicitly through a new Intent built from the context.
        this(context, new Intent(context, target));
    }

    public IntentBuilder(@NonNull Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * setFlags replaces every flag set before rather than adding to them.
     */
    public I flags(int flags) {
        intent.setFlags(flags);
        return (I) this;
    }

    public I extra(@NonNull String key, boolean value) {
        intent.putExtra(key, value);
        return (I) this;
    }

    public I extra(@NonNull String key, int value) {
        intent.putExtra(key, value);
        return (I) this;
    }

    public I extra(@NonNull String key, String value) {
        intent.putExtra(key, value);
        return (I) this;
    }


    public I extra(@NonNull String key, Serializable value) {
        intent.putExtra(key, value);
        return (I) this;
    }

}
