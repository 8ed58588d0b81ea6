/*
 * Lazily creates one shared AccountRouter on the first newIntence call and lets callers store a
 * Callback on it.
 */
package com.oblabex.broker.account.config;

public class AccountRouter {
    private static volatile AccountRouter accountRouter;
    private Callback callback;

    public static AccountRouter newIntence() {
        if (accountRouter == null) {
            accountRouter = new AccountRouter();
        }
        return accountRouter;
    }

    public interface Callback {

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
