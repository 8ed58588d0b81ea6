/*
 * Empty abstract base shared by the intent and bundle builders.
 */
package com.garmetor.router.builder;

public abstract class Builder {

    public Builder() {

    }

}
