package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The drivers' trips, kept in the tables toFoodFactoryTransportLogs (gross chickens from a farm to
 * the food factory) and chickTransportLogs (chicks from the hatchery to a farm). Each scan names a
 * unit by its QR code, stamps the time and moves the trip on; car, driver and phone come from the
 * logged-in user's record.
 */
final class TransportRpcs {
    private static final String GROSS = "/MainSystem/B3_ZhongHui/Rpcs/ToFoodFactoryTransportLogRpc/";
    private static final String CHICK = "/MainSystem/B3_ZhongHui/Rpcs/ChickTransportLogRpc/";
    private static final String GROSS_TABLE = "toFoodFactoryTransportLogs";
    private static final String CHICK_TABLE = "chickTransportLogs";
    // the values of the named value /MainSystem/B3_ZhongHui/ToFoodFactoryTransportState
    private static final int LEFT_FARM = 1;
    private static final int AT_FOOD_FACTORY = 2;
    private static final int AT_UNLOADING_POINT = 3;
    private static final int CLOSED = 4;

    private TransportRpcs() {
    }

    static void register(StubServer s) {
        // a gross-chicken trip is active until it reaches the unloading point or is closed
        s.register(GROSS + "GetActive", c -> {
            for (JsonElement e : s.table(GROSS_TABLE)) {
                JsonObject trip = e.getAsJsonObject();
                int state = trip.get("State").getAsInt();
                if (isDriver(c, trip) && state != AT_UNLOADING_POINT && state != CLOSED) {
                    return gross(s, trip);
                }
            }
            return null;
        });
        s.register(GROSS + "LeaveBreedFactoryNoEnter", c -> {
            JsonObject farm = unit(s, c.str(0), "养殖场", "商品鸡场", "种鸡场");
            JsonObject trip = newTrip(s, c, GROSS_TABLE);
            trip.addProperty("BreedFactory_ID", farm.get("ID").getAsLong());
            // the food factory that takes the farm's present batch
            JsonObject batch = s.liveBatch(farm.get("ID").getAsLong(), System.currentTimeMillis());
            if (batch != null && batch.has("FoodFactory_ID")) {
                trip.add("FoodFactory_ID", batch.get("FoodFactory_ID"));
            }
            trip.add("OutBreedFactoryTime", trip.get("CreateTime"));
            trip.addProperty("State", LEFT_FARM);
            return gross(s, trip);
        });
        s.register(GROSS + "ArriveFoodFactory", c -> {
            JsonObject trip = step(s, c.lng(0), LEFT_FARM);
            trip.add("FoodFactory_ID", unit(s, c.str(1), "食品厂", "食品厂").get("ID"));
            trip.add("ArriveFoodFactoryTime", StubServer.date(System.currentTimeMillis()));
            trip.addProperty("State", AT_FOOD_FACTORY);
            return gross(s, trip);
        });
        // the unloading point lies inside the food factory the trip arrived at
        s.register(GROSS + "ArriveUnloadingPoint", c -> {
            JsonObject trip = step(s, c.lng(0), AT_FOOD_FACTORY);
            JsonObject factory = unit(s, c.str(1), "食品厂", "食品厂");
            if (factory.get("ID").getAsLong() != trip.get("FoodFactory_ID").getAsLong()) {
                throw new StubServer.RpcError(1, "不是本车到达的食品厂: " + c.str(1));
            }
            trip.add("ArriveUnloadingPointTime", StubServer.date(System.currentTimeMillis()));
            trip.addProperty("State", AT_UNLOADING_POINT);
            return gross(s, trip);
        });
        s.register(GROSS + "Query", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject trip : query(s, GROSS_TABLE, c.obj(0))) {
                rows.add(gross(s, trip));
            }
            return StubServer.page(rows, c.obj(0));
        });
        s.register(GROSS + "Load", c -> gross(s, s.find(GROSS_TABLE, c.lng(0))));
        s.register(GROSS + "Close", c -> {
            JsonObject trip = s.find(GROSS_TABLE, c.lng(0));
            trip.addProperty("State", CLOSED);
            return gross(s, trip);
        });

        // a chick trip is active until it arrives at its farm
        s.register(CHICK + "GetActive", c -> {
            for (JsonElement e : s.table(CHICK_TABLE)) {
                JsonObject trip = e.getAsJsonObject();
                if (isDriver(c, trip) && !trip.has("ArriveBreedFactoryTime")) {
                    return chick(s, trip);
                }
            }
            return null;
        });
        s.register(CHICK + "LeaveHatchery", c -> {
            JsonObject hatchery = unit(s, c.str(0), "孵化场", "孵化场");
            JsonObject farm = s.find("units", c.lng(1));
            JsonObject trip = newTrip(s, c, CHICK_TABLE);
            trip.add("Hatchery_ID", hatchery.get("ID"));
            trip.add("BreedFactory_ID", farm.get("ID"));
            trip.add("LeaveHatcheryTime", trip.get("CreateTime"));
            return chick(s, trip);
        });
        s.register(CHICK + "ArriveBreedFactory", c -> {
            JsonObject trip = s.find(CHICK_TABLE, c.lng(0));
            if (trip.has("ArriveBreedFactoryTime")) {
                throw new StubServer.RpcError(1, "该行程已到达养殖场");
            }
            JsonObject farm = unit(s, c.str(1), "养殖场", "商品鸡场", "种鸡场");
            if (farm.get("ID").getAsLong() != trip.get("BreedFactory_ID").getAsLong()) {
                throw new StubServer.RpcError(1, "不是本车要去的养殖场: " + c.str(1));
            }
            trip.add("ArriveBreedFactoryTime", StubServer.date(System.currentTimeMillis()));
            return chick(s, trip);
        });
        s.register(CHICK + "Query", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject trip : query(s, CHICK_TABLE, c.obj(0))) {
                rows.add(chick(s, trip));
            }
            return StubServer.page(rows, c.obj(0));
        });
        s.register(CHICK + "Load", c -> chick(s, s.find(CHICK_TABLE, c.lng(0))));
    }

    private static boolean isDriver(StubServer.Call c, JsonObject trip) {
        return trip.get("Employee_ID").getAsLong() == c.user.get("ID").getAsLong();
    }

    /** The unit whose QR code was scanned; it must be of one of the kinds, else an error naming what is due. */
    private static JsonObject unit(StubServer s, String code, String due, String... kinds) throws StubServer.RpcError {
        for (JsonElement e : s.table("units")) {
            JsonObject unit = e.getAsJsonObject();
            if (unit.get("Code").getAsString().equals(code)) {
                for (String kind : kinds) {
                    if (unit.get("Kind").getAsString().equals(kind)) {
                        return unit;
                    }
                }
            }
        }
        throw new StubServer.RpcError(1, "请扫描" + due + "的二维码: " + code);
    }

    /** A new trip of the logged-in driver, stored, created now. */
    private static JsonObject newTrip(StubServer s, StubServer.Call c, String table) {
        JsonObject trip = new JsonObject();
        trip.addProperty("ID", s.nextId(table));
        trip.add("CreateTime", StubServer.date(System.currentTimeMillis()));
        trip.add("Employee_ID", c.user.get("ID"));
        trip.add("Employee_Name", c.user.get("name"));
        trip.add("Employee_HandPhone", c.user.get("HandPhone"));
        trip.add("Car_Name", c.user.get("Car_Name"));
        s.table(table).add(trip);
        return trip;
    }

    /** The gross-chicken trip of that id, which must be in the given state for the next step. */
    private static JsonObject step(StubServer s, long id, int state) throws StubServer.RpcError {
        JsonObject trip = s.find(GROSS_TABLE, id);
        if (trip.get("State").getAsInt() != state) {
            throw new StubServer.RpcError(1, "行程状态已改变, 请重新扫描");
        }
        return trip;
    }

    /** The trips of the query's farm (Where.BreedFactory_ID) created on its day (Where.Date, epoch s). */
    private static List<JsonObject> query(StubServer s, String table, JsonObject q) {
        JsonObject where = q.has("Where") ? q.getAsJsonObject("Where") : new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            JsonObject trip = e.getAsJsonObject();
            if (where.has("BreedFactory_ID")
                    && trip.get("BreedFactory_ID").getAsLong() != where.get("BreedFactory_ID").getAsLong()) {
                continue;
            }
            if (where.has("Date") && !StubServer.day(StubServer.parseDate(trip.get("CreateTime")))
                    .equals(StubServer.day(where.get("Date").getAsLong() * 1000))) {
                continue;
            }
            rows.add(trip);
        }
        return rows;
    }

    /** A gross-chicken trip as the client reads it: the record with its units' names. */
    private static JsonObject gross(StubServer s, JsonObject trip) throws StubServer.RpcError {
        JsonObject out = trip.deepCopy();
        out.add("BreedFactory_Name", s.find("units", trip.get("BreedFactory_ID").getAsLong()).get("Name"));
        if (trip.has("FoodFactory_ID")) {
            out.add("FoodFactory_Name", s.find("units", trip.get("FoodFactory_ID").getAsLong()).get("Name"));
        }
        return out;
    }

    private static JsonObject chick(StubServer s, JsonObject trip) throws StubServer.RpcError {
        JsonObject out = trip.deepCopy();
        out.add("BreedFactory_Name", s.find("units", trip.get("BreedFactory_ID").getAsLong()).get("Name"));
        out.add("Hatchery_Name", s.find("units", trip.get("Hatchery_ID").getAsLong()).get("Name"));
        return out;
    }
}
