package org.dalvivel.jsonrpc;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static state from test to test, where a device starts a new process: this
 * puts RpcFacade back as a new process has it (not inited, logged out, no cookies).
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void reset() throws ReflectiveOperationException {
        set(RpcFacade.class, "sContext", null);
        set(RpcFacade.class, "sKeepSession", null);
        set(RpcFacade.class, "sUsername", "");
        set(RpcFacade.class, "sPasswd", null);
        set(Class.forName(RpcFacade.class.getName() + "$KeepSession"), "handler", null);
        HttpJsonRpcClient.sCookieStore.clear();
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
