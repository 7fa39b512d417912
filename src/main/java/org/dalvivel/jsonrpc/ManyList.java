/*
 * A list of RpcObjects that also records which items were added and which were removed since
 * creation or the last acceptChanges. Each add or set records the item as new; each remove, clear
 * or set records the dropped item as deleted; an item that goes back the other way cancels its
 * earlier record instead. toJson splits the current items into modified and unmodified ones and
 * writes _data, _new, _deleted and _modified, leaving out empty groups.
 */
package org.dalvivel.jsonrpc;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一对多对象的包装
 */
public final class ManyList extends ArrayList<RpcObject> {
	/**
	 * itemMeta is the type every added item must have, checked only while RpcFacade.sDebug is on.
	 */
	public ManyList(RpcObjectMeta itemMeta) {
		mItemMeta = itemMeta;		
	}
	
	public static ManyList create(String objPath) throws JsonRpcException{
		return new ManyList(RpcObjectMeta.get(objPath));
	}
	
	@Override
	public void add(int index, RpcObject object) {
		checkMetaType(object);

		addNew(object);
		super.add(index, object);
	}

	

	@Override
	public boolean add(RpcObject object) {
		checkMetaType(object);

		addNew(object);
		return super.add(object);
	}

	@Override
	public boolean addAll(Collection<? extends RpcObject> collection) {
		checkMetaTypes(collection);

		addNewObjects(collection);
		return super.addAll(collection);
	}

	@Override
	public boolean addAll(int location, Collection<? extends RpcObject> collection) {
		checkMetaTypes(collection);

		addNewObjects(collection);
		return super.addAll(location, collection);
	}

	@Override
	public void clear() {
		// Each current item is recorded as deleted before the storage is emptied, since afterwards
		// there is nothing left to iterate.
		for (RpcObject item : this) {
			addDeleted(item);
		}
		
		super.clear();
	}

	@Override
	public RpcObject remove(int index) {
		RpcObject result = super.remove(index);
		addDeleted(result);
		
		return result;
	}

	@Override
	public boolean remove(Object object) {
		// Goes through remove(int) so that the item is recorded as deleted; indexOf uses equals,
		// so the first equal item is the one removed.
		int index = indexOf(object);
		if (index < 0) {
			return false;
		}
		remove(index);
		return true;
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		// Each item in [fromIndex, toIndex) is recorded before the range is dropped.
		for (int i = fromIndex; i < toIndex; i++) {
			addDeleted(get(i));
		}
		
		super.removeRange(fromIndex, toIndex);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		// Always thrown, so neither bulk method removes or records anything.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		throw new UnsupportedOperationException();
	}

	@Override
	public RpcObject set(int index, RpcObject object) {
		// The old item counts as deleted and the new one as new. Setting the same object again
		// records it as deleted and then cancels that record, so both records keep their
		// membership.
		RpcObject result = super.set(index, object);
		addDeleted(result);
		addNew(object);
		
		return result;
	}

	private void addNewObjects(Collection<? extends RpcObject> collection) {
		for (RpcObject item : collection) {
			addNew(item);
		}
	}

	private void addNew(RpcObject object) {
		// An item removed earlier and now added again is taken off the deleted list instead of
		// being marked new; remove uses equals and drops one occurrence.
		if(mDeletedItems.remove(object) == false){
			mNewItems.add(object);
		}
	}

	private void addDeleted(RpcObject object) {
		// Removing an item added since the last acceptChanges just cancels its new record, so it
		// never appears under _deleted.
		if(mNewItems.remove(object) == false){
			mDeletedItems.add(object);
		}
	}

	JSONObject toJson() throws JSONException {
		JSONObject result = new JSONObject();
		
		// first holds the modified items and second the unmodified ones, both excluding items
		// currently in the new list.
		Pair<Collection<RpcObject>, Collection<RpcObject>> changedUnChanged = getChangedUnChangedItems();
		
		putArrayField(result, "_data", changedUnChanged.second);
		putArrayField(result, "_new", getNewItems());
		putArrayField(result, "_deleted", getDeletedItems());
		putArrayField(result, "_modified", changedUnChanged.first);
		
		return result;
	}

	private static void putArrayField(JSONObject result, String fieldName, Collection<RpcObject> list) throws JSONException {
		// Empty groups are left out, so a list with no items and no recorded changes serializes to
		// {}.
		if(list.isEmpty() == false){
			result.put(fieldName, RpcTypeParser.toJson(list));
		}
	}

	private void checkMetaTypes(Collection<? extends RpcObject> collection) {
		// Checks run only in debug mode; otherwise items of any type are accepted.
		if(RpcFacade.sDebug){
			for (RpcObject rpcObject : collection) {
				checkMetaType(rpcObject);
			}
		}
	}

	private void checkMetaType(RpcObject object) {
		if(RpcFacade.sDebug){
			RpcObjectMeta objMeta = object.getMeta();
			// Metas are compared by identity, so an equal but distinct meta object still counts as
			// a mismatch.
			if(objMeta != mItemMeta){
				throwMetaMisMatchError(objMeta);
			}
		}
	}

	private void throwMetaMisMatchError(RpcObjectMeta objMeta) {
		String msg = "RpcObject %s can not add to %s ManyList";
		msg = String.format(msg, objMeta.getName(), mItemMeta.getName());
		throw new IllegalArgumentException(msg);
	}

	Collection<RpcObject> getNewItems(){
		return mNewItems;
	}
	
	Collection<RpcObject> getDeletedItems(){
		return mDeletedItems;
	}
	
	/**
	 * 获取变更数据和未发生变更的数据
	 */
	Pair<Collection<RpcObject>, Collection<RpcObject>> getChangedUnChangedItems() {
		ArrayList<RpcObject> changed = new ArrayList<RpcObject>();
		ArrayList<RpcObject> unchanged = new ArrayList<RpcObject>();
		
		for (RpcObject item : this) {
			// New items are skipped because they go under _new; for example, with A new, B
			// modified and C unchanged, changed is [B] and unchanged is [C].
			if(isNewObject(item)) continue;
			
			if(item.isModified() == false){
				unchanged.add(item);
			} else {
				changed.add(item);				
			}			
		}
				
		return new Pair<Collection<RpcObject>, Collection<RpcObject>>(changed, unchanged);		
	}

	void acceptChanges() {
		// Clears both records and resets each item's own change state through its acceptChanges,
		// so the next toJson has no _new or _deleted part until the list changes again.
		mNewItems.clear();
		mDeletedItems.clear();
		
		for (RpcObject obj : this) {
			obj.acceptChanges();
		}
	}

	private boolean isNewObject(RpcObject item) {
		return mNewItems.contains(item);
	}

	private final ArrayList<RpcObject> mNewItems = new ArrayList<RpcObject>(); 
	private final ArrayList<RpcObject> mDeletedItems = new ArrayList<RpcObject>();
	private final RpcObjectMeta mItemMeta;
}
