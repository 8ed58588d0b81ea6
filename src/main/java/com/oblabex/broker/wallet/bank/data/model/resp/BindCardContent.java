/*
 * Bind response; when result is false the presenter shows reason in a toast.
 */
package com.oblabex.broker.wallet.bank.data.model.resp;

import java.io.Serializable;

public class BindCardContent implements Serializable {
    public boolean result;
    public String reason;
    public String code;
}
