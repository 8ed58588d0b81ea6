// Stands in for com.zhihu.matisse.internal.entity.CaptureStrategy (zhihu/Matisse, not served by
// Maven Central): where a photo taken from the picker would be stored.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
