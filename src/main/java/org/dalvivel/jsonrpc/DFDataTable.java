/*
 * Holds one table result as three parts: column metadata keyed by name, the list of row objects
 * and an optional summary row. All three are handed in at construction, and the getters return
 * those same references.
 */
package org.dalvivel.jsonrpc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DFDataTable {
	
	DFDataTable(){		
		// The no-argument form starts with an empty column map, an empty row list and a null
		// summary row, so getSumRow can return null.
		this(new HashMap<String, RpcPropertyMeta>(), new ArrayList<RpcObject>(), null);
	}
	
	DFDataTable(Map<String, RpcPropertyMeta> columns, List<RpcObject> rows, RpcObject sumRow){
		mColumns = columns;
		mRows = rows;
		mSumRow = sumRow;
	}
	
	/**
	 * 返回表各列的信息
	 */
	public Map<String, RpcPropertyMeta> getColumns(){
		return mColumns;
	}
	
	/**
	 * 返回表的行数据
	 */
	public List<RpcObject> getRows() {
		return mRows;
	}

	/**
	 * 返回表的汇总行
	 */
	public RpcObject getSumRow() {
		return mSumRow;
	}
	
	private Map<String, RpcPropertyMeta> mColumns;
	private List<RpcObject> mRows;
	private RpcObject mSumRow;
}
