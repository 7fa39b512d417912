/*
 * A checked exception that carries a numeric error code and an optional detail text besides the
 * usual message and cause. Code 0 means no code was given, NETWORK_ERROR_CODE (-1) marks local
 * network failures, and 500 to 599 counts as a 5xx error.
 */
package org.dalvivel.jsonrpc;

public final class JsonRpcException extends Exception {

	/**
	 * 是否为网络相关错误
	 */
	public boolean isNetworkError(){
		return mCode == NETWORK_ERROR_CODE;
	}
	
	public JsonRpcException(){};
	
	public JsonRpcException(int code, String detail, String trace){
		super(detail);
		mCode = code;
		mTrace = trace;
	}
	
	public JsonRpcException(String detail){
		super(detail);
	}
	
	public JsonRpcException(String detail, Throwable throwable){
		super(detail, throwable);
	}
	
	public JsonRpcException(Throwable throwable){
		super(throwable);
	}
	
	public JsonRpcException(int code, String detail){
		this(code, detail, null);
	}

	/** 
	 * 调用rpc执行遇到的错误码
	 * @return 
	 * > 0, 调用服务器接口遇到的错误代码
	 * < 0, 执行本地操作遇到的错误码
	 */
	public int getCode() {
		// Stays 0 for every constructor that takes no code.
		return mCode;
	}
	
	/**
	 * 是否为5xx错误
	 */
	public boolean is5xxError() {
		return mCode >= 500 && mCode < 600;
	}
	
	/** 
	 * 接口执行遇到的错误描述
	 */
	public String getDetailMessage() {
		// Returns the trace given to the three-argument constructor, not the exception message; it
		// is null for every other constructor.
		return mTrace;
	}
	
	static int NETWORK_ERROR_CODE = -1;
	
	private int mCode = 0; 
	private String mTrace;

	private static final long serialVersionUID = -3409287525569584913L;
}
