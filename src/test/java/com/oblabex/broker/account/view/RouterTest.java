/*
 * Checks the router singleton's three outcomes from a bare Activity: a registered path starts its
 * activity; a URI with a query starts its activity and the query value lands in the target's field
 * once it is built; an unknown path starts nothing, returns null and calls no callback.
 */
package com.oblabex.broker.account.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.router.core.RouteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * A plain Activity as the starting point, so any started intent can only come from the router.
     */
    private Activity from() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensARouteByPath() {
        Activity activity = from();
        MogoRouter.getInstance().build("/login").open(activity);
        // The started intent is read only after the main looper is idled, so a start that the
        // router posts is counted too.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void opensAUriAndBindsItsQueryThroughTheRouterClass() {
        Activity activity = from();
        MogoRouter.getInstance().build("mogoBroker:///account/forgotPassword?mobile=13800000000").open(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetPswActivity.class.getName(), started.getComponent().getClassName());

        // The query value is bound when the target is created from the intent, so the field is
        // checked only after setup.
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class, started).setup().get();
        assertEquals("13800000000", forget.mobile);
    }

    @Test
    public void anUnknownPathOpensNothingAndCallsNoCallback() {
        Activity activity = from();
        final boolean[] called = {false};
        // All four callbacks set the same flag, so the assertion below shows that none of them
        // ran.
        Object result = MogoRouter.getInstance().build("/no/such/page").open(activity, new RouteCallback() {
            @Override
            public void onFound() {
                called[0] = true;
            }

            @Override
            public void onLost() {
                called[0] = true;
            }

            @Override
            public void onArrival() {
                called[0] = true;
            }

            @Override
            public void onInterrupt() {
                called[0] = true;
            }
        });
        // Idling first lets any posted callback run before the flag and the started intent are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result);
        assertFalse(called[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
