/*
 * Caches, per type id, the value-to-name table of a set of named constants. Each table is fetched
 * from the server by one RPC call, and the returned list of pair objects is turned into a
 * SparseArray. Cache reads and writes in get take the cache lock, but the fetch runs outside it,
 * so two threads missing the same id can both call the server, and the last one to store its
 * result wins. toName builds on get to turn a value into its display name.
 */
package org.dalvivel.jsonrpc;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;

/**
 * 缓存业务的常量列表，如性别男、女，系列粉红，蓝色等等
 */
public final class NamedValueMeta {	
	private static final String NAMED_VALUE_PAIR = "/sbin/NamedValuePair";

	public final static class Pair {
		public final int Value;
		public final String Name;
		
		Pair(int value, String name) {
			Value = value;
			Name = name;
		}
	}

	private static final String METHOD = "/sbin/NamedValue/GetDefinition";
		
	public final static SparseArray<String> get(String idType) throws JsonRpcException {
		synchronized (sCache) {
			SparseArray<String> result = sCache.get(idType);			
			if(result != null) return result;
		}
		
		SparseArray<String> result = doGet(idType);		
		
		synchronized (sCache) {
			sCache.put(idType, result);
		}
		
		return result;
	}

	private static SparseArray<String> doGet(String idType) throws JsonRpcException {
		// Each fixed path is passed with idType to RpcFacade.toFullErtPathByPrefixedErt; the first
		// result is the method called, the second the object type the reply list is read as.
		final String methodPath = RpcFacade.toFullErtPathByPrefixedErt(idType, METHOD);
		final String pairObjPath = RpcFacade.toFullErtPathByPrefixedErt(idType, NAMED_VALUE_PAIR);
		
		// retrieve 
		final JsonRpcResult res = RpcFacade.rpcCall(methodPath, idType);
		
		List<RpcObject> pairs = res.getRpcObjectList(pairObjPath);
		return toNamedValueMap(pairs);
	}

	private static SparseArray<String> toNamedValueMap(List<RpcObject> pairs) {
		SparseArray<String> result = new SparseArray<String>(pairs.size());
		for (RpcObject pair : pairs) {
			// A null Value fails when unboxed into the int key; a repeated Value keeps the last
			// Name seen.
			Integer key = pair.getInt("Value");
			String value = pair.getString("Name");
			result.put(key, value);
		}
		
		return result;
	}
	
	private static final HashMap<String, SparseArray<String>> sCache = new HashMap<String, SparseArray<String>>(); 

	static void reset() {
		sCache.clear();		
	}

	/**
	 * Puts a table straight into the cache, replacing any entry, so that get returns it without a
	 * server call.
	 */
	static void register(String idType, SparseArray<String> names) {
		sCache.put(idType, names);
	}
	
	public static String toName(Short val, String namedValueType) throws JsonRpcException{
		if (val == null){
			// A null value gives the empty string without any lookup.
			return "";
		}

		// get named value name
		String idType = RpcTypeParser.getNamedValueTidType(namedValueType);
		SparseArray<String> names = NamedValueMeta.get(idType);
		String result = names.get(val.shortValue());
		
		if(result == null){
			// A value with no name falls back to its number; for example 3 gives "3".
			return val.toString();
		}
		
		return result;
	}
}
