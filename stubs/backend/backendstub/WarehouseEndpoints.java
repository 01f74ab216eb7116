package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backend stand-in (not the real service), area "warehouse receipts": a receipt's items with their places
 * (GetBillFormDetails), the warehouse structure level by level (GetWarehouseNameList, -ZoneList, -RackList,
 * -ShelveList, GetWarehouselocList), the places matching any one id (GetWarehouseDetails) and the conversion of a
 * receipt whose items have been placed (Converttopwrtobill). Data (seed/warehouse.json):
 *   warehouses {CompanyId, WarehouseId, WarehouseName, Active, Zones:[{WarehouseZoneId, WarehouseZoneName, Active,
 *          Racks:[{WarehouseRackId, WarehouseRackName, Active, Shelves:[{WarehouseShelveId, WarehouseShelveName,
 *          Active, Locations:[{WarehouseLocId, WarehouseLocName, Active}]}]}]}]},
 *   warehousereceipts {CompanyId, WarehouseNo (WR..., or PWR... for a pre-warehouse record), Status, Items:[{ItemId,
 *          ItemName, ItemQuantity, Idkmeasure, and once placed WarehouseId, WarehouseZoneId, WarehouseRackId,
 *          WarehouseShelveId, WarehouseLocId}]}; conversion stores the places and sets Status to CONVERTED.
 *
 * A level's list holds its active entries. Asked for the entries under a parent: none at all -> ResposeCode 103
 * (the app leaves the row as it is); some, but all inactive, or the parent unknown or inactive -> ResposeCode 0
 * (the app clears that level and those below and says "... is in inactive"). A place can be chosen only where the
 * location and every level above it are active.
 */
public final class WarehouseEndpoints {

    static final String CONVERTED = "Warehouse already converted to Picking";
    private static final String[] LEVELS = {"Zones", "Racks", "Shelves", "Locations"};
    private static final String[] IDS = {"WarehouseId", "WarehouseZoneId", "WarehouseRackId", "WarehouseShelveId",
            "WarehouseLocId"};
    private static final String[] NAMES = {"WarehouseName", "WarehouseZoneName", "WarehouseRackName",
            "WarehouseShelveName", "WarehouseLocName"};
    // the keys of a place in an item row (GetBillFormDetails) and in GetWarehouseDetails, level by level
    private static final String[] PLACE_NAMES = {"WarehouseName", "WarehouseZone", "WarehouseRack", "WarehouseShelve",
            "WarehouseLoc"};
    private static final String[] LEVEL_NAMES = {"Warehouse", "Zone", "Rack", "Shelve", "Location"};

    private WarehouseEndpoints() {
    }

    public static void register() {
        BackendServer.route("orders/orders.svc/GetBillFormDetails", WarehouseEndpoints::receipt);
        BackendServer.route("orders/orders.svc/GetWarehouseDetails", WarehouseEndpoints::placesByAnyId);
        BackendServer.route("orders/orders.svc/GetWarehouseNameList", WarehouseEndpoints::warehouseList);
        BackendServer.route("orders/orders.svc/GetWarehouseZoneList",
                r -> children(r, "GetWarehouseZone", "WarehouseId", 1, "WarehouseZoneDetails"));
        BackendServer.route("orders/orders.svc/GetWarehouseRackList",
                r -> children(r, "GetWarehouseRack", "WarehousezoneId", 2, "WarehouseRackDetails"));
        BackendServer.route("orders/orders.svc/GetWarehouseShelveList",
                r -> children(r, "GetWarehouseShelve", "WarehouserackId", 3, "WarehouseShelveDetails"));
        BackendServer.route("orders/orders.svc/GetWarehouselocList",
                r -> children(r, "GetWarehouseloc", "WarehouseshelveId", 4, "WarehouseLocDetails"));
        BackendServer.route("orders/orders.svc/Converttopwrtobill", WarehouseEndpoints::convert);
    }

    // G230 SelectLocationDetails: the receipt IdOrder names (case ignored): its number, status and items, each with
    // its place (ids and names; "" while unplaced).
    static JsonElement receipt(BackendServer.Request r) {
        if (!"SelectLocationDetails".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject receipt = receipt(r.param("CompanyId"), r.param("IdOrder"));
        if (receipt == null) return BackendServer.fail("Warehouse receipt not found");
        JsonArray rows = new JsonArray();
        for (JsonElement e : receipt.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ItemId", "ItemName", "ItemQuantity", "Idkmeasure"}) {
                row.addProperty(key, item.get(key).getAsString());
            }
            JsonObject[] path = item.has("WarehouseLocId")
                    ? path(r.param("CompanyId"), 4, item.get("WarehouseLocId").getAsString()) : null;
            for (int level = 0; level < IDS.length; level++) {
                row.addProperty(IDS[level], path == null ? "" : path[level].get(IDS[level]).getAsString());
                row.addProperty(PLACE_NAMES[level], path == null ? "" : path[level].get(NAMES[level]).getAsString());
            }
            rows.add(row);
        }
        JsonObject reply = BackendServer.reply(1, "Success");
        reply.addProperty("WarehouseNo", receipt.get("WarehouseNo").getAsString());
        reply.addProperty("Status", receipt.get("Status").getAsString());
        reply.add("itemlocation", rows);
        return reply;
    }

    // G231 GetWarehouseDetailsByAnyId: every usable location (active, under active levels) that matches each id
    // given (an empty id matches all), with its whole place.
    static JsonElement placesByAnyId(BackendServer.Request r) {
        if (!"GetWarehouseDetailsByAnyId".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonArray places = new JsonArray();
        for (JsonObject[] path : paths(r.param("CompanyId"))) {
            boolean match = true;
            for (int level = 0; level < IDS.length; level++) {
                String id = r.param(IDS[level]);
                if (id != null && !id.isEmpty() && !id.equals(path[level].get(IDS[level]).getAsString())) match = false;
                if (!active(path[level])) match = false;
            }
            if (match) places.add(place(path));
        }
        if (places.size() == 0) return BackendServer.reply("103", "No records found");
        JsonObject reply = BackendServer.reply(1, "Success");
        reply.add("itemlocation", places);
        return reply;
    }

    // G233 GetWarehouseName: the company's active warehouses (asked for the receipt or order IdOrder, which does not
    // narrow them).
    static JsonElement warehouseList(BackendServer.Request r) {
        if (!"GetWarehouseName".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonArray list = new JsonArray();
        for (JsonObject warehouse : BackendServer.forCompany("warehouses", r.param("CompanyId"))) {
            if (active(warehouse)) list.add(entry(warehouse, 0));
        }
        if (list.size() == 0) return BackendServer.reply("103", "No records found");
        JsonObject reply = BackendServer.reply(1, "Success");
        reply.add("WarehouseNameDetails", list);
        return reply;
    }

    // G234..G237: the active entries of a level (1 zones .. 4 locations) under the parent the param names.
    static JsonElement children(BackendServer.Request r, String commandType, String parentParam, int level, String key) {
        if (!commandType.equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject[] parent = path(r.param("CompanyId"), level - 1, r.param(parentParam));
        if (parent == null) return BackendServer.fail(LEVEL_NAMES[level - 1] + " not found");
        for (int above = 0; above < level; above++) {
            if (!active(parent[above])) return BackendServer.fail(LEVEL_NAMES[above] + " is inactive");
        }
        JsonArray all = parent[level - 1].getAsJsonArray(LEVELS[level - 1]);
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (active(e.getAsJsonObject())) list.add(entry(e.getAsJsonObject(), level));
        }
        if (all.size() == 0) return BackendServer.reply("103", "No records found");
        if (list.size() == 0) return BackendServer.fail(LEVEL_NAMES[level] + " is inactive");
        JsonObject reply = BackendServer.reply(1, "Success");
        reply.add(key, list);
        return reply;
    }

    // G229 ConvertBillPentobillForm for a warehouse receipt: one place per item, given as comma-terminated lists of
    // ids in the order of the Idkmeasure list; each must be a usable location with the levels given above it. All
    // places are stored at once and the receipt is converted. Requests for other records (pre-warehouse records,
    // other companies' or unknown numbers) are left to other areas.
    static JsonElement convert(BackendServer.Request r) {
        JsonObject receipt = receipt(r.param("CompanyId"), r.param("IdOrder"));
        if (receipt == null || receipt.get("WarehouseNo").getAsString().contains("PWR")) return null;
        if (!"ConvertBillPentobillForm".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        if (CONVERTED.equals(receipt.get("Status").getAsString())) return BackendServer.fail(CONVERTED);
        String[] measures = values(r.param("Idkmeasure"));
        String[][] ids = {values(r.param("WarehouseName")), values(r.param("WarehouseZone")),
                values(r.param("WarehouseRack")), values(r.param("WarehouseShelve")), values(r.param("WarehouseLocation"))};
        JsonArray items = receipt.getAsJsonArray("Items");
        boolean complete = measures.length == items.size();
        for (String[] level : ids) complete &= level.length == measures.length;
        if (!complete) return BackendServer.fail("Every item of the receipt needs a place");
        List<JsonObject> placed = new ArrayList<>();
        List<JsonObject[]> places = new ArrayList<>();
        for (int i = 0; i < measures.length; i++) {
            JsonObject item = null;
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get("Idkmeasure").getAsString().equals(measures[i])) item = e.getAsJsonObject();
            }
            if (item == null || placed.contains(item)) return BackendServer.fail("Unknown item " + measures[i]);
            JsonObject[] path = path(r.param("CompanyId"), 4, ids[4][i]);
            if (path == null) return BackendServer.fail("Unknown location " + ids[4][i]);
            for (int level = 0; level < IDS.length; level++) {
                if (!path[level].get(IDS[level]).getAsString().equals(ids[level][i]) || !active(path[level])) {
                    return BackendServer.fail("Location " + ids[4][i] + " is not a usable place under the levels given");
                }
            }
            placed.add(item);
            places.add(path);
        }
        for (int i = 0; i < placed.size(); i++) {
            for (int level = 0; level < IDS.length; level++) {
                placed.get(i).add(IDS[level], places.get(i)[level].get(IDS[level]).deepCopy());
            }
        }
        receipt.addProperty("Status", CONVERTED);
        receipt.addProperty("ConvertedBy", r.param("opcreated"));
        return BackendServer.reply(1, "Warehouse receipt converted to bill form");
    }

    private static JsonObject receipt(String companyId, String number) {
        for (JsonObject receipt : BackendServer.forCompany("warehousereceipts", companyId)) {
            if (receipt.get("WarehouseNo").getAsString().equalsIgnoreCase(number)) return receipt;
        }
        return null;
    }

    // every location of the company as its path {warehouse, zone, rack, shelf, location}
    private static List<JsonObject[]> paths(String companyId) {
        List<JsonObject[]> paths = new ArrayList<>();
        for (JsonObject warehouse : BackendServer.forCompany("warehouses", companyId)) {
            collect(new JsonObject[]{warehouse}, paths);
        }
        return paths;
    }

    private static void collect(JsonObject[] path, List<JsonObject[]> paths) {
        int level = path.length - 1;
        if (level == 4) {
            paths.add(path);
            return;
        }
        for (JsonElement e : path[level].getAsJsonArray(LEVELS[level])) {
            JsonObject[] longer = Arrays.copyOf(path, path.length + 1);
            longer[level + 1] = e.getAsJsonObject();
            collect(longer, paths);
        }
    }

    // the path from the warehouse down to the entry of that level (0 warehouse .. 4 location) with that id, or null
    private static JsonObject[] path(String companyId, int level, String id) {
        if (id == null) return null;
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject warehouse : BackendServer.forCompany("warehouses", companyId)) {
            find(new JsonObject[]{warehouse}, level, id, found);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void find(JsonObject[] path, int level, String id, List<JsonObject[]> found) {
        int depth = path.length - 1;
        if (depth == level) {
            if (path[depth].get(IDS[depth]).getAsString().equals(id)) found.add(path);
            return;
        }
        for (JsonElement e : path[depth].getAsJsonArray(LEVELS[depth])) {
            JsonObject[] longer = Arrays.copyOf(path, path.length + 1);
            longer[depth + 1] = e.getAsJsonObject();
            find(longer, level, id, found);
        }
    }

    private static boolean active(JsonObject entry) {
        return entry.get("Active").getAsBoolean();
    }

    // a list entry {<Level>Id, <Level>Name}
    private static JsonObject entry(JsonObject source, int level) {
        JsonObject entry = new JsonObject();
        entry.add(IDS[level], source.get(IDS[level]).deepCopy());
        entry.add(NAMES[level], source.get(NAMES[level]).deepCopy());
        return entry;
    }

    // a whole place (Itemlocation): each level's id and name
    private static JsonObject place(JsonObject[] path) {
        JsonObject place = new JsonObject();
        for (int level = 0; level < IDS.length; level++) {
            place.addProperty(IDS[level], path[level].get(IDS[level]).getAsString());
            place.addProperty(PLACE_NAMES[level], path[level].get(NAMES[level]).getAsString());
        }
        return place;
    }

    // "a,b," -> {a, b}
    private static String[] values(String list) {
        if (list == null || list.isEmpty()) return new String[0];
        return (list.endsWith(",") ? list.substring(0, list.length() - 1) : list).split(",", -1);
    }
}
