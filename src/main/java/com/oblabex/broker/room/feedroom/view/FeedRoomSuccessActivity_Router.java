/*
 * Route binder and intent builder for the room-added screen. The Builder puts each value into the
 * launch intent under one of the EXTRA_ keys, and bind reads the same keys back into the
 * activity's fields, so both sides must agree on the keys and the value types. Three entry points
 * let the launch start from a Context, a platform Fragment or a support Fragment.
 */
package com.oblabex.broker.room.feedroom.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

import java.util.ArrayList;

/**
 * Route builder for {@link FeedRoomSuccessActivity}: the result of adding a room.
 */
@SuppressWarnings("unused")
public class FeedRoomSuccessActivity_Router implements IRouteBinder {
    /**
     * These keys are the contract between Builder and bind; renaming one on only one side silently
     * loses that value.
     */
    public static final String EXTRA_ISFULL = "isFull";
    public static final String EXTRA_TIP = "tip";
    public static final String EXTRA_VIPTIP = "vipTip";
    public static final String EXTRA_ROOMID = "roomId";
    public static final String EXTRA_DEPOSITPROMPTS = "depositPrompts";

    @Override
    @SuppressWarnings("unchecked")
    public void bind(Object target, Bundle bundle) {
        // A target of any other type makes this cast throw.
        FeedRoomSuccessActivity activity = (FeedRoomSuccessActivity) target;
        if (bundle != null) {
            // Only keys that are present are copied, so a missing extra leaves its field
            // unchanged, which is null on a new activity.
            if (bundle.containsKey(EXTRA_ISFULL)) {
                // Read with getSerializable and cast, to match the boxed Integer the Builder
                // stores; a value of another type makes the cast fail.
                activity.isFull = (Integer) bundle.getSerializable(EXTRA_ISFULL);
            }
            if (bundle.containsKey(EXTRA_TIP)) {
                activity.tip = bundle.getString(EXTRA_TIP);
            }
            if (bundle.containsKey(EXTRA_VIPTIP)) {
                activity.vipTip = bundle.getString(EXTRA_VIPTIP);
            }
            if (bundle.containsKey(EXTRA_ROOMID)) {
                activity.roomId = bundle.getString(EXTRA_ROOMID);
            }
            if (bundle.containsKey(EXTRA_DEPOSITPROMPTS)) {
                // The cast doesn't check each element, so the list must hold strings.
                activity.depositPrompts = (ArrayList<String>) bundle.getSerializable(EXTRA_DEPOSITPROMPTS);
            }
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, FeedRoomSuccessActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, FeedRoomSuccessActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, FeedRoomSuccessActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class<?> cls) {
            super(context, cls);
        }

        public Builder(Fragment fragment, Class<?> cls) {
            super(fragment, cls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> cls) {
            super(fragment, cls);
        }

        /**
         * Each setter returns the builder that extra gives back, so the calls can be chained.
         */
        public Builder isFull(Integer isFull) {
            return super.extra(EXTRA_ISFULL, isFull);
        }

        public Builder tip(String tip) {
            return super.extra(EXTRA_TIP, tip);
        }

        public Builder vipTip(String vipTip) {
            return super.extra(EXTRA_VIPTIP, vipTip);
        }

        public Builder roomId(String roomId) {
            return super.extra(EXTRA_ROOMID, roomId);
        }

        public Builder depositPrompts(ArrayList depositPrompts) {
            return super.extra(EXTRA_DEPOSITPROMPTS, depositPrompts);
        }
    }
}
