/*
 * Holds the context a start was made from and exposes nothing else.
 */
package com.garmetor.router.builder;

import android.content.Context;

public final class PostActivityStarter {

    private Context context;

    public PostActivityStarter(Context context) {

        this.context = context;
    }

}
