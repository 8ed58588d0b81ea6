/*
 * Keeps one lazily created UserRouter and a Callback that a caller can register on it.
 */
package com.oblabex.broker.user.config;

public class UserRouter {
    private static volatile UserRouter userRouter;
    private Callback callback;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static UserRouter newIntence() {
        if (userRouter == null) {
            userRouter = new UserRouter();
        }
        return userRouter;
    }

    //  用以回调的接口
    public interface Callback {

    }

    /**
     * Replaces any callback set before.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
