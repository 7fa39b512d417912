/*
 * Declares one conversion from a value parsed from JSON.
 */
package org.dalvivel.jsonrpc;

interface RpcType {
    Object fromJson(Object value);
}
