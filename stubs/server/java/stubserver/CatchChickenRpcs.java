package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Chicken-catching logs (table "catchLogs"): who scanned which farm's code, and when. */
final class CatchChickenRpcs {
    private CatchChickenRpcs() {
    }

    static void register(StubServer s) {
        // the scanned code names a farm; the log is the logged-in employee's, now
        s.register("/MainSystem/B3_ZhongHui/Rpcs/CatchChickenLogRpc/Insert", c -> {
            JsonObject farm = null;
            for (JsonElement e : s.table("units")) {
                String kind = e.getAsJsonObject().get("Kind").getAsString();
                if (e.getAsJsonObject().get("Code").getAsString().equals(c.str(0))
                        && (kind.equals("商品鸡场") || kind.equals("种鸡场"))) {
                    farm = e.getAsJsonObject();
                }
            }
            if (farm == null) {
                throw new StubServer.RpcError(1, "不是养殖场的二维码: " + c.str(0));
            }
            long now = System.currentTimeMillis();
            JsonObject log = new JsonObject();
            log.addProperty("ID", s.nextId("catchLogs"));
            log.add("Employee_ID", c.user.get("ID"));
            log.add("Employee_Name", c.user.get("name"));
            log.add("Employee_HandPhone", c.user.get("HandPhone"));
            log.add("BreedFactory_ID", farm.get("ID"));
            log.add("Time", StubServer.date(now));
            log.add("CreateTime", StubServer.date(now));
            s.table("catchLogs").add(log);
            return view(s, log);
        });
        // Where: BreedFactory_ID, and Time (epoch s) for the day of the catch
        s.register("/MainSystem/B3_ZhongHui/Rpcs/CatchChickenLogRpc/Query", c -> {
            JsonObject q = c.obj(0);
            JsonObject where = q.has("Where") ? q.getAsJsonObject("Where") : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("catchLogs")) {
                JsonObject log = e.getAsJsonObject();
                boolean farm = !where.has("BreedFactory_ID")
                        || log.get("BreedFactory_ID").getAsLong() == where.get("BreedFactory_ID").getAsLong();
                boolean day = !where.has("Time") || StubServer.day(StubServer.parseDate(log.get("Time")))
                        .equals(StubServer.day(where.get("Time").getAsLong() * 1000));
                if (farm && day) {
                    rows.add(view(s, log));
                }
            }
            return StubServer.page(rows, q);
        });
    }

    private static JsonObject view(StubServer s, JsonObject log) throws StubServer.RpcError {
        JsonObject out = log.deepCopy();
        out.add("BreedFactory_Name", s.find("units", log.get("BreedFactory_ID").getAsLong()).get("Name"));
        return out;
    }
}
