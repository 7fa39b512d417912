/*
 * Wraps org.json lookups and parsing so that each JSONException (from a missing key, a wrong value
 * type or a bad index) is rethrown as a checked JsonRpcException with the original as its cause.
 * Otherwise each method returns exactly what the org.json call returns.
 */
package org.dalvivel.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Package private helper class, designed to get rid of ugly exceptions. */
final class Helper {
	
	static String getString(JSONObject obj, String name) throws JsonRpcException {
		try {
			return obj.getString(name);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
	}

	static int getInt(JSONObject obj, String name) throws JsonRpcException {
		try {
			return obj.getInt(name);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
	}

    static JSONObject parseJsonObject(String json) throws JsonRpcException {
    	try {
			// nextValue returns whatever value the text starts with; if that is an array, string
			// or number, the cast throws ClassCastException, which is not a JSONException and so
			// passes through unwrapped.
			return (JSONObject)new JSONTokener(json).nextValue();
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
    }
    
    static JSONArray getJsonArray(JSONObject obj, String name) throws JsonRpcException {
		try {
			return obj.getJSONArray(name);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
	}

	public static JSONArray getJsonArray(JSONArray array, int index) throws JsonRpcException {
    	try {
			return array.getJSONArray(index);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
    }
    
    static JSONObject getJsonObject(JSONArray arr, int idx) throws JsonRpcException {
    	try {
			return arr.getJSONObject(idx);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}    	
    }

    /**
     * An explicit JSON null comes back as the JSONObject.NULL sentinel, not Java null; only a
     * missing key raises the wrapped exception.
     */
    static Object get(JSONObject obj, String name) throws JsonRpcException {
    	try {
			return obj.get(name);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
    }

	public static Object get(JSONArray array, int idx) throws JsonRpcException {
    	try {
			return array.get(idx);
		} catch (JSONException e) {
			throw new JsonRpcException(e);
		}
    }
}
