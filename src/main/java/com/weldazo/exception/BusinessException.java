package com.weldazo.exception;

/**
 * Base of the program's business exceptions; the message is the error code.
 */
public class BusinessException extends Exception {

    /**
     * getMessage then returns this code unchanged.
     */
    public BusinessException(String strErrorCode) {
        super(strErrorCode);
    }
}
