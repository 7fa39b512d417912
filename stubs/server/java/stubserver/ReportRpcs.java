package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The report methods, worked out from the records: the broiler overview, areas, farm and house
 * reports (BreedReportRpc, DayProductReportRpc) from the farms, houses, batches and the stored
 * daily reports (dayProducts), and the parent-stock reports (HatchReportRpc) from the parent
 * houses' daily figures (parentDays: a house's female and male deaths and culls, the hens' feed in
 * kg, their hours at the feeder, the eggs and their weight in kg). Rates are fractions.
 */
final class ReportRpcs {
    private static final String ZH = "/MainSystem/B3_ZhongHui/Rpcs/";
    /** A parent-stock flock lays from its 25th week of age on; before that it is rearing. */
    private static final long LAYING_AGE = 24 * 7;

    private ReportRpcs() {
    }

    static void register(StubServer s) {
        s.register(ZH + "BreedReportRpc/CountInfo", c -> houseCounts(s, null));
        s.register(ZH + "BreedReportRpc/AreaCountInfo", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("weatherAreas")) {
                JsonObject row = houseCounts(s, e.getAsJsonObject().get("ID").getAsLong());
                row.add("WeatherArea_ID", e.getAsJsonObject().get("ID"));
                row.add("WeatherArea_Name", e.getAsJsonObject().get("Name"));
                out.add(row);
            }
            return out;
        });
        s.register(ZH + "BreedReportRpc/BreedFactoryDetails", c -> {
            LocalDate today = LocalDate.now(StubServer.ZONE);
            JsonArray out = new JsonArray();
            for (JsonObject farm : units(s, "商品鸡场", c.lng(0))) {
                JsonObject batch = s.liveBatch(farm.get("ID").getAsLong(), StubServer.midnight(today));
                JsonObject row = copy(farm, "ID", "Name", "Contact");
                row.addProperty("Empty", batch == null);
                if (batch != null) {
                    row.add("PlanOutDate", batch.get("PlanOutDate"));
                }
                // the next planned placement
                for (JsonObject b : batches(s, farm)) {
                    if (day(b.get("PlaceDate")).isAfter(today) && (!row.has("PlanInDate")
                            || day(b.get("PlaceDate")).isBefore(day(row.get("PlanInDate"))))) {
                        row.add("PlanInDate", b.get("PlaceDate"));
                    }
                }
                out.add(row);
            }
            return out;
        });
        s.register(ZH + "DayProductReportRpc/GetAllWeatherAreas", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("weatherAreas")) {
                out.add(copy(e.getAsJsonObject(), "ID", "Name"));
            }
            return out;
        });
        s.register(ZH + "DayProductReportRpc/BreedFactoryReportListView", c -> {
            LocalDate day = StubServer.day(c.date(1));
            JsonArray out = new JsonArray();
            for (JsonObject farm : units(s, "商品鸡场", c.lng(0))) {
                List<JsonObject> reports = batchReports(s, farm.get("ID").getAsLong(), 0, day);
                if (reports.isEmpty()) {
                    continue;
                }
                JsonObject batch = s.find("batches", reports.get(0).get("Batch_ID").getAsLong());
                JsonArray details = new JsonArray();
                // the last seven days up to the day
                for (JsonObject report : reports.subList(Math.max(0, reports.size() - 7), reports.size())) {
                    int die = 0, obsolete = 0;
                    for (JsonElement d : report.getAsJsonArray("Details")) {
                        die += (int) num(d, "DieNumber");
                        obsolete += (int) num(d, "Obsolete");
                    }
                    int placed = placed(batch, 0, "Number");
                    int live = placed - lost(s, batch, 0, day(report.get("Date")));
                    JsonObject slot = new JsonObject();
                    slot.add("Days", report.getAsJsonArray("Details").get(0).getAsJsonObject().get("Days"));
                    slot.addProperty("DieNumber", die);
                    slot.addProperty("ObsoleteNumber", obsolete);
                    slot.addProperty("LiveNumber", live);
                    slot.addProperty("LiveRate", rate(live, placed));
                    details.add(slot);
                }
                JsonObject row = copy(farm, "ID", "Name");
                row.add("Details", details);
                out.add(row);
            }
            return out;
        });
        s.register(ZH + "DayProductReportRpc/DetailListView", c -> {
            LocalDate day = StubServer.day(c.date(1));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("dayProducts")) {
                JsonObject report = e.getAsJsonObject();
                if (report.get("BreedFactory_ID").getAsLong() != c.lng(0) || !day(report.get("Date")).equals(day)) {
                    continue;
                }
                JsonObject batch = s.find("batches", report.get("Batch_ID").getAsLong());
                for (JsonElement d : report.getAsJsonArray("Details")) {
                    long house = d.getAsJsonObject().get("House_ID").getAsLong();
                    // the house is the row's key for its trend chart (HouseView)
                    JsonObject row = copy(d.getAsJsonObject(), "Days", "DieNumber", "Obsolete", "WaterIntake", "Weight");
                    row.addProperty("ID", house);
                    row.add("House_Name", s.find("houses", house).get("Name"));
                    row.add("BiologicalAsset_Name", batch.get("Name"));
                    int placed = placed(batch, house, "Number");
                    row.addProperty("LiveRate", rate(placed - lost(s, batch, house, day), placed));
                    out.add(row);
                }
            }
            return out;
        });
        // id is a house (a row of DetailListView), or 0 for the whole farm of the user
        s.register(ZH + "DayProductReportRpc/HouseView", c -> {
            long house = c.lng(0);
            String series = c.str(1);
            if (!series.equals("死淘") && !series.equals("饮水") && !series.equals("体重")) {
                throw new StubServer.RpcError(1, "没有这个指标: " + series);
            }
            long farm = house == 0 ? c.user.get("BreedFactory_ID").getAsLong() : 0;
            JsonArray out = new JsonArray();
            for (JsonObject report : batchReports(s, farm, house, LocalDate.now(StubServer.ZONE))) {
                double sum = 0;
                int n = 0;
                JsonElement days = null;
                for (JsonElement d : report.getAsJsonArray("Details")) {
                    if (house == 0 || d.getAsJsonObject().get("House_ID").getAsLong() == house) {
                        sum += series.equals("死淘") ? num(d, "DieNumber") + num(d, "Obsolete")
                                : num(d, series.equals("饮水") ? "WaterIntake" : "Weight");
                        n++;
                        days = d.getAsJsonObject().get("Days");
                    }
                }
                // a farm's deaths and culls add up; its water and weight are the houses' mean
                if (n > 0) {
                    out.add(point(days.getAsLong(), series.equals("死淘") ? sum : sum / n));
                }
            }
            return out;
        });

        s.register(ZH + "HatchReportRpc/HouseTypeCount", c -> {
            List<Flock> flocks = flocks(s, LocalDate.now(StubServer.ZONE));
            int[] count = new int[3];
            for (JsonElement e : s.table("houses")) {
                long house = e.getAsJsonObject().get("ID").getAsLong();
                if (s.find("units", e.getAsJsonObject().get("BreedFactory_ID").getAsLong()).get("Kind").getAsString().equals("种鸡场")) {
                    count[status(flocks, house)]++;
                }
            }
            JsonArray out = new JsonArray();
            for (int status = 0; status < 3; status++) {
                JsonObject row = new JsonObject();
                row.addProperty("Status", status);
                row.addProperty("Number", count[status]);
                out.add(row);
            }
            return out;
        });
        for (int view = 0; view < 3; view++) {
            int status = view;
            s.register(ZH + "HatchReportRpc/BreedFactoryCountView" + view, c -> farmsInStatus(s, status));
        }
        for (int phase = 1; phase <= 2; phase++) {
            boolean laying = phase == 2;
            s.register(ZH + "HatchReportRpc/BatchTotalCount" + phase, c -> batchTotals(s, StubServer.day(c.date(0)), laying));
            s.register(ZH + "HatchReportRpc/HouseTotalInfoCount" + phase, c -> houseTotals(s, StubServer.day(c.date(0)), c.lng(1), laying));
        }
        s.register(ZH + "HatchReportRpc/HouseView1", c -> {
            LocalDate day = StubServer.day(c.date(0));
            String series = c.str(2);
            JsonArray out = new JsonArray();
            for (Flock f : flocks(s, day)) {
                if (f.house != c.lng(1)) {
                    continue;
                }
                for (JsonObject r : f.figures(s, day)) {
                    LocalDate date = day(r.get("Date"));
                    int females = f.left(s, date, "Female");
                    if (series.equals("母死淘")) {
                        out.add(point(f.age(date), num(r, "FemaleDie") + num(r, "FemaleCull")));
                    } else if (series.equals("母只料量")) {
                        out.add(point(f.age(date), num(r, "Feed") * 1000 / females));
                    } else if (series.equals("产蛋率") && r.has("Eggs")) {
                        out.add(point(f.age(date), num(r, "Eggs") * 100 / females));
                    }
                }
            }
            return out;
        });
    }

    // ---- broiler farms ----

    /** Houses, stocked and empty houses and live birds of the broiler farms (of one area). */
    private static JsonObject houseCounts(StubServer s, Long area) {
        LocalDate today = LocalDate.now(StubServer.ZONE);
        int houses = 0, stocked = 0, birds = 0;
        for (JsonObject farm : units(s, "商品鸡场", area)) {
            JsonObject batch = s.liveBatch(farm.get("ID").getAsLong(), StubServer.midnight(today));
            for (JsonElement e : s.table("houses")) {
                long house = e.getAsJsonObject().get("ID").getAsLong();
                if (e.getAsJsonObject().get("BreedFactory_ID").equals(farm.get("ID"))) {
                    houses++;
                    int placed = batch == null ? 0 : placed(batch, house, "Number");
                    if (placed > 0) {
                        stocked++;
                        birds += placed - lost(s, batch, house, today);
                    }
                }
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("ZongLan", houses);
        row.addProperty("CunLan", stocked);
        row.addProperty("KongLan", houses - stocked);
        row.addProperty("BreedNumber", birds);
        return row;
    }

    /** The units of a kind, of one area unless area is null. */
    private static List<JsonObject> units(StubServer s, String kind, Long area) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("units")) {
            JsonObject unit = e.getAsJsonObject();
            if (unit.get("Kind").getAsString().equals(kind) && (area == null || unit.get("WeatherArea_ID").getAsLong() == area)) {
                out.add(unit);
            }
        }
        return out;
    }

    private static List<JsonObject> batches(StubServer s, JsonObject farm) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("batches")) {
            if (e.getAsJsonObject().get("BreedFactory_ID").equals(farm.get("ID"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }


    /** The birds (field Number, Female or Male) placed in a house of the batch, or in all for house 0. */
    private static int placed(JsonObject batch, long house, String field) {
        int n = 0;
        for (JsonElement e : batch.getAsJsonArray("Houses")) {
            if (house == 0 || e.getAsJsonObject().get("House_ID").getAsLong() == house) {
                n += e.getAsJsonObject().get(field).getAsInt();
            }
        }
        return n;
    }

    /** Deaths and culls in a house of the batch (all for house 0) by the end of that day. */
    private static int lost(StubServer s, JsonObject batch, long house, LocalDate through) {
        int n = 0;
        for (JsonElement e : s.table("dayProducts")) {
            JsonObject report = e.getAsJsonObject();
            if (report.get("Batch_ID").equals(batch.get("ID")) && !day(report.get("Date")).isAfter(through)) {
                for (JsonElement d : report.getAsJsonArray("Details")) {
                    if (house == 0 || d.getAsJsonObject().get("House_ID").getAsLong() == house) {
                        n += (int) (num(d, "DieNumber") + num(d, "Obsolete"));
                    }
                }
            }
        }
        return n;
    }

    /**
     * The daily reports up to that day, in date order, of the batch of the latest one among those of
     * the farm (any farm for 0) that hold the house (any house for 0).
     */
    private static List<JsonObject> batchReports(StubServer s, long farm, long house, LocalDate through) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement e : s.table("dayProducts")) {
            JsonObject report = e.getAsJsonObject();
            boolean holds = house == 0;
            for (JsonElement d : report.getAsJsonArray("Details")) {
                holds |= d.getAsJsonObject().get("House_ID").getAsLong() == house;
            }
            if (holds && (farm == 0 || report.get("BreedFactory_ID").getAsLong() == farm)
                    && !day(report.get("Date")).isAfter(through)) {
                reports.add(report);
            }
        }
        reports.sort(Comparator.comparing(r -> day(r.get("Date"))));
        if (!reports.isEmpty()) {
            JsonElement batch = reports.get(reports.size() - 1).get("Batch_ID");
            reports.removeIf(r -> !r.get("Batch_ID").equals(batch));
        }
        return reports;
    }

    // ---- parent stock ----

    /** A parent-stock batch in one of its houses. */
    private static final class Flock {
        final JsonObject batch;
        final long house;
        final LocalDate placed;

        Flock(JsonObject batch, long house) {
            this.batch = batch;
            this.house = house;
            this.placed = day(batch.get("PlaceDate"));
        }

        long age(LocalDate day) {
            return ChronoUnit.DAYS.between(placed, day);
        }

        boolean laying(LocalDate day) {
            return age(day) >= LAYING_AGE;
        }

        String week(LocalDate day) {
            return (age(day) / 7 + 1) + "周";
        }

        /** Its daily figures up to that day, in date order. */
        List<JsonObject> figures(StubServer s, LocalDate through) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.table("parentDays")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("Batch_ID").equals(batch.get("ID")) && r.get("House_ID").getAsLong() == house
                        && !day(r.get("Date")).isAfter(through)) {
                    out.add(r);
                }
            }
            out.sort(Comparator.comparing(r -> day(r.get("Date"))));
            return out;
        }

        /** The figures of that very day, or null. */
        JsonObject figuresOn(StubServer s, LocalDate day) {
            List<JsonObject> upTo = figures(s, day);
            JsonObject last = upTo.isEmpty() ? null : upTo.get(upTo.size() - 1);
            return last != null && day(last.get("Date")).equals(day) ? last : null;
        }

        int placed(String sex) {
            return ReportRpcs.placed(batch, house, sex);
        }

        /** Died and culled birds of one sex ("Female" or "Male") by the end of that day. */
        int lost(StubServer s, LocalDate through, String sex) {
            int n = 0;
            for (JsonObject r : figures(s, through)) {
                n += (int) (num(r, sex + "Die") + num(r, sex + "Cull"));
            }
            return n;
        }

        int left(StubServer s, LocalDate through, String sex) {
            return placed(sex) - lost(s, through, sex);
        }
    }

    /** The parent-stock flocks in their houses on that day, in batch order. */
    private static List<Flock> flocks(StubServer s, LocalDate day) {
        List<Flock> out = new ArrayList<>();
        for (JsonElement e : s.table("batches")) {
            JsonObject batch = e.getAsJsonObject();
            if (batch.get("Kind").getAsString().equals("种鸡") && StubServer.inFarm(batch, StubServer.midnight(day))) {
                for (JsonElement h : batch.getAsJsonArray("Houses")) {
                    out.add(new Flock(batch, h.getAsJsonObject().get("House_ID").getAsLong()));
                }
            }
        }
        return out;
    }

    /** 0 empty, 1 rearing, 2 laying. */
    private static int status(List<Flock> flocks, long house) {
        LocalDate today = LocalDate.now(StubServer.ZONE);
        for (Flock f : flocks) {
            if (f.house == house) {
                return f.laying(today) ? 2 : 1;
            }
        }
        return 0;
    }

    /** The parent farms that have houses in that status, with their counts now. */
    private static JsonArray farmsInStatus(StubServer s, int status) {
        LocalDate today = LocalDate.now(StubServer.ZONE);
        List<Flock> flocks = flocks(s, today);
        JsonArray out = new JsonArray();
        for (JsonObject farm : units(s, "种鸡场", null)) {
            int[] houses = new int[3];
            int males = 0, females = 0, eggs = 0, layers = 0;
            LocalDate last = null;
            for (JsonElement e : s.table("houses")) {
                long house = e.getAsJsonObject().get("ID").getAsLong();
                if (!e.getAsJsonObject().get("BreedFactory_ID").equals(farm.get("ID"))) {
                    continue;
                }
                houses[status(flocks, house)]++;
                for (Flock f : flocks) {
                    if (f.house == house && status(flocks, house) == status) {
                        males += f.left(s, today, "Male");
                        females += f.left(s, today, "Female");
                        for (JsonObject r : f.figures(s, today)) {
                            last = last == null || day(r.get("Date")).isAfter(last) ? day(r.get("Date")) : last;
                        }
                    }
                }
            }
            if (houses[status] == 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("BreedFactory_ID", farm.get("ID"));
            row.add("BreedFactory_Name", farm.get("Name"));
            if (status == 0) {
                row.addProperty("LivingNumber", houses[1] + houses[2]);
                row.addProperty("EmptyNumber", houses[0]);
            } else {
                row.addProperty("FemaleNumber", females);
                row.addProperty("MaleNumber", males);
            }
            if (status == 2 && last != null) {
                // the farm's laying rate on its last reported day
                for (Flock f : flocks) {
                    JsonObject r = f.figuresOn(s, last);
                    if (r != null && f.batch.get("BreedFactory_ID").equals(farm.get("ID")) && f.laying(today)) {
                        eggs += (int) num(r, "Eggs");
                        layers += f.left(s, last, "Female");
                    }
                }
                row.addProperty("EggRate", rate(eggs, layers));
            }
            out.add(row);
        }
        return out;
    }

    /** Per parent farm, its rearing (or laying) batches on that day. */
    private static JsonArray batchTotals(StubServer s, LocalDate day, boolean laying) {
        List<Flock> flocks = flocks(s, day);
        JsonArray out = new JsonArray();
        for (JsonObject farm : units(s, "种鸡场", null)) {
            JsonArray details = new JsonArray();
            for (JsonObject batch : batches(s, farm)) {
                int placed = 0, lost = 0, left = 0, eggs = 0;
                boolean reported = false;
                for (Flock f : flocks) {
                    if (f.batch == batch && f.laying(day) == laying) {
                        placed += f.placed("Female");
                        lost += f.lost(s, day, "Female");
                        left += f.left(s, day, "Female");
                        JsonObject r = f.figuresOn(s, day);
                        reported |= r != null;
                        eggs += r == null ? 0 : (int) num(r, "Eggs");
                    }
                }
                if (placed == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.add("Batch_Name", batch.get("Name"));
                row.addProperty("Week", new Flock(batch, 0).week(day));
                row.addProperty("FemaleSiTaoNumber", lost);
                row.addProperty("FemaleSurvivalRate", rate(left, placed));
                if (laying && reported) {
                    row.addProperty("EggRate", rate(eggs, left));
                }
                details.add(row);
            }
            if (details.size() > 0) {
                JsonObject group = new JsonObject();
                group.add("BreedFactory_ID", farm.get("ID"));
                group.add("BreedFactory_Name", farm.get("Name"));
                group.add("Details", details);
                out.add(group);
            }
        }
        return out;
    }

    /** The farm's rearing (or laying) houses on that day with that day's figures. */
    private static JsonArray houseTotals(StubServer s, LocalDate day, long farm, boolean laying) throws StubServer.RpcError {
        JsonArray out = new JsonArray();
        for (Flock f : flocks(s, day)) {
            if (f.batch.get("BreedFactory_ID").getAsLong() != farm || f.laying(day) != laying) {
                continue;
            }
            int females = f.left(s, day, "Female");
            JsonObject row = new JsonObject();
            row.addProperty("House_ID", f.house);
            row.add("House_Name", s.find("houses", f.house).get("Name"));
            row.addProperty("Week", f.week(day));
            row.addProperty("FemaleSurvivalRate", rate(females, f.placed("Female")));
            row.addProperty("MaleSurvivalRate", rate(f.left(s, day, "Male"), f.placed("Male")));
            JsonObject r = f.figuresOn(s, day);
            if (r != null) {
                row.addProperty("FemaleDaySiTaoNumber", (int) (num(r, "FemaleDie") + num(r, "FemaleCull")));
                row.addProperty("MaleDaySiTaoNumber", (int) (num(r, "MaleDie") + num(r, "MaleCull")));
                // grams of feed per hen, and hours at the feeder
                row.addProperty("FemalePerFeedNumber", round(num(r, "Feed") * 1000 / females, 1));
                row.add("FemaleEatTime", r.get("EatTime"));
                if (laying) {
                    BigDecimal rate = rate((int) num(r, "Eggs"), females);
                    row.addProperty("AvgEggWeight", round(num(r, "EggWeight") * 1000 / num(r, "Eggs"), 1));
                    row.addProperty("EggDayRate", rate);
                    // the change from the day before
                    JsonObject before = f.figuresOn(s, day.minusDays(1));
                    if (before != null) {
                        row.addProperty("EggDayRateFloat", rate.subtract(rate((int) num(before, "Eggs"), f.left(s, day.minusDays(1), "Female"))));
                    }
                }
            }
            out.add(row);
        }
        return out;
    }

    // ---- values ----

    private static LocalDate day(JsonElement date) {
        return StubServer.day(StubServer.parseDate(date));
    }

    /** A number field, 0 when absent or null. */
    private static double num(JsonElement record, String field) {
        JsonElement e = record.getAsJsonObject().get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static BigDecimal rate(int part, int whole) {
        return whole == 0 ? null : BigDecimal.valueOf(part).divide(BigDecimal.valueOf(whole), 4, RoundingMode.HALF_UP);
    }

    private static BigDecimal round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
    }

    /** One chart point, the text "[dayAge,value]". */
    private static JsonElement point(long dayAge, double value) {
        return new JsonPrimitive("[" + dayAge + "," + round(value, 2).stripTrailingZeros().toPlainString() + "]");
    }

    private static JsonObject copy(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (record.has(f)) {
                out.add(f, record.get(f));
            }
        }
        return out;
    }
}
