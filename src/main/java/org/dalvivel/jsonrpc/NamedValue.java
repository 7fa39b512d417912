/*
 * Interns named constants: create returns one shared instance per pair of type id and short value,
 * so the same pair always yields the identical object. The first request for a type id loads all
 * of that type's value-name pairs through NamedValueMeta and builds an instance for each. A value
 * missing from that definition gets an instance named by its number. create holds the class lock
 * while it reads and fills the pool.
 */
package org.dalvivel.jsonrpc;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * business defined named value 
 */
public final class NamedValue {
	private NamedValue(short value, String name){
		mValue = value;
		mName = name;
	}
	
	public short getValue(){
		return mValue;
	}
	
	public String getName(){
		return mName;
	}	
	
	@Override
	public String toString() {
		return getName();
	}
	
	public static synchronized NamedValue create(String idtype, short val){
		SparseArray<NamedValue> array = sInstancePool.get(idtype);
		if(array == null) {
			array = createArray(idtype);
			sInstancePool.put(idtype, array);
		}
		
		NamedValue result = array.get(val);
		if(result == null){
			// For value 7 with no defined name, the name is "7"; the instance is stored so that
			// later calls return the same object.
			result = new NamedValue(val, Short.toString(val));
			array.put(val, result);
		}
		
		return result;
	}


	private static SparseArray<NamedValue> createArray(String idtype) {
		try {
			SparseArray<String> pairs = NamedValueMeta.get(idtype);
			SparseArray<NamedValue> result = new SparseArray<NamedValue>(pairs.size());
			
			for(int i = 0; i < pairs.size(); i++){
				int key = pairs.keyAt(i);
				// Keys arrive as int and are narrowed to short, so a key outside -32768..32767
				// wraps to a different value.
				NamedValue v = new NamedValue((short)key, pairs.valueAt(i));
				result.append(key, v);
			}
			
			return result;
		} catch (JsonRpcException e) {
			// The checked lookup failure becomes unchecked so that create needs no throws clause;
			// nothing was stored in the pool, so a later call tries the lookup again.
			throw new JsonRpcRuntimeException(e);
		}
	}

	private final short mValue;
	private final String mName;

	private final static HashMap<String, SparseArray<NamedValue>> sInstancePool = new HashMap<String, SparseArray<NamedValue>>();
	
	static void reset() {
		sInstancePool.clear();
	}
	
}
