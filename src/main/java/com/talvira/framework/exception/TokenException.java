/*
 * Unchecked exception signalling token rejection; handleResult emits it for code 401.
 */
package com.talvira.framework.exception;

public class TokenException extends RuntimeException {
    public TokenException(String detailMessage) {
        super(detailMessage);
    }
}
