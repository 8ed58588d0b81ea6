/*
 * Serializable metadata model whose only state is a public hash string.
 */
package com.garmetor.sdk.mgmetadata.data.model;

import java.io.Serializable;

public class BaseMetaData implements Serializable {
    public String hashCode;
}
