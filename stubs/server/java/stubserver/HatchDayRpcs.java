package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** The hatchery's daily report: its incubation lots (table "hatchLots") set in a date range. */
final class HatchDayRpcs {
    private HatchDayRpcs() {
    }

    static void register(StubServer s) {
        // lots set at the hatchery from the start day to the end day, each with the flock's week age
        // and the share of live and dead embryos among the eggs set
        s.register("/MainSystem/B3_ZhongHui/Rpcs/HatchDayReportRpc/QueryHatchingStoreDetails", c -> {
            LocalDate start = StubServer.day(c.date(1));
            LocalDate end = StubServer.day(c.date(2));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("hatchLots")) {
                JsonObject lot = e.getAsJsonObject();
                long set = StubServer.parseDate(lot.get("IncubateDate"));
                LocalDate day = StubServer.day(set);
                if (lot.get("Hatchery_ID").getAsLong() != c.lng(0) || day.isBefore(start) || day.isAfter(end)) {
                    continue;
                }
                JsonObject batch = s.find("batches", lot.get("Batch_ID").getAsLong());
                long age = ChronoUnit.DAYS.between(StubServer.day(StubServer.parseDate(batch.get("PlaceDate"))), day);
                BigDecimal number = lot.get("Number").getAsBigDecimal();
                int survival = lot.get("Survival").getAsInt();
                int dead = lot.get("Dead").getAsInt();
                JsonObject info = new JsonObject();
                info.add("HatchIncubateDate", StubServer.date(set));
                info.add("BreedFactory_Name", s.find("units", batch.get("BreedFactory_ID").getAsLong()).get("Name"));
                info.addProperty("WeekAge", age / 7 + "周");
                info.addProperty("HatchIncubateNumber", number);
                info.addProperty("NumberSurvival_HatchDownTray", survival);
                info.addProperty("NumberDead_HatchDownTray", dead);
                // every live embryo moved to the hatcher is counted as a chick to come
                info.addProperty("Number_HatchChickOut_Estimated", survival);
                info.addProperty("SurvivalyRate", BigDecimal.valueOf(survival).divide(number, 4, RoundingMode.HALF_UP));
                info.addProperty("DeadRate", BigDecimal.valueOf(dead).divide(number, 4, RoundingMode.HALF_UP));
                out.add(info);
            }
            return out;
        });
    }
}
