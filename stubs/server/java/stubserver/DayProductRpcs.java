package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The broiler farms' daily production reports (DayProduct, one DayProduct_Detail row per house),
 * kept in the dayProducts table: loaded or created for a day, updated from the client's ManyList
 * diff, approved, queried, loaded, and inserted from a form. The names come from the related
 * records when answering.
 */
final class DayProductRpcs {
    private static final String PATH = "/MainSystem/B3_ZhongHui/Rpcs/DayProductRpc/";
    private static final String[] HEADER = {"Batch_ID", "BreedFactory_ID", "AccountingUnit_ID", "Date"};
    private static final String[] DETAIL = {"House_ID", "Days", "DieNumber", "Obsolete", "WaterIntake", "Weight",
            "MinTemperature", "MaxTemperature", "MinHumidity", "MaxHumidity", "NightMinAirQuantity",
            "DayMaxAirQuantity", "NegativePressure"};

    private DayProductRpcs() {
    }

    static void register(StubServer s) {
        // the user's farm's report of the day; the older client sends only the day (null: today)
        // and always gets one
        s.register(PATH + "LoadOrCreateEditingDayProduct", c -> {
            Long ms = c.date(0);
            LocalDate day = StubServer.day(ms == null ? System.currentTimeMillis() : ms);
            long farmId = c.user.get("BreedFactory_ID").getAsLong();
            for (JsonElement e : s.table("dayProducts")) {
                if (e.getAsJsonObject().get("BreedFactory_ID").getAsLong() == farmId && day.equals(dayOf(e.getAsJsonObject()))) {
                    return answer(s, e.getAsJsonObject());
                }
            }
            return c.params.size() < 2 || c.bool(1) ? answer(s, create(s, c.user, farmId, day)) : JsonNull.INSTANCE;
        });
        s.register(PATH + "Update", c -> {
            JsonObject sent = c.obj(0);
            JsonObject report = s.find("dayProducts", sent.get("ID").getAsLong());
            copy(sent, report, HEADER);
            JsonArray details = report.getAsJsonArray("Details");
            JsonObject diff = sent.has("Details") ? sent.getAsJsonObject("Details") : new JsonObject();
            for (JsonElement item : items(diff, "_data", "_modified")) {
                copy(item.getAsJsonObject(), detail(details, item.getAsJsonObject()), DETAIL);
            }
            for (JsonElement item : items(diff, "_deleted")) {
                details.remove(detail(details, item.getAsJsonObject()));
            }
            for (JsonElement item : items(diff, "_new")) {
                addDetail(s, details, item.getAsJsonObject());
            }
            return answer(s, report);
        });
        // approve
        s.register(PATH + "Check", c -> {
            JsonObject report = s.find("dayProducts", c.obj(0).get("ID").getAsLong());
            report.addProperty("BillState", 1);
            return answer(s, report);
        });
        // Where: 我创建 = created by the current user, 日期 = epoch seconds of the day; newest first
        s.register(PATH + "Query", c -> {
            JsonObject q = c.obj(0);
            JsonObject where = q.has("Where") ? q.getAsJsonObject("Where") : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("dayProducts")) {
                JsonObject report = e.getAsJsonObject();
                boolean mine = !where.has("我创建") || !where.get("我创建").getAsBoolean()
                        || report.get("Creator").equals(c.user.get("user"));
                if (mine && (!where.has("日期") || StubServer.day(where.get("日期").getAsLong() * 1000).equals(dayOf(report)))) {
                    rows.add(answer(s, report));
                }
            }
            rows.sort(Comparator.comparing(DayProductRpcs::dayOf).reversed());
            return StubServer.page(rows, q);
        });
        s.register(PATH + "Load", c -> answer(s, s.find("dayProducts", c.lng(0))));
        s.register(PATH + "New", c -> {
            JsonObject blank = new JsonObject();
            blank.addProperty("BillState", 0);
            return answer(s, blank);
        });
        s.register(PATH + "Insert", c -> {
            JsonObject sent = c.obj(0);
            if (!sent.has("Date")) {
                throw new StubServer.RpcError(1, "请选择日期");
            }
            JsonObject report = new JsonObject();
            report.addProperty("ID", s.nextId("dayProducts"));
            copy(sent, report, HEADER);
            report.addProperty("BillState", 0);
            report.add("Creator", c.user.get("user"));
            JsonArray details = new JsonArray();
            report.add("Details", details);
            for (JsonElement item : items(sent.has("Details") ? sent.getAsJsonObject("Details") : new JsonObject(), "_data", "_new")) {
                addDetail(s, details, item.getAsJsonObject());
            }
            // the answer names the farm, batch, unit and houses, so they must exist before it is stored
            JsonObject answer = answer(s, report);
            s.table("dayProducts").add(report);
            return answer;
        });
    }

    /** A new report of the farm's current batch for the day, one row per house with its day age. */
    private static JsonObject create(StubServer s, JsonObject user, long farmId, LocalDate day) throws StubServer.RpcError {
        JsonObject batch = currentBatch(s, farmId, StubServer.midnight(day));
        JsonObject report = new JsonObject();
        report.addProperty("ID", s.nextId("dayProducts"));
        report.add("Batch_ID", batch.get("ID"));
        report.addProperty("BreedFactory_ID", farmId);
        report.add("Date", StubServer.date(StubServer.midnight(day)));
        report.addProperty("BillState", 0);
        report.add("Creator", user.get("user"));
        JsonArray details = new JsonArray();
        report.add("Details", details);
        long days = ChronoUnit.DAYS.between(StubServer.day(StubServer.parseDate(batch.get("PlaceDate"))), day);
        for (JsonElement house : s.table("houses")) {
            if (house.getAsJsonObject().get("BreedFactory_ID").getAsLong() == farmId) {
                JsonObject item = new JsonObject();
                item.add("House_ID", house.getAsJsonObject().get("ID"));
                item.addProperty("Days", days);
                addDetail(s, details, item);
            }
        }
        s.table("dayProducts").add(report);
        return report;
    }

    /** The farm's batch placed by then and not yet gone. */
    private static JsonObject currentBatch(StubServer s, long farmId, long at) throws StubServer.RpcError {
        JsonObject batch = s.liveBatch(farmId, at);
        if (batch == null) {
            throw new StubServer.RpcError(1, s.find("units", farmId).get("Name").getAsString() + "没有在养的批次");
        }
        return batch;
    }

    /** The stored fields that were sent; an absent one is null (the client leaves nulls out). */
    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String field : fields) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.add(field, from.get(field));
            } else {
                to.remove(field);
            }
        }
    }

    private static List<JsonElement> items(JsonObject diff, String... keys) {
        List<JsonElement> items = new ArrayList<>();
        for (String key : keys) {
            if (diff.has(key)) {
                diff.getAsJsonArray(key).forEach(items::add);
            }
        }
        return items;
    }

    /** The stored row that a sent item stands for: the same ID, or else the same house. */
    private static JsonObject detail(JsonArray details, JsonObject item) throws StubServer.RpcError {
        String key = item.has("ID") ? "ID" : "House_ID";
        for (JsonElement d : details) {
            if (d.getAsJsonObject().get(key).equals(item.get(key))) {
                return d.getAsJsonObject();
            }
        }
        throw new StubServer.RpcError(404, "找不到明细: " + item);
    }

    /** Appends a row with the next detail ID of all reports. */
    private static void addDetail(StubServer s, JsonArray details, JsonObject item) {
        long max = 0;
        List<JsonElement> all = new ArrayList<>();
        s.table("dayProducts").forEach(r -> r.getAsJsonObject().getAsJsonArray("Details").forEach(all::add));
        details.forEach(all::add);
        for (JsonElement d : all) {
            max = Math.max(max, d.getAsJsonObject().get("ID").getAsLong());
        }
        JsonObject row = new JsonObject();
        row.addProperty("ID", max + 1);
        copy(item, row, DETAIL);
        details.add(row);
    }

    private static LocalDate dayOf(JsonObject report) {
        return StubServer.day(StubServer.parseDate(report.get("Date")));
    }

    /** The report as the client reads it: with the names, and Details as a one-to-many list. */
    private static JsonObject answer(StubServer s, JsonObject report) throws StubServer.RpcError {
        JsonObject out = report.deepCopy();
        name(s, out, "Batch_ID", "batches", "Batch_Name");
        name(s, out, "BreedFactory_ID", "units", "BreedFactory_Name");
        name(s, out, "AccountingUnit_ID", "accountingUnits", "AccountingUnit_Name");
        JsonArray details = out.has("Details") ? out.getAsJsonArray("Details") : new JsonArray();
        for (JsonElement d : details) {
            name(s, d.getAsJsonObject(), "House_ID", "houses", "House_Name");
        }
        JsonObject many = new JsonObject();
        many.add("_data", details);
        out.add("Details", many);
        return out;
    }

    private static void name(StubServer s, JsonObject o, String idField, String table, String nameField) throws StubServer.RpcError {
        if (o.has(idField)) {
            o.add(nameField, s.find(table, o.get(idField).getAsLong()).get("Name"));
        }
    }
}
