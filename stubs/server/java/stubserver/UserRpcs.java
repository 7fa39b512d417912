package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The logged-in user's own methods: the app's role schema and the password change. */
final class UserRpcs {
    private UserRpcs() {
    }

    static void register(StubServer s) {
        // Content is the JSON of the user's home type and home and work function codes
        s.register("/MainSystem/B3_ZhongHui/Rpcs/MobileAppSchemaRpc/Load", c -> {
            JsonObject content = new JsonObject();
            content.add("Homepage", c.user.get("Homepage"));
            content.add("Work", c.user.get("Work"));
            JsonObject schema = new JsonObject();
            schema.addProperty("Content", content.toString());
            return schema;
        });
        s.register("/MainSystem/MainSystem/Rpcs/UserRpc/ChangePassword", c -> {
            if (!c.user.get("password").getAsString().equals(c.str(0))) {
                throw new StubServer.RpcError(1, "原密码错误");
            }
            c.user.addProperty("password", c.str(1));
            return new JsonPrimitive(true);
        });
    }
}
