/*
 * Checked exception carrying a server error message; handleResult emits it for failures.
 */
package com.talvira.framework.exception;

public class ServerException extends Exception {
    public ServerException(String detailMessage) {
        super(detailMessage);
    }
}
