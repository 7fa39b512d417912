package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** Weigh slips (table "weighs"): a day's slips, one slip with its details, its weights, its approval. */
final class WeighRpcs {
    private WeighRpcs() {
    }

    static void register(StubServer s) {
        // the slips dated that day, with OnlySelfCar only those of the user's own car, one page
        s.register("/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/AppList", c -> {
            JsonObject q = c.obj(0);
            long day = StubServer.parseDate(q.get("Date"));
            boolean onlySelfCar = q.has("OnlySelfCar") && q.get("OnlySelfCar").getAsBoolean();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("weighs")) {
                JsonObject slip = e.getAsJsonObject();
                boolean ofDay = StubServer.day(StubServer.parseDate(slip.get("Date"))).equals(StubServer.day(day));
                if (ofDay && (!onlySelfCar || slip.get("Car_Name").equals(c.user.get("Car_Name")))) {
                    rows.add(view(s, slip));
                }
            }
            // the same paging as a query's, under this object's names
            JsonObject paging = new JsonObject();
            if (q.has("PageSize")) {
                paging.add("PageSize", q.get("PageSize"));
            }
            if (q.has("PageIndex")) {
                paging.add("CurrentPageIndex", q.get("PageIndex"));
            }
            return StubServer.page(rows, paging);
        });
        // a slip always has a detail to write the weights on
        s.register("/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/Load", c -> {
            JsonObject slip = s.find("weighs", c.lng(0));
            JsonArray details = slip.getAsJsonArray("Detail");
            if (details.size() == 0) {
                JsonObject detail = new JsonObject();
                detail.addProperty("ID", nextDetailId(s));
                details.add(detail);
            }
            return view(s, slip);
        });
        // the Detail diff: changed items by ID take their weights, new ones are added, deleted ones go
        s.register("/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/Update", c -> {
            JsonObject weigh = c.obj(0);
            JsonObject slip = s.find("weighs", weigh.get("ID").getAsLong());
            JsonArray details = slip.getAsJsonArray("Detail");
            JsonObject diff = weigh.has("Detail") ? weigh.getAsJsonObject("Detail") : new JsonObject();
            for (String part : new String[]{"_data", "_modified"}) {
                for (JsonElement e : items(diff, part)) {
                    JsonObject detail = detail(details, e.getAsJsonObject().get("ID"));
                    if (detail != null) {
                        copyWeights(e.getAsJsonObject(), detail);
                    }
                }
            }
            for (JsonElement e : items(diff, "_new")) {
                JsonObject detail = new JsonObject();
                detail.addProperty("ID", nextDetailId(s));
                copyWeights(e.getAsJsonObject(), detail);
                details.add(detail);
            }
            for (JsonElement e : items(diff, "_deleted")) {
                details.remove(detail(details, e.getAsJsonObject().get("ID")));
            }
            return view(s, slip);
        });
        s.register("/MainSystem/B3PoultryBreed/Rpcs/WeighRpc/Check", c -> {
            s.find("weighs", c.lng(0)).addProperty("BillState", 1);
            return new JsonPrimitive(true);
        });
    }

    /** The slip as the client reads it: its farm's name, the details as a one-to-many list. */
    private static JsonObject view(StubServer s, JsonObject slip) throws StubServer.RpcError {
        JsonObject out = slip.deepCopy();
        out.add("BreedFactory_Name", s.find("units", slip.get("BreedFactory_ID").getAsLong()).get("Name"));
        JsonObject many = new JsonObject();
        many.add("_data", out.remove("Detail"));
        out.add("Detail", many);
        return out;
    }

    private static JsonArray items(JsonObject diff, String part) {
        return diff.has(part) ? diff.getAsJsonArray(part) : new JsonArray();
    }

    private static JsonObject detail(JsonArray details, JsonElement id) {
        for (JsonElement e : details) {
            if (id != null && e.getAsJsonObject().get("ID").getAsLong() == id.getAsLong()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void copyWeights(JsonObject from, JsonObject to) {
        for (String name : new String[]{"GrossWeight", "Tare"}) {
            if (from.has(name)) {
                to.add(name, from.get(name));
            }
        }
    }

    private static long nextDetailId(StubServer s) {
        long max = 0;
        for (JsonElement slip : s.table("weighs")) {
            for (JsonElement d : slip.getAsJsonObject().getAsJsonArray("Detail")) {
                max = Math.max(max, d.getAsJsonObject().get("ID").getAsLong());
            }
        }
        return max + 1;
    }
}
