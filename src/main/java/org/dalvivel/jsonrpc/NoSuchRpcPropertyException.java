/*
 * An unchecked exception with package-private constructors, so only code in this package can
 * create it; each constructor passes the message and cause up unchanged.
 */
package org.dalvivel.jsonrpc;

public final class NoSuchRpcPropertyException extends JsonRpcRuntimeException {
	NoSuchRpcPropertyException() {
	}

	NoSuchRpcPropertyException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	NoSuchRpcPropertyException(String detailMessage) {
		super(detailMessage);
	}

	NoSuchRpcPropertyException(Throwable throwable) {
		super(throwable);
	}
}
