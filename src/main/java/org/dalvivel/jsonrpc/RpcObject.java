/*
 * Holds the property values of one RPC object, shaped by an RpcObjectMeta. The constructor puts
 * every declared property with a default (a fresh ManyList, list or map, or the meta's default
 * value), then snapshots the values. Most typed accessors check, only while RpcFacade.sDebug is
 * true, that the name is declared and its type string equals the accessor's; named-value accessors
 * always check. create(meta, row) fills values from a JSON array by position in meta order. toJson
 * sends only non-default values, and acceptChanges and isModified compare the map against the
 * snapshot. Equality is identity.
 */
package org.dalvivel.jsonrpc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Rpc对象实例，按属性名存取属性值。 */
public final class RpcObject extends HashMap<String, Object> {
    /**
     * Identity of this meta is what checkRpcObjectType compares when a nested object is set.
     */
    private final RpcObjectMeta mMeta;
    /**
     * Shallow copy of the values taken by acceptChanges; isModified compares against it.
     */
    private HashMap<String, Object> mBackup; // 用于判断是否更改.

    RpcObject(RpcObjectMeta meta) throws JsonRpcException {
        this.mMeta = meta;
        initValueStore(mMeta.getProps());
        // Snapshotting right away makes a new object report no changes.
        acceptChanges();
    }


    /**
     * Looks up the meta through RpcObjectMeta's cache, which may make a server call on a miss.
     */
    public static final RpcObject create(String uri) throws JsonRpcException {
        return (new RpcObject(RpcObjectMeta.get(uri)));
    }

    public RpcObjectMeta getMeta() {
        return mMeta;
    }


    public Short getByte(String name) {
        return (Short) get(name, "byte");
    }

    public void setByte(String name, Short value) {
        set(name, value, "byte");
    }

    public Integer getInt(String name) {
        return (Integer) get(name, "int");
    }

    public void setInt(String name, Integer value) {
        set(name, value, "int");
    }

    public Short getShort(String name) {
        return (Short) this.get(name, "short");
    }

    public void setShort(String name, Short value) {
        this.set(name, value, "short");
    }

    public Long getLong(String name) {
        return (Long) get(name, "long");
    }

    public void setLong(String name, Long value) {
        set(name, value, "long");
    }

    public Double getDouble(String name) {
        return (Double) get(name, "double");
    }

    public void setDouble(String name, Double value) {
        set(name, value, "double");
    }

    public BigDecimal getDecimal(String name) {
        return (BigDecimal) get(name, "decimal");
    }

    public void setDecimal(String name, BigDecimal value) {
        set(name, value, "decimal");
    }

    public BigDecimal getMoney(String name) {
        return (BigDecimal) get(name, "money");
    }

    public void setMoney(String name, BigDecimal value) {
        set(name, value, "money");
    }

    public Date getDate(String name) {
        return (Date) get(name, "datetime");
    }

    public void setDate(String name, Date value) {
        set(name, value, "datetime");
    }

    public String getString(String name) {
        return (String) get(name, "str");
    }

    public String getGuid(String name) {
		return (String) get(name, "guid");
    }

    public void setString(String name, String value) {
        set(name, value, "str");
    }

    public Integer getLookupValue(String name) {
        return (Integer) get(name, "lookup");
    }

    public void setLookupValue(String name, Integer value) {
        set(name, value, "lookup");
    }

    public NamedValue getNamedValue(String name) {
        checkNamedValueProp(name);
        return (NamedValue) get(name);
    }

    /**
     * A null value is stored as null; otherwise the id type comes from the property's type string
     * through RpcTypeParser.
     */
    public void setNamedValue(String name, Short value) {
        NamedValue val = toNamedValue(name, value);
        setNamedValue(name, val);
    }

    private NamedValue toNamedValue(String name, Short value) {
    	if (value == null) return null;
        RpcPropertyMeta prop = getPropertyMeta(name);
        String idtype = RpcTypeParser.getNamedValueTidType(prop.getType());
        return NamedValue.create(idtype, value);
    }

    /**
     * Checks the property type even with debug off, unlike the typed accessors that use set().
     */
    public void setNamedValue(String name, NamedValue value) {
        checkNamedValueProp(name);
        this.put(name, value);
    }

    public Long getEntityKey(String name) {
        return (Long) get(name, "entitykey");
    }

    public void setEntityKey(String name, Long value) {
        set(name, value, "entitykey");
    }

    /**
     * Every declared property gets a key, even when its default is null.
     */
    private void initValueStore(Map<String, RpcPropertyMeta> metaProps) throws JsonRpcException {
        for (RpcPropertyMeta prop : metaProps.values()) {
            this.put(prop.getName(), createDefaultValue(prop));
        }
    }

    private static Object createDefaultValue(RpcPropertyMeta prop) throws JsonRpcException {
        // The tests run in this order, so a type matching several predicates takes the first
        // branch. Each call makes new containers, so instances never share a list or map.
        return RpcTypeParser.isManyList(prop.getType()) ? createManyList(prop)
                : RpcTypeParser.isList(prop.getType()) ? new ArrayList<>()
                : RpcTypeParser.isMap(prop.getType()) ? new HashMap<>()
                : prop.getDefaultValue();
    }

    private static ManyList createManyList(RpcPropertyMeta prop) throws JsonRpcException {
        String typeName = RpcTypeParser.getManyListItemType(prop.getType());
        return ManyList.create(typeName);
    }

    /**
     * No conversion is done: the given object is stored as is, and with debug off neither the name
     * nor the type is checked.
     */
    private void set(String name, Object value, String type) {
        checkPropDefined(name, type);
        this.put(name, value);
    }

    private Object get(String name, String type) {
        checkPropDefined(name, type);
        return super.get(name);
    }

    /**
     * An exact string compare: getInt on a property typed "lookup" throws even though both values
     * are Integer.
     */
    private void checkPropDefined(String name, String type) {
        if (RpcFacade.sDebug) {
            RpcPropertyMeta prop = getPropertyMeta(name);
            checkPropertyType(type, prop);
        }
    }

    private RpcPropertyMeta getPropertyMeta(String name) {
        Map<String, RpcPropertyMeta> props = mMeta.getProps();
        RpcPropertyMeta prop = props.get(name);
        if (prop == null) {
            // Thrown even with debug off for accessors that call this directly, such as the
            // named-value ones.
            throw new NoSuchRpcPropertyException(name);
        }
        return prop;
    }

    public Boolean getBoolean(String name) {
        return (Boolean) this.get(name, "bool");
    }


    public void setBoolean(String name, Boolean value) {
        set(name, value, "bool");
    }

    public ManyList getManyList(String name) {
        if (RpcFacade.sDebug)
            this.checkManyListProp(name);
        return (ManyList) this.get(name);
    }

    @SuppressWarnings("unchecked")
	public <T> List<T> getList(String name) {
        if (RpcFacade.sDebug)
            this.checkListProp(name);
        return (List<T>) this.get(name);
    }

    @SuppressWarnings("unchecked")
	public <K,V> Map<K,V> getMap(String name) {
        if (RpcFacade.sDebug)
            this.checkMapProp(name);
        return (Map<K,V>) this.get(name);
    }

    /**
     * A null value passes the check, so only the property's declared type is tested here.
     */
    public RpcObject getRpcObject(String name) throws JsonRpcException {
        checkRpcObjectType(name, null);
        return (RpcObject) get(name);
    }

    public void setRpcObject(String name, RpcObject value) throws JsonRpcException {
        checkRpcObjectType(name, value);
        this.put(name, value);
    }

    private void checkPropertyType(String type, RpcPropertyMeta prop) {
        if (!prop.getType().equals(type))
            throw new InvalidPropertyValueException(String.format(
                    "Type: %s, prop: %s, prop type: %s, access type: %s",
                    mMeta.getName(), prop.getName(), prop.getType(), type));
    }

    private void checkListProp(String listProp) {
        RpcPropertyMeta propMeta = getPropertyMeta(listProp);
        if (!RpcTypeParser.isList(propMeta.getType())) {
            throw new InvalidPropertyValueException(String.format(
                    "Property '%s' is '%s', not List",
                    listProp, propMeta.getType()));
        }
    }

    private void checkMapProp(String mapProp) {
        RpcPropertyMeta propMeta = getPropertyMeta(mapProp);
        if (!RpcTypeParser.isMap(propMeta.getType())) {
            throw new InvalidPropertyValueException(String.format(
                    "Property '%s' is '%s', not Map",
                    mapProp, propMeta.getType()));
        }
    }

    private void checkManyListProp(String mlProp) {
        RpcPropertyMeta propMeta = getPropertyMeta(mlProp);
        if (!RpcTypeParser.isManyList(propMeta.getType())) {
            throw new InvalidPropertyValueException(String.format(
                    "Property '%s' is '%s', not ManyList",
                    mlProp, propMeta.getType()));
        }
    }

    private void checkRpcObjectType(String name, RpcObject value) throws JsonRpcException {
        if (RpcFacade.sDebug) {
            RpcPropertyMeta prop = getPropertyMeta(name);
            String propType = prop.getType();
            if (!RpcTypeParser.isRpcObject(propType)) {
                throw new InvalidPropertyValueException(String.format(
                        "Property '%s' is '%s', not rpc object",
                        name, propType));
            }
            // The property's type string is used as the object path, so this lookup may make a
            // server call. The value must carry that same cached meta instance, not just an equal
            // one.
            RpcObjectMeta propMeta = RpcObjectMeta.get(propType);
            if (value != null && propMeta != value.mMeta) {
                throw new InvalidPropertyValueException(String.format(
                        "Property '%s' only accept object '%s'",
                        name, propType));
            }
        }
    }

    private void checkNamedValueProp(String name) {
        RpcPropertyMeta prop = getPropertyMeta(name);
        if (!RpcTypeParser.isNamedValue(prop.getType())) {
            throw new InvalidPropertyValueException(String.format(
                    "Type: %s, prop: %s, prop type: %s, is not namedvalue",
                    mMeta.getName(), prop.getName(), prop.getType()));
        }
    }

    /**
     * Fills values positionally: the i-th property of the meta takes element i of tableRow.
     */
    static RpcObject create(RpcObjectMeta objMeta, JSONArray tableRow)
            throws JsonRpcException {

        RpcObject result = new RpcObject(objMeta);

        // The cast requires the meta's property map to be a LinkedHashMap, whose iteration order
        // fixes the column order.
        LinkedHashMap<String, RpcPropertyMeta> props = (LinkedHashMap<String, RpcPropertyMeta>) objMeta.getProps();
        int index = 0;
        for (RpcPropertyMeta prop : props.values()) {
            String propName = prop.getName();
            // Example: properties a and b with row [5, null] give a = fromJson(5, type of a) and b
            // = null, with no conversion for null.
            Object value = Helper.get(tableRow, index++);
            // 只对非null值做类型转换（兼容server送null）
            if (value != null) {
                value = RpcTypeParser.fromJson(value, prop.getType());
            }
            result.put(propName, value);
        }

        // Snapshot so a freshly loaded row reports no changes.
        result.acceptChanges();

        return result;
    }

    JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();

        for (Map.Entry<String, Object> e : entrySet()) {
            RpcPropertyMeta prop = mMeta.getProps().get(e.getKey());
            Object value = e.getValue();
            // 值等于缺省设置，不需要发送。
            if (!equalToDefaultValue(prop, value)) {
                value = RpcTypeParser.toJson(value);

                result.put(e.getKey(), value);
            }
        }

        return result;
    }

    void acceptChanges() {
        // The copy is shallow, so lists and maps are shared with the live object.
        mBackup = new HashMap<>(this);

        for (RpcPropertyMeta prop : mMeta.getProps().values()) {
            // ManyList properties keep their own change state, so each one is snapshotted too.
            if (RpcTypeParser.isManyList(prop.getType()))
                getManyList(prop.getName()).acceptChanges();
        }
    }

    boolean isModified() {
        // Compares values with equals against the shallow backup: replacing a value counts as a
        // change, but an element added to a list held in both maps does not.
        return !super.equals(mBackup);
    }

    @Override
    public boolean equals(Object o) {
        // Two objects with the same values are still different; hashCode stays content-based, so
        // it changes when values change.
        return o == this;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    private static boolean equalToDefaultValue(RpcPropertyMeta prop, Object value) {
        Object defaultValue = prop.getDefaultValue();
        // Both null count as equal through ==; a null default with a non-null value does not.
        return (defaultValue == value) ? true : (defaultValue == null ? false : defaultValue.equals(value));
    }
}
