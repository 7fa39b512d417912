/*
 * The base unchecked exception of the package, extended by InvalidPropertyValueException and
 * NoSuchRpcPropertyException and used by NamedValue to rethrow checked lookup failures. Its
 * constructors only forward the message and cause.
 */
package org.dalvivel.jsonrpc;

public class JsonRpcRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 4017156582402768366L;
	
	public JsonRpcRuntimeException() {
	}

	public JsonRpcRuntimeException(String detailMessage) {
		super(detailMessage);
	}

	public JsonRpcRuntimeException(Throwable throwable) {
		super(throwable);
	}

	public JsonRpcRuntimeException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
