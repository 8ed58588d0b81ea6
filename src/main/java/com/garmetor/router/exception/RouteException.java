/*
 * An unchecked exception for routing failures such as loading route tables; it can keep the
 * underlying cause.
 */
package com.garmetor.router.exception;

/**
 * 自定义错误运行异常<br>
 *
 */

public class RouteException extends RuntimeException {
    public RouteException(String message) {
        super(message);
    }

    public RouteException(String message, Throwable cause) {
        super(message, cause);
    }
}
