/*
 * Immutable description of one property: its name, its type string and a default value converted
 * with RpcTypeParser.fromJson. parse reads a JSON array of objects with "name", "type" and
 * "defaultvalue" into a map keyed by name. A later entry with the same name replaces an earlier
 * one. The map built by parse(arr) is a HashMap, so its iteration order is not the array order.
 */
package org.dalvivel.jsonrpc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RpcPropertyMeta {
    private final String mName;
    private final String mType;
    private final Object mDefaultValue;

    public RpcPropertyMeta(String name, String type, Object defaultValue) {
        this.mName = name;
        this.mType = type;
        this.mDefaultValue = defaultValue;
    }

    public String getName() {
        return this.mName;
    }

    public String getType() {
        return this.mType;
    }

    public Object getDefaultValue() {
        return this.mDefaultValue;
    }

    static Map<String, RpcPropertyMeta> parse(JSONArray arr) throws JsonRpcException {
        Map<String, RpcPropertyMeta> result = new HashMap<>(arr.length());
        return parse(result, arr);
    }

    static Map<String, RpcPropertyMeta> parse(Map<String, RpcPropertyMeta> result, JSONArray arr)
            throws JsonRpcException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject item = Helper.getJsonObject(arr, i);
            RpcPropertyMeta prop = parse(item);
            result.put(prop.getName(), prop);
        }

        return (result);
    }

    private static RpcPropertyMeta parse(JSONObject json) throws JsonRpcException {
        String name = Helper.getString(json, "name");
        String type = Helper.getString(json, "type");
        // opt returns null when the key is absent, and that null still goes through fromJson.
        Object defaultValue = json.opt("defaultvalue");

        defaultValue = RpcTypeParser.fromJson(defaultValue, type);
        return new RpcPropertyMeta(name, type, defaultValue);
    }
}
