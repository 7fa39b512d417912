/*
 * Wraps the raw "result" value of one reply and converts it on demand into the Java type the
 * caller asks for. Scalar getters pass the value to a fixed converter in RpcTypeParser. List, map
 * and one-to-many getters build a type string such as "[int]" or "{str:int}", parse it into an
 * RpcType and convert with that. Each getter call runs the conversion again on the stored value.
 */
package org.dalvivel.jsonrpc;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 远程调用返回的结果值
 * 包装了不同类型的结果，通过各个GetXX方法获取服务器返回的真实类型结果值
 */
public final class JsonRpcResult {
	
	JsonRpcResult(Object result) {
		mResult = result;
	}
	
	public Object getRaw() {
		// The value as org.json produced it, such as a JSONObject, JSONArray, String, number,
		// Boolean or JSONObject.NULL.
		return mResult;
	}

	public Integer getInt() {
		return (Integer) RpcTypeParser.sInt.fromJson(mResult);
	}
	
	public String getString() {
		return (String) RpcTypeParser.sString.fromJson(mResult);
	}

	public Short getShort() {
		return (Short) RpcTypeParser.sShort.fromJson(mResult);
	}
	
	public Long getLong() {
		return (Long) RpcTypeParser.sLong.fromJson(mResult);
	}
	
	/**
	 * Byte values come back boxed as Short, the same type getShort returns; getByteList and
	 * getByteMap likewise hold Short.
	 */
	public Short getByte() {
		return (Short) RpcTypeParser.sByte.fromJson(mResult);
	}
	
	public Double getDouble() {
		return (Double) RpcTypeParser.sDouble.fromJson(mResult);
	}
	
	public Boolean getBoolean() {
		return (Boolean) RpcTypeParser.sBoolean.fromJson(mResult);
	}
	
	public BigDecimal getDecimal() {
		return (BigDecimal) RpcTypeParser.sDecimal.fromJson(mResult);
	}
	
	public BigDecimal getMoney() {
		// Single money values share the decimal conversion, while getMoneyList and getMoneyMap put
		// "money" into their type strings.
		return getDecimal();
	}
	
	public boolean isNull() {
		// Compares by identity with the org.json null sentinel, so a Java null held in mResult
		// gives false.
		return mResult == JSONObject.NULL;
	}

	public Date getDate() {
		return (Date) RpcTypeParser.sDate.fromJson(mResult);
	}
	
	public RpcObject getRpcObject(String objPath) throws JsonRpcException {
		// Unlike the other object getters, this passes the path straight to RpcTypeParser.fromJson
		// instead of building a type string.
		return (RpcObject) RpcTypeParser.fromJson(mResult, objPath);
	}

	public DFDataTable getTable() {
		return (DFDataTable) RpcTypeParser.sTable.fromJson(mResult);
	}	
	
	public ManyList getManyList(String objPath) throws JsonRpcException {
		// For objPath "/a/B" the type string is "onetomany(/a/B)".
		return getByType("onetomany(" + objPath + ")");
	}
	
	public List<Integer> getIntList() throws JsonRpcException {
		return getByType("[int]");
	}
	
	public List<Short> getShortList() throws JsonRpcException {
		return getByType("[short]");
	}
	
	public List<Short> getByteList() throws JsonRpcException {
		return getByType("[byte]");
	}
	
	public List<Long> getLongList() throws JsonRpcException {
		return getByType("[long]");
	}
	
	public List<Boolean> getBooleanList() throws JsonRpcException {
		return getByType("[bool]");
	}

	public List<Double> getDoubleList() throws JsonRpcException {
		return getByType("[double]");
	}

	public List<String> getStringList() throws JsonRpcException {
		return getByType("[str]");
	}
	
	public List<Date> getDateList() throws JsonRpcException {
		return getByType("[datetime]");
	}
	
	public List<BigDecimal> getDecimalList() throws JsonRpcException {
		return getByType("[decimal]");
	}
	
	public List<BigDecimal> getMoneyList() throws JsonRpcException {
		return getByType("[money]");
	}
	
	public List<RpcObject> getRpcObjectList(String objPath) throws JsonRpcException {
		// The object path is wrapped in brackets; for example "/a/B" becomes "[/a/B]".
		return getByType("[" + objPath + "]");
	}

	public Map<String, Integer> getIntMap() throws JsonRpcException {
		return getByType("{str:int}");
	}
	
	public Map<String, Short> getByteMap() throws JsonRpcException {
		return getByType("{str:byte}");
	}
	
	public Map<String, Short> getShortMap() throws JsonRpcException {
		return getByType("{str:short}");
	}
	
	public Map<String, Long> getLongMap() throws JsonRpcException {
		return getByType("{str:long}");
	}
	
	public Map<String, Boolean> getBooleanMap() throws JsonRpcException {
		return getByType("{str:bool}");
	}

	public Map<String, Double> getDoubleMap() throws JsonRpcException {
		return getByType("{str:double}");
	}

	public Map<String, String> getStringMap() throws JsonRpcException {
		return getByType("{str:str}");
	}
	
	public Map<String, Date> getDateMap() throws JsonRpcException{
		return getByType("{str:datetime}");		
	}
	
	public Map<String, BigDecimal> getDecimalMap() throws JsonRpcException{
		return getByType("{str:decimal}");		
	}

	public Map<String, BigDecimal> getMoneyMap() throws JsonRpcException{
		return getByType("{str:money}");		
	}

	public Map<String, RpcObject> getRpcObjectMap(String objPath) throws JsonRpcException{
		// "/a/B" becomes "{str:/a/B}", a map from string keys to objects of that type.
		return getByType("{str:" + objPath + "}");		
	}

	@SuppressWarnings("unchecked")
	private <T> T getByType(String rpcType) throws JsonRpcException {
		RpcType type = RpcTypeParser.parse(rpcType);
		// The cast to T is unchecked because of erasure, so a mismatch between the requested type
		// and the converted value surfaces as ClassCastException where the caller uses the result,
		// not here.
		return (T) type.fromJson(mResult);
	}
	
	JSONObject getJsonObject() {
		// Returns null for the JSON null sentinel; any other value that is not a JSONObject makes
		// the cast throw ClassCastException.
		return isNull() ? null : (JSONObject) mResult;
	}
	
	private final Object mResult;
}
