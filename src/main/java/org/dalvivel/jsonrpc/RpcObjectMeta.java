/*
 * Describes an RPC object type: a name and property metas keyed by name. parse builds one from
 * JSON with "name" and "props". get caches metas by object path in a shared static map; on a miss
 * it asks the server through ObjectMeta/Get in the path's subsystem. registerMeta fills the cache
 * ahead of time, and reset empties it.
 */
package org.dalvivel.jsonrpc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Rpc对象描述（通常通过web服务获取） */
public final class RpcObjectMeta {
    private final String mName;
    private final Map<String, RpcPropertyMeta> mProps;

    public RpcObjectMeta(String name, Map<String, RpcPropertyMeta> props) {
        this.mName = name;
        this.mProps = props;
    }

    public String getName() {
        return this.mName;
    }

    public Map<String, RpcPropertyMeta> getProps() {
        return this.mProps;
    }

    public static RpcObjectMeta parse(JSONObject jsonObj) throws JsonRpcException {
        String name = Helper.getString(jsonObj, "name");
        JSONArray propsJson = Helper.getJsonArray(jsonObj, "props");
        Map<String, RpcPropertyMeta> props = RpcPropertyMeta.parse(propsJson);
        return new RpcObjectMeta(name, props);
    }

    /**
     * Every access to this map is synchronized on the map itself.
     */
    private static Map<String, RpcObjectMeta> sCache = new HashMap<>();

    public static RpcObjectMeta get(String objectPath) throws JsonRpcException {
        RpcObjectMeta result;
        synchronized (sCache) {
            // A hit returns the same instance every time, which RpcObject's identity check between
            // metas relies on.
            result = sCache.get(objectPath);
            if (result != null)
                return result;
        }

        // The lock is not held during the server call; if two threads miss the same path, the
        // later put replaces the earlier result.
        result = getFromServer(objectPath);

        synchronized (sCache) {
            sCache.put(objectPath, result);
        }

        return (result);
    }

    private static RpcObjectMeta getFromServer(String objectPath) throws JsonRpcException {
        final String RPC_GET_OBJECT_META = "/sbin/ObjectMeta/Get";

        // RPC_GET_OBJECT_META 要对应到 <objectPath>的子系统中
        String rpcname = RpcFacade.toFullErtPathByPrefixedErt(objectPath, RPC_GET_OBJECT_META);

        JsonRpcResult getmetaresponse = RpcFacade.rpcCall(rpcname, objectPath);

        return parse(getmetaresponse.getJsonObject());
    }

    /**
     * 注册自定义类型
     *
     * @param objPath 对象路径, 例如: "/foo/bar"
     * @param meta 自定义类型定义
     */
    static void registerMeta(String objPath, RpcObjectMeta meta) {
        // A path can be registered only once. A second call throws, with the path as the message,
        // and keeps the first meta.
        synchronized (sCache) {
            if (sCache.containsKey(objPath))
                throw new JsonRpcRuntimeException(objPath);
            sCache.put(objPath, meta);
        }
    }

    static void reset() {
        synchronized (sCache) {
            // Clears registered metas as well as fetched ones, so later lookups go back to the
            // server.
            sCache.clear();
        }
    }
}
