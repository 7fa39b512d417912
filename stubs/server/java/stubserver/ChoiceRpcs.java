package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The pickers' word lists: (id, name) pairs of one kind, filtered by a keyword and a parent. */
final class ChoiceRpcs {
    private ChoiceRpcs() {
    }

    static void register(StubServer s) {
        s.register("/MainSystem/System/UIRpcs/GetChoiceBoxWords", c -> {
            String kind = c.str(0);
            String keyword = c.str(1) == null ? "" : c.str(1);
            String parent = c.str(2) == null ? "" : c.str(2);
            JsonArray out = new JsonArray();
            switch (kind) {
                case "B3ProduceUnitedInfos_养殖场":
                    for (JsonElement e : s.table("units")) {
                        String unitKind = e.getAsJsonObject().get("Kind").getAsString();
                        if (unitKind.equals("商品鸡场") || unitKind.equals("种鸡场")) {
                            add(out, e.getAsJsonObject(), "Name", keyword, "");
                        }
                    }
                    break;
                case "B3ProduceUnitedInfos_属性是孵化厂的受权限树控制的生产单位":
                    for (JsonElement e : s.table("units")) {
                        if (e.getAsJsonObject().get("Kind").getAsString().equals("孵化场")) {
                            add(out, e.getAsJsonObject(), "Name", keyword, "");
                        }
                    }
                    break;
                case "B3ProduceUnitedInfos_区域":
                    // areas are nodes of the unit tree: the name carries its level mark
                    for (JsonElement e : s.table("weatherAreas")) {
                        add(out, e.getAsJsonObject(), "Name", keyword, "-");
                    }
                    break;
                case "B3ProduceUnitedInfos_司机":
                    for (JsonElement e : s.table("users")) {
                        if (e.getAsJsonObject().has("Car_Name")) {
                            add(out, e.getAsJsonObject(), "name", keyword, "");
                        }
                    }
                    break;
                case "B3ProduceUnitedInfos_栋舍":
                    for (JsonElement e : s.table("houses")) {
                        if (e.getAsJsonObject().get("BreedFactory_ID").getAsString().equals(parent)) {
                            add(out, e.getAsJsonObject(), "Name", keyword, "");
                        }
                    }
                    break;
                case "B3PoultryBreed_批次":
                    long now = System.currentTimeMillis();
                    for (JsonElement e : s.table("batches")) {
                        JsonObject batch = e.getAsJsonObject();
                        if (batch.get("BreedFactory_ID").getAsString().equals(parent) && StubServer.inFarm(batch, now)) {
                            add(out, batch, "Name", keyword, "");
                        }
                    }
                    break;
                case "授权会计单位全部":
                    for (JsonElement e : s.table("accountingUnits")) {
                        add(out, e.getAsJsonObject(), "Name", keyword, "");
                    }
                    break;
                default:
                    throw new StubServer.RpcError(404, "没有这种选项: " + kind);
            }
            return out;
        });
    }

    private static void add(JsonArray out, JsonObject record, String nameField, String keyword, String mark) {
        String name = record.get(nameField).getAsString();
        if (name.contains(keyword)) {
            JsonObject pair = new JsonObject();
            pair.addProperty("Item1", record.get("ID").getAsString());
            pair.addProperty("Item2", mark + name);
            out.add(pair);
        }
    }
}
