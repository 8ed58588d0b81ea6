/*
 * Serializable holder for the jump URL attached to a QR code.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

public class QrCodeChange implements Serializable  {
    public   String jumpUrl;
}
