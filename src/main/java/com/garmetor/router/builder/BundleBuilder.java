package com.garmetor.router.builder;

import android.os.Bundle;
import android.support.annotation.NonNull;

public class BundleBuilder<I extends BundleBuilder<I>> extends Builder {

    protected Bundle args;

    public BundleBuilder() {
        args = new Bundle();
    }

    @NonNull
    public I arg(String name, String value) {
        args.putString(name, value);
        // Unchecked cast, valid only when the subclass passes itself as I.
        return (I) this;
    }

}
