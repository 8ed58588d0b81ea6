/*
 * Immutable two-value holder; both values are fixed in the constructor and getFirst returns the
 * first.
 */
package com.oblabex.commonlib.util.channel;

/**
 * Two values: {@link ApkUtil#findApkSigningBlock} gives the block and its offset in the file.
 */
final class Pair<A, B> {
    private final A first;
    private final B second;

    Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    A getFirst() {
        return first;
    }
}
