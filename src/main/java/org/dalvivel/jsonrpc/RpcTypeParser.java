/*
 * Converts between org.json values and Java values according to compact type strings such as
 * "int", "[str]", "{str:double}", "onetomany(/X)", "namedvalue(X)" or "/X". Reading goes from
 * fromJson to parse, which looks up or builds an RpcType tree in a shared, synchronized cache;
 * composite types parse their element types recursively. Every type that doParse returns is
 * wrapped so that JSON null becomes Java null. Writing goes the other way through toJson, which
 * dispatches on the value's runtime class and recursively encodes dates, RpcObjects, ManyLists,
 * lists, arrays, maps and NamedValues.
 */
package org.dalvivel.jsonrpc;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RpcTypeParser {

	public static boolean isManyList(String rpcType) {

		return rpcType.startsWith("onetomany(") && rpcType.endsWith(")");
	}

	/**
	 * 
	 * @param rpcType
	 * @return item rpc type
	 */
	public static String getManyListItemType(String rpcType) {

		// The item type is the text up to the first ')'; for example, "onetomany(/Order)" yields
		// "/Order".
		return rpcType.substring("onetomany(".length(),
				rpcType.indexOf(')'));
	}

	public static boolean isList(String rpcType) {

		return startWith(rpcType, '[');
	}

	public static boolean isMap(String rpcType) {

		return startWith(rpcType, '{');
	}

	public static boolean isRpcObject(String rpcType) {

		return startWith(rpcType, '/');
	}
	
	public static boolean isNamedValue(String rpcType) {
		return rpcType.startsWith("namedvalue(") && rpcType.endsWith(")");
	}
	
	public static String getNamedValueTidType(String rpcType) {
		// Strips the prefix and the final character, so "namedvalue(Color)" yields "Color".
		return rpcType.substring("namedvalue(".length() , rpcType.length() - 1);
	}

	private static boolean startWith(String s, char ch) {

		// Guards the empty string, which would otherwise make charAt(0) throw.
		return s.length() != 0 && (s.charAt(0) == ch);
	}

	/**
	 * 
	 * @param rpcType
	 * @return map value type
	 */
	public static String getMapValueType(String rpcType) {
		// Everything after the first ':' up to the closing brace is the value type; for example,
		// "{str:[int]}" gives "[int]".
		int start = rpcType.indexOf(':');
		return rpcType.substring(start + 1, rpcType.length() - 1);
	}

	/**
	 * 
	 * @param rpcType
	 * @return list item type
	 */
	public static String getListItemType(String rpcType) {

		// Drops the first and last characters, so "[[int]]" yields "[int]", and that string is
		// parsed again for nesting.
		return rpcType.substring(1, rpcType.length() - 1);
	}

	public static Object fromJson(Object jsonValue, String rpcType)
			throws JsonRpcException {

		Object o;
		// A null value returns before the type string is parsed, so an unknown type is not
		// reported for null values.
		if (isNull(jsonValue)) {
			o = null;
		} else {

			RpcType type = parse(rpcType);
			o = type.fromJson(jsonValue);
		}

		return o;
	}

	public static Object toJson(Object o) throws JSONException {

		// Branch order decides which encoding wins when a value matches several tests. Values that
		// match no branch, such as numbers, strings and booleans, are returned unchanged.
		if (o == null) {
			o = JSONObject.NULL;
		} else if (o instanceof Date) {
			o = dateToJson((Date) o);
		} else if (o instanceof RpcObject) {

			o = ((RpcObject) o).toJson();
		} else if (o instanceof ManyList) {

			o = ((ManyList) o).toJson();
		} else if (o instanceof List) {

			o = listToJson((List<?>) o);
		} else if (o.getClass().isArray()) {
			o = arrayToJson(o);

		} else if (o instanceof Map<?, ?>) {

			o = mapToJson((Map<?, ?>) o);

		} else if ( o instanceof NamedValue) {
			
			o = namedValueToJson( (NamedValue) o);
		}

		return o;
	}

	private static Object namedValueToJson(NamedValue o) {
		// Only the wrapped value is emitted; the type id held by the NamedValue is not written.
		return o.getValue();
	}

	private static Object mapToJson(Map<?, ?> map) throws JSONException {

		JSONObject result = new JSONObject();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			value = toJson(value);
			// Keys must be Strings, because the cast fails for any other key class.
			result.put((String) entry.getKey(), value);
		}
		return result;
	}

	private static Object listToJson(List<?> coll) throws JSONException {

		JSONArray result = new JSONArray();
		Iterator<?> iter = coll.iterator();
		while (iter.hasNext()) {
			Object item = iter.next();
			item = toJson(item);
			result.put(item);
		}

		return result;
	}

	private static Object arrayToJson(Object array) throws JSONException {
		JSONArray result = new JSONArray();
		int len = Array.getLength(array);
		for (int i = 0; i < len; i++) {
			Object item = Array.get(array, i);
			item = toJson(item);
			result.put(item);
		}
		return result;
	}

	private static Object dateToJson(Date val) {
		/*
		 * Encoded as "/Date(" + milliseconds since the epoch + "+0800)/"
		 */

		return String.format("/Date(%tQ+0800)/", val);
	}

	static final String GUID = "guid";

	static final String INT = "int";

	static final String BOOL = "bool";

	static final String STRING = "str";

	static final String LONG = "long";

	static final String BIN = "bin";

	static final String SINGLE = "single";

	static final String BYTE = "byte";

	static final String SHORT = "short";

	static final String DOUBLE = "double";

	static final String DECIMAL = "decimal";

	static final String DATE = "datetime";

	static final String MONEY = "money";

	static final String LOOKUPVALUE = "lookup";

	static final String ENTITYKEY = "entitykey";
	static final String TABLE = "table";

	/**
	 * Keyed by the full type string; it holds both built-in singletons and composite types built
	 * on first use. It is guarded by the class lock through parse and reset.
	 */
	private static final Map<String, RpcType> sRpcTypeCache = new HashMap<String, RpcType>();

	static final synchronized RpcType parse(String rpcType)
			throws JsonRpcException {

		// The cache entry is stored only after doParse succeeds, so a type string that throws is
		// parsed again on the next call. Composite constructors call parse recursively, which
		// re-enters this lock on the same thread.
		RpcType result = sRpcTypeCache.get(rpcType);
		if (result == null) {
			result = doParse(rpcType);
			sRpcTypeCache.put(rpcType, result);
		}

		return result;
	}

	static final boolean isNull(Object jsonObj) {

		// Covers both a Java null and the org.json NULL sentinel.
		return jsonObj == null || jsonObj == JSONObject.NULL;
	}

	private static RpcType doParse(String rpcType) throws JsonRpcException {

		RpcType type;
		if (rpcType.equals(BOOL)) {
			type = sBoolean;
		} else if (rpcType.equals(BYTE)) {
			type = sByte;
		} else if (rpcType.equals(SHORT)) {
			type = sShort;
		} else if (rpcType.equals(INT)) {
			type = sInt;
		} else if (rpcType.equals(LONG)) {
			type = sLong;
		} else if (rpcType.equals(SINGLE)) {
			// Both "single" and "double" map to the same converter, so single values come back as
			// Double.
			type = sDouble; // single uses the double implementation
		} else if (rpcType.equals(DOUBLE)) {
			type = sDouble;
		} else if (rpcType.equals(STRING)) {
			type = sString;
		} else if (rpcType.equals(GUID)) {
			// "guid" and "bin" are passed through as the raw JSON value, like "str".
			type = sString;
		} else if (rpcType.equals(BIN)) {
			type = sString;
		} else if (rpcType.equals(DECIMAL)) {
			type = sDecimal;
		} else if (rpcType.equals(DATE)) {
			type = sDate;
		} else if (rpcType.equals(MONEY)) {
			type = sDecimal; // money uses BigDecimal
		} else if (rpcType.equals(LOOKUPVALUE)) {
			// Lookup values are treated as plain ints, and entity keys, below, as longs.
			type = sInt;
		} else if ( isNamedValue(rpcType)) {
			// Composite types are built fresh on each cache miss, and their constructors parse the
			// inner type strings.
			type = new RpcTypeNullWrap(new NamedValueRpcType(rpcType));
		} else if (rpcType.equals(ENTITYKEY)) {
			type = sLong;
		} else if (isList(rpcType)) {
			type = new RpcTypeNullWrap(new ListRpcType(rpcType));
		} else if (isRpcObject(rpcType)) {
			RpcObjectMeta meta = RpcObjectMeta.get(rpcType);
			type = new RpcTypeNullWrap(new RpcObjectRpcType(meta));
		} else if (isMap(rpcType)) {

			type = new RpcTypeNullWrap(new MapRpcType(rpcType));
		} else if (isManyList(rpcType)) {
			type = new RpcTypeNullWrap(new ManyListRpcType(rpcType));
		} else if (rpcType.equals(TABLE)) {
			type = sTable;

		} else {
			// Any string that matches no rule lands here, including "" and malformed composites
			// such as "onetomany(x" without a closing parenthesis.
			throw new JsonRpcException("Unknown rpc type '" + rpcType + "'");
		}
		return type;
	}

	static final synchronized void reset() {
		// Only the cache is cleared; the built-in singletons stay, and composite types are rebuilt
		// on their next parse.
		sRpcTypeCache.clear();
	}

	// RPC BUILT-IN-TYPES

	private static final RpcType sDirect = new RpcTypeNullWrap(
			new DirectRpcType());

	/**
	 * "int", "bool" and "str" share one pass-through converter, so the JSON value is returned with
	 * no conversion or type check.
	 */
	static final RpcType sInt = sDirect;

	static final RpcType sBoolean = sDirect;

	static final RpcType sShort = new RpcTypeNullWrap(new ShortRpcType());

	static final RpcType sByte = new RpcTypeNullWrap(new ByteRpcType());

	static final RpcType sLong = new RpcTypeNullWrap(new LongRpcType());

	static final RpcType sDouble = new RpcTypeNullWrap(new DoubleRpcType());

	static final RpcType sString = sDirect;

	static final RpcType sDecimal = new RpcTypeNullWrap(new DecimalRpcType());

	static final RpcType sDate = new RpcTypeNullWrap(new DateRpcType());

	static final RpcType sTable = new RpcTypeNullWrap(new TableRpcType());

	// IMPLEMENTS

	private static final class RpcTypeNullWrap implements RpcType {

		private final RpcType mInner;

		public RpcTypeNullWrap(RpcType inner) {
			mInner = inner;
		}

		@Override
		public Object fromJson(Object jsonValue) {

			// A Java null is still handed to the inner type; only the JSON NULL sentinel is
			// short-circuited here.
			return jsonValue == JSONObject.NULL ? null : mInner
					.fromJson(jsonValue);
		}
	}

	private static final class DirectRpcType implements RpcType {

		@Override
		public Object fromJson(Object jsonValue) {

			return jsonValue;
		}
	}

	private static final class ShortRpcType implements RpcType {

		@Override
		public Object fromJson(Object jsonValue) {

			// The value must be an Integer, or the cast throws. shortValue truncates, so 70000
			// becomes 4464.
			return ((Integer) jsonValue).shortValue();
		}
	}

	private static final class ByteRpcType implements RpcType {

		@Override
		public Object fromJson(Object jsonValue) {

			short result = ((Integer) jsonValue).shortValue();
			// Accepts 0 to 255 after narrowing to short; for example, 300 and -1 throw. The value
			// returned is a boxed Short.
			if (result > 0xFF || result < 0) {
				throw new JsonRpcRuntimeException("can not cast value "
						+ result + " to dotnet byte type");
			}
			return result;
		}
	}

	private static final class LongRpcType implements RpcType {

		@Override
		public Object fromJson(Object o) {

			// Small numbers that org.json holds as Integer are widened; any other Number class
			// fails the cast.
			return (o instanceof Long) ? o : Long.valueOf(((Integer) o)
					.longValue());
		}
	}

	private static final class DoubleRpcType implements RpcType {

		@Override
		public Object fromJson(Object o) {

			// Accepts any Number and converts it with doubleValue.
			return (o instanceof Double) ? o : Double.valueOf(((Number) o)
					.doubleValue());
		}
	}

	private static final class MapRpcType implements RpcType {

		private final RpcType mValueType;

		public MapRpcType(String rpcType) throws JsonRpcException {

			// The key check runs at parse time, so a type such as "{int:str}" fails before any
			// JSON is read.
			checkMapKeyType(rpcType);
			String valueType = getMapValueType(rpcType);
			mValueType = RpcTypeParser.parse(valueType);
		}

		@Override
		public Object fromJson(Object jsonValue) {

			JSONObject obj = (JSONObject) jsonValue;
			Map<Object, Object> result = new HashMap<Object, Object>(
					obj.length());
			@SuppressWarnings("unchecked")
			Iterator<String> iter = obj.keys();
			while (iter.hasNext()) {
				String key = iter.next();
				Object value;
				try {
					value = Helper.get(obj, key);
				} catch (JsonRpcException e) {
					// RpcType.fromJson declares no checked exceptions here, so parse failures are
					// rethrown unchecked.
					throw new JsonRpcRuntimeException(e);
				}

				// Null entries are kept as keys that map to null rather than being dropped. The
				// result is a HashMap, so the key order of the JSON is not kept.
				if (isNull(value)) {
					result.put(key, null);
				} else {
					result.put(key, mValueType.fromJson(value));
				}
			}
			return result;
		}

		private static void checkMapKeyType(String rpcType) {

			if (!getMapKeyType(rpcType).equals(STRING)) {

				String message = "jsonrpc android client only support `"
						+ STRING + "' map key. " + rpcType;
				throw new JsonRpcRuntimeException(message);
			}
		}

		private static String getMapKeyType(String rpcType) {

			int end = rpcType.indexOf(':');
			// The key type is the text between the opening brace and the first ':'.
			return rpcType.substring(1, end);
		}
	}

	private static final class ListRpcType implements RpcType {

		private final RpcType mItemType;

		public ListRpcType(String rpcType) throws JsonRpcException {

			String itemRpcType = getListItemType(rpcType);
			mItemType = RpcTypeParser.parse(itemRpcType);
		}

		@Override
		public Object fromJson(Object jsonValue) {

			JSONArray json = (JSONArray) jsonValue;
			List<Object> result = new ArrayList<Object>(json.length());
			for (int i = 0; i < json.length(); i++) {
				Object itemJson;
				try {
					itemJson = Helper.get(json, i);
				} catch (JsonRpcException e) {
					throw new JsonRpcRuntimeException(e);
				}
				// Items are passed straight to the item type; JSON null items still come out as
				// null because every parsed type is null-wrapped.
				result.add(mItemType.fromJson(itemJson));
			}

			return result;
		}
	}

	private static final class ManyListRpcType implements RpcType {

		private final RpcType mItemType;
		private final RpcObjectMeta mItemMeta;

		public ManyListRpcType(String rpcType) throws JsonRpcException {

			String itemRpcType = getManyListItemType(rpcType);
			// The item type string is used twice: once to parse a converter for each element, and
			// once to look up the object meta that the ManyList needs.
			mItemType = RpcTypeParser.parse(itemRpcType);
			mItemMeta = RpcObjectMeta.get(itemRpcType);
		}

		@Override
		public Object fromJson(Object jsonValue) {

			try {

				ManyList result = new ManyList(mItemMeta);
				restoreFromJson((JSONObject) jsonValue, result);
				return result;
			} catch (JsonRpcException e) {
				throw new JsonRpcRuntimeException(e);
			}
		}

		private void restoreFromJson(JSONObject json, ManyList result)
				throws JsonRpcException {

			JSONArray _data = json.optJSONArray("_data");
			// A missing or empty "_data" array leaves the list empty and skips acceptChanges.
			if (_data != null && (_data.length() != 0)) {
				fromJson(result, _data);
			}
		}

		private void fromJson(ManyList result, JSONArray _data)
				throws JsonRpcException {

			for (int i = 0; i < _data.length(); i++) {
				JSONObject itemJson = Helper.getJsonObject(_data, i);
				// Each element of "_data" must be a JSON object, and the converter's result is
				// cast to RpcObject.
				RpcObject item = (RpcObject) mItemType.fromJson(itemJson);
				result.add(item);
			}
			// Called once, after every item has been added.
			result.acceptChanges();
		}
	}

	private static final class RpcObjectRpcType implements RpcType {

		private final RpcObjectMeta mMeta;

		public RpcObjectRpcType(RpcObjectMeta meta) {

			mMeta = meta;
		}

		@Override
		public Object fromJson(Object jsonValue) {

			try {
				JSONObject json = (JSONObject) jsonValue;
				RpcObject result = new RpcObject(mMeta);
				// Iterates over the meta's declared properties, so extra JSON keys are ignored and
				// properties absent from the JSON stay unset. Values go through the top-level
				// fromJson, so each property's own type string and null handling apply.
				for (RpcPropertyMeta prop : mMeta.getProps().values()) {

					String name = prop.getName();
					Object value = json.opt(name);
					if (value != null) {
						result.put(name,
								RpcTypeParser.fromJson(value, prop.getType()));
					} else if (json.has(name)) {/*
												 * handle such case that json
												 * value is null
												 */
						result.put(name, null);
					}
				}

				// Called after all properties are filled in.
				result.acceptChanges();
				return result;
			} catch (JsonRpcException e) {
				throw new JsonRpcRuntimeException(e);
			}
		}
	}

	private static final class DecimalRpcType implements RpcType {

		@Override
		public Object fromJson(Object jsonValue) {

			// Goes through the value's text, so a JSON number or a numeric string becomes a
			// BigDecimal. Any other text throws NumberFormatException.
			return new BigDecimal(jsonValue.toString());
		}
	}

	private static final class DateRpcType implements RpcType {

		@Override
		public Object fromJson(Object jsonValue) {

			String s = (String) jsonValue;
			// The format is checked only in debug mode; otherwise malformed input fails inside
			// parseMillsSinceEpoch instead.
			if (RpcFacade.sDebug && !isDateString(s)) {

				String message = "can not convert '" + s + "' to Date";
				throw new JsonRpcRuntimeException(message);
			}
			return new Date(parseMillsSinceEpoch(s));
		}

		private static boolean isDateString(String s) {

			return s.startsWith("/Date(")  &&  s.endsWith("+0800)/");
		}

		private static final long parseMillsSinceEpoch(String s) {

			int endIdx = s.indexOf('+');
			// "/Date(" is 6 characters long, so "/Date(1500+0800)/" gives "1500". A string without
			// '+' makes indexOf return -1, and substring throws.
			String numStr = s.substring(6, endIdx);
			return Long.parseLong(numStr);
		}
	}

	private static final class TableRpcType implements RpcType {

		@Override
		public Object fromJson(Object jsonValue) {
			try {
				JSONObject obj = (JSONObject) jsonValue;
				Map<String, RpcPropertyMeta> cols = getTableColumns(obj);
				// Columns, rows and the sum row all share this single meta built from the "_meta"
				// columns.
				RpcObjectMeta meta = new RpcObjectMeta("table", cols);
				ArrayList<RpcObject> rows = getTableRows(obj, meta);
				RpcObject sumRow = getTableSumRow(obj, meta);
				
				return new DFDataTable(cols, rows, sumRow);
			} catch (JsonRpcException e) {
				throw new JsonRpcRuntimeException(e);
			}
		}

		private static Map<String, RpcPropertyMeta> getTableColumns(
				JSONObject obj) throws JsonRpcException {

			Map<String, RpcPropertyMeta> cols;
			JSONArray meta = obj.optJSONArray("_meta");
			if (meta != null) {
				// Without "_meta", the table has no columns.
				cols = parseTableCols(meta);
			} else {
				cols = new HashMap<String, RpcPropertyMeta>();
			}
			return cols;
		}

		private static ArrayList<RpcObject> getTableRows(JSONObject obj,
				RpcObjectMeta rpcObjectMeta) throws JsonRpcException {
			ArrayList<RpcObject> rows;
			JSONArray rowsJson = obj.optJSONArray("rows");
			if (rowsJson == null) {
				rows = new ArrayList<RpcObject>();
			} else {
				rows = doGetTableRows(rowsJson, rpcObjectMeta);
			}
			return rows;
		}

		private static RpcObject getTableSumRow(JSONObject obj,
				RpcObjectMeta meta) throws JsonRpcException {

			RpcObject sumRow = null;
			// The sum row is optional; when "sumrow" is absent, null is passed to the table.
			JSONArray sumRowJson = obj.optJSONArray("sumrow");
			if (sumRowJson != null) {
				sumRow = RpcObject.create(meta, sumRowJson);
			}

			return sumRow;
		}
		private static ArrayList<RpcObject> doGetTableRows(JSONArray rows,
				RpcObjectMeta meta) throws JsonRpcException {

			ArrayList<RpcObject> result = new ArrayList<RpcObject>(
					rows.length());
			for (int i = 0; i < rows.length(); i++) {
				// Each row is a JSON array, not an object, and is built against the shared column
				// meta.
				result.add(RpcObject.create(meta,
						Helper.getJsonArray(rows, i)));
			}

			return result;
		}

		private static Map<String, RpcPropertyMeta> parseTableCols(
				JSONArray _meta) throws JsonRpcException {

			// A LinkedHashMap sized to the column count is handed to RpcPropertyMeta.parse, and
			// its return value becomes the column map.
			Map<String, RpcPropertyMeta> result = new LinkedHashMap<String, RpcPropertyMeta>(
					_meta.length());
			return RpcPropertyMeta.parse(result, _meta);
		}
	}
	
	private static final class NamedValueRpcType implements RpcType {
		private final String mIdtype;
		
		public NamedValueRpcType(String rpcType) {
			// The id type comes from the type string; for example, "namedvalue(Color)" stores
			// "Color".
			mIdtype = getNamedValueTidType(rpcType);
		}

		@Override
		public Object fromJson(Object jsonValue) {
			// Parsed through the short converter, so a JSON value of 3 becomes
			// NamedValue.create("Color", (short) 3), with the same Integer cast and truncation
			// rules.
			Short val = (Short) sShort.fromJson(jsonValue);
			return NamedValue.create(mIdtype, val);
		}
		
	}
}
