/*
 * Maps route extras onto OrderProcessActivity's fields and offers intent builders for starting it.
 * bind copies each string only when its key is in the bundle, so a missing key leaves the field
 * unchanged and a null bundle changes nothing.
 */
package com.oblabex.broker.renter.book.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class OrderProcessActivity_Router implements IRouteBinder {
    /**
     * Bundle keys; callers must use these exact strings when putting extras, since bind looks them
     * up by name.
     */
    public static final String EXTRA_CALLLOGID = "calllogId";

    public static final String EXTRA_OWNERNAME = "ownerName";

    public static final String EXTRA_OWNERCELLPHONE = "ownerCellPhone";

    public static final String EXTRA_SHOWTIME = "showTime";

    public static final String EXTRA_POS = "pos";

    public static final String EXTRA_CLUETIME = "clueTime";

    /**
     * Key "id" lands in the id_2 field, which the screen submits as the appointment id.
     */
    public static final String EXTRA_ID = "id";

    public static final String EXTRA_ROOMID = "roomId";
    @Override
    public void bind(Object instance, Bundle bundle) {
        OrderProcessActivity target = (OrderProcessActivity) instance;
        if(bundle!=null) {
            if(bundle.containsKey(EXTRA_SHOWTIME)) {
                target.showTime = bundle.getString(EXTRA_SHOWTIME);
            }
            if(bundle.containsKey(EXTRA_OWNERCELLPHONE)) {
                target.ownerCellPhone = bundle.getString(EXTRA_OWNERCELLPHONE);
            }
            if(bundle.containsKey(EXTRA_OWNERNAME)) {
                target.ownerName = bundle.getString(EXTRA_OWNERNAME);
            }
            if(bundle.containsKey(EXTRA_CALLLOGID)) {
                target.calllogId = bundle.getString(EXTRA_CALLLOGID);
            }
            if(bundle.containsKey(EXTRA_ID)) {
                target.id_2 = bundle.getString(EXTRA_ID);
            }
            if(bundle.containsKey(EXTRA_POS)) {
                target.pos = bundle.getString(EXTRA_POS);
            }
            if(bundle.containsKey(EXTRA_CLUETIME)) {
                target.clueTime = bundle.getString(EXTRA_CLUETIME);
            }
            if(bundle.containsKey(EXTRA_ROOMID)) {
                target.roomId = bundle.getString(EXTRA_ROOMID);
            }
        }
    }

    /**
     * Three overloads accept an Android Context, a framework Fragment or a support Fragment; each
     * only fixes the target class to OrderProcessActivity.
     */
    public static Builder intent(Context context) {
        return new Builder(context, OrderProcessActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, OrderProcessActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, OrderProcessActivity.class);
    }

    /**
     * Adds only constructors, one per intent overload, each passing the caller and the target
     * class to ActivityIntentBuilder.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class<?> clzz) {
            super(context, clzz);
        }

        public Builder(Fragment fragment, Class<?> clzz) {
            super(fragment, clzz);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> clzz) {
            super(fragment, clzz);
        }
    }
}
