package com.oblabex.broker.pay.business.view.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

/**
 * Router binder that copies launch extras into MGPaymentActivity's package-visible fields; keys
 * match the field names.
 */
public class MGPaymentActivity_Router implements IRouteBinder {
  public static final String EXTRA_TITLE = "title";

  public static final String EXTRA_PAYNAME = "payName";

  public static final String EXTRA_TRADENO = "tradeNo";

  public static final String EXTRA_FROMH5 = "fromH5";

  public static final String EXTRA_RETURNH5URL = "returnH5Url";

  @Override
  public void bind(Object activity, Bundle savedInstanceState) {
    MGPaymentActivity bindTarget = (MGPaymentActivity) activity;
    // A null bundle leaves every field at its default: tradeNo null makes init() abort, and fromH5
    // 0 selects SDK mode.
    if (savedInstanceState == null) {
      return;
    }
    // Each field is set only when its key exists, so missing keys keep any current value rather
    // than becoming null.
    if (savedInstanceState.containsKey(EXTRA_TITLE)) {
      bindTarget.title = savedInstanceState.getString(EXTRA_TITLE);
    }
    if (savedInstanceState.containsKey(EXTRA_PAYNAME)) {
      bindTarget.payName = savedInstanceState.getString(EXTRA_PAYNAME);
    }
    if (savedInstanceState.containsKey(EXTRA_TRADENO)) {
      bindTarget.tradeNo = savedInstanceState.getString(EXTRA_TRADENO);
    }
    if (savedInstanceState.containsKey(EXTRA_FROMH5)) {
      // Read with getInt, so fromH5 must be put as an int; a value stored under another type is
      // not returned.
      bindTarget.fromH5 = savedInstanceState.getInt(EXTRA_FROMH5);
    }
    if (savedInstanceState.containsKey(EXTRA_RETURNH5URL)) {
      bindTarget.returnH5Url = savedInstanceState.getString(EXTRA_RETURNH5URL);
    }
  }

  /**
   * Start activity with annotated params by this method.
   *
   * @param context Activity Context.
   * @return Builder of ActivityIntent.
   */
  public static Builder intent(Context context) {
    return new Builder(context, MGPaymentActivity.class);
  }

  /**
   * Start activity with annotated params by this method.
   *
   * @param fragment Fragment.
   * @return Builder of ActivityIntent.
   */
  public static Builder intent(Fragment fragment) {
    return new Builder(fragment, MGPaymentActivity.class);
  }

  /**
   * Start activity with annotated params by this method.
   *
   * @param supportFragment Fragment of support-v4 package.
   * @return Builder of ActivityIntent.
   */
  public static Builder intent(android.support.v4.app.Fragment supportFragment) {
    return new Builder(supportFragment, MGPaymentActivity.class);
  }

  /**
   * Builder to build an {@link android.content.Intent Intent}.
   */
  public static class Builder extends ActivityIntentBuilder<Builder> {

    /**
     * Constructs the builder for building a {@link android.content.Intent Intent}.
     */
    public Builder(Context context, Class<?> cls) {
      super(context, cls);
    }

    /**
     * Constructs the builder for building a {@link android.content.Intent Intent}.
     */
    public Builder(Fragment fragment, Class<?> cls) {
      super(fragment, cls);
    }

    /**
     * Constructs the builder for building a {@link android.content.Intent Intent}.
     */
    public Builder(android.support.v4.app.Fragment supportFragment, Class<?> cls) {
      super(supportFragment, cls);
    }
  }
}
