/*
 * Builds MGReactFragment instances with a component argument and binds that argument back onto the
 * fragment.
 */
package com.garmetor.reactnative.runtime;

import android.os.Bundle;

import com.garmetor.router.builder.FragmentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class MGReactFragment_Router implements IRouteBinder {
  public static final String ARG_COMPONENT = "component";

  @Override
  public void bind(Object target, Bundle arguments) {
    MGReactFragment conductor = (MGReactFragment) target;
    if (arguments != null) {
      // bind reads the same key that Builder.component writes, so the fragment receives the name
      // given at build time.
      if (arguments.containsKey(ARG_COMPONENT)) {
        conductor.component = arguments.getString(ARG_COMPONENT);
      }
    }
  }

  public static MGReactFragment_Router.Builder builder() {
    return new MGReactFragment_Router.Builder();
  }

  public static class Builder extends FragmentBuilder<MGReactFragment_Router.Builder, MGReactFragment> {
    public Builder component(String component) {
      return super.arg(ARG_COMPONENT, component);
    }

    /**
     * Each call creates a new fragment and attaches the collected arguments before returning it.
     */
    public MGReactFragment build() {
      MGReactFragment fragment = new MGReactFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
