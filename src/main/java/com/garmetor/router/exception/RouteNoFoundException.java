/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.garmetor.router.exception;

/**
 * No found route exception.
 *
 */

public class RouteNoFoundException extends RuntimeException {
    public RouteNoFoundException(String message) {
        super(message);
    }
}
