/*
 * A final unchecked exception that adds nothing to JsonRpcRuntimeException. Each of its four
 * constructors passes the message and cause straight up, so throwing it needs no throws clause.
 */
package org.dalvivel.jsonrpc;

public final class InvalidPropertyValueException extends JsonRpcRuntimeException {
    public InvalidPropertyValueException() {
    }

    public InvalidPropertyValueException(String detailMessage) {
        super(detailMessage);
    }

    public InvalidPropertyValueException(Throwable throwable) {
        super(throwable);
    }

    public InvalidPropertyValueException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
