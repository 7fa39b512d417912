package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/** The placement and depletion plan of an area, worked out from the batches of its farms. */
final class BreedPlanRpcs {
    private BreedPlanRpcs() {
    }

    static void register(StubServer s) {
        // 上鸡: batches placed on or after the day; 出栏: batches planned out on or after the day.
        // One group a date with its farms' house counts and their total.
        s.register("/MainSystem/B3_ZhongHui/Rpcs/BreedReportRpc/QueryBreedPlanFactoryInfo", c -> {
            String dateField = "上鸡".equals(c.str(0)) ? "PlaceDate" : "PlanOutDate";
            LocalDate from = StubServer.day(c.date(2));
            Map<LocalDate, JsonObject> groups = new TreeMap<>();
            for (JsonElement e : s.table("batches")) {
                JsonObject batch = e.getAsJsonObject();
                JsonObject farm = s.find("units", batch.get("BreedFactory_ID").getAsLong());
                if (!batch.has(dateField) || farm.get("WeatherArea_ID").getAsLong() != c.lng(1)) {
                    continue;
                }
                LocalDate day = StubServer.day(StubServer.parseDate(batch.get(dateField)));
                if (day.isBefore(from)) {
                    continue;
                }
                JsonObject group = groups.computeIfAbsent(day, d -> {
                    JsonObject g = new JsonObject();
                    g.add("Date", StubServer.date(StubServer.midnight(d)));
                    g.addProperty("Number", 0);
                    g.add("Details", new JsonArray());
                    return g;
                });
                int houses = batch.getAsJsonArray("Houses").size();
                JsonObject detail = new JsonObject();
                detail.add("BreedFactory_Name", farm.get("Name"));
                detail.addProperty("Number", houses);
                if (batch.has("FoodFactory_ID")) {
                    detail.add("TakeAwayFoodFactory", s.find("units", batch.get("FoodFactory_ID").getAsLong()).get("Name"));
                }
                group.getAsJsonArray("Details").add(detail);
                group.addProperty("Number", group.get("Number").getAsInt() + houses);
            }
            JsonArray out = new JsonArray();
            groups.values().forEach(out::add);
            return out;
        });
    }
}
