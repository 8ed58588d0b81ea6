/*
 * Serializable pair of a quit reason's text and its checked flag.
 */
package com.oblabex.broker.wallet.wallet.data.model;

import java.io.Serializable;

public class QuitReason implements Serializable {
    public String reason;
    public boolean isCheck;
}
