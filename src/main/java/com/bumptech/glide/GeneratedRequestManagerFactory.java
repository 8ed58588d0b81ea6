/*
 * Builds each request manager as a GlideRequests from the Glide, lifecycle, tree node and context
 * it is given, so callers get the app's typed request methods.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.oblabex.commonlib.imageloader.GlideRequests;

/**
 * What Glide 4.9's annotation processor (glide compiler) writes next to
 * GeneratedAppGlideModuleImpl: request managers are the app's GlideRequests.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // A new GlideRequests is made on every call, holding exactly these four arguments.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
