package org.dalvivel.jsonrpc;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * Implementation of the actual JSON-RPC client. Every call to 
 * {@link #call(Object...)} will result in one call to the server. 
 */
public abstract class JsonRpcClient
{    
    /**
     * One round trip: build the request, send it, check the echoed id and any error object, then
     * wrap "result". JSONException is wrapped, JsonRpcException passes through, and any other
     * exception becomes a network error with its message and, as the cause, the exception itself.
     */
    public final JsonRpcResult call(Object... params) throws JsonRpcException {
        try {
			JSONObject req = newRequest(params);
			JSONObject res = request(req);
			// The id check runs first, so a mismatched id is reported even when the response also
			// carries an error.
			checkResponseId(req, res);
			checkError(res);
			// Throws if "result" is absent; an explicit null becomes JSONObject.NULL, which
			// JsonRpcResult.isNull detects.
			return new JsonRpcResult(res.get("result"));
		} catch (JSONException e) {
			Log.w(LOG_TAG, "", e);
			throw new JsonRpcException(e);
		} catch (JsonRpcException e) {
			throw e;
		} catch (Exception e) {
			throw (JsonRpcException) new JsonRpcException(JsonRpcException.NETWORK_ERROR_CODE, e.getMessage()).initCause(e);
		}
    }
    
    protected JsonRpcClient(String method) {
    	mMethod = method;
    }
    
    private static void checkResponseId(JSONObject req, JSONObject res) throws JSONException, JsonRpcException {
    	int reqId = req.getInt("id");
        int resId = res.getInt("id");
        
        if (reqId != resId) {
            throw new JsonRpcException( 
            		String.format("response id (%d) does not match to request id (%d)", resId, reqId));
        }
    }
    
    private static void checkError(JSONObject res) throws JSONException, JsonRpcException {
		JSONObject err = res.optJSONObject("error");
        if (err != null) {
            // A missing "code" or "message" throws JSONException, which call wraps without any
            // server code.
            int code = err.getInt("code");
            String msg = err.getString("message");
            String trace = err.optString("detail");            
            throw new JsonRpcException(code, msg, trace);
        }
    }

    protected abstract String doRequest(String reqJson) throws JsonRpcException;

    private JSONObject request(JSONObject req) throws JsonRpcException {
        String json = req.toString();
        log_request(json);
        String jsonBack = doRequest(json);          
        log_response(jsonBack);    
        return Helper.parseJsonObject(jsonBack);
    }

    private void log_response(String jsonBack) {
        // requestTime belongs to the instance, so the duration is accurate only when the instance
        // has no overlapping calls.
        long duration = System.currentTimeMillis() - requestTime;
        Log.i(LOG_TAG, String.format("get response using %d ms, response: %s", duration, jsonBack));
    }

    // 记录请求开始时间并打印请求信息
    private void log_request(String reqJson) {
        requestTime = System.currentTimeMillis();
        Log.v( LOG_TAG, "start request: " + reqJson);
    }

	/** 产生一个请求消息 */
    private JSONObject newRequest(Object[] params) throws JSONException {
        Object args = RpcTypeParser.toJson(params);
        return newRequest(args);
    }
    
    /** 产生一个请求消息 */
    private JSONObject newRequest(Object args) throws JSONException {
    	JSONObject result = new JSONObject();
    	// The counter is static, so ids rise across all clients and methods; the response must
    	// echo this id.
    	result.put("id", sIdSeed++);
    	result.put("method", mMethod);
    	result.put("params", args);
        return result;
    }
    
    private static int sIdSeed = 0;
    private final String mMethod;
	private static final String LOG_TAG = "JsonRpcClient";
	
	private long requestTime;
}
