/*
 * Adds only a type parameter F to BundleBuilder's self-typed argument building.
 */
package com.garmetor.router.builder;

public abstract class FragmentBuilder<I extends FragmentBuilder<I, F>, F>
        extends BundleBuilder<I> {

    public FragmentBuilder() {
        super();
    }
}
