/*
 * Provides static entry points that start building an intent to the message list. One takes a
 * Context, one a platform Fragment and one a support Fragment, and each returns a Builder based on
 * ActivityIntentBuilder. bind takes a target and a bundle but does nothing.
 */
package com.oblabex.broker.message.messagecenter.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class MessageListActivity_Router implements IRouteBinder {
  /**
   * No extras are copied onto the target here; the list screen reads the extras from its own
   * intent in init.
   */
  @Override
  public void bind(Object t, Bundle arg) {
  }

  public static Builder intent(Context context) {
    return new Builder(context, MessageListActivity.class);
  }

  public static Builder intent(Fragment fragment) {
    return new Builder(fragment, MessageListActivity.class);
  }

  public static Builder intent(android.support.v4.app.Fragment fragment) {
    return new Builder(fragment, MessageListActivity.class);
  }

  /**
   * Each constructor passes its source and the target class to the base builder unchanged.
   */
  public static class Builder extends ActivityIntentBuilder<Builder> {
    public Builder(Context context, Class targetClass) {
      super(context, targetClass);
    }

    public Builder(Fragment fragment, Class targetClass) {
      super(fragment, targetClass);
    }

    public Builder(android.support.v4.app.Fragment fragment, Class targetClass) {
      super(fragment, targetClass);
    }
  }
}
