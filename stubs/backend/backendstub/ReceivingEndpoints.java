package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Backend stand-in (not the real service), area "receiving": the pickup orders and pre-warehouse records, an
 * order's notes and labels, the pickup of an order (its labels picked, or converted to a bill form with a PRO
 * number and quantity), a pre-warehouse record's items and their conversion to a bill form with measures and
 * places, and the position a driver reports on a pickup. Data (seed/receiving.json):
 *   orders {CompanyId, OrderID, Status, DaysAgo, Time (its date is today minus DaysAgo at Time, so the seed suits
 *          any day), Qty, Grosswt, ShipmentType, PickupAddress, IsSpecialCustomer ("1" special: labels picked one by
 *          one; "" a warehouse customer: converted to a bill form from the pickup; else ordinary: PRO number and
 *          quantity), Conginee, Customername, Labels [{Item, ItemName, Status}]}.
 * An order's Status: "Open" (a pickup order) -> "Pickedup" (all its labels picked: a pre-warehouse record) ->
 * "Converted to bill form". Written here: an order's Notes, ProNumber, PickupNotes, picking and conversion
 * details, each label's measures and place, and driverpositions (shared with the cargo area).
 * The places are those of the warehouse receipts area (warehouses, seed/warehouse.json).
 */
public final class ReceivingEndpoints {

    static final String OPEN = "Open";
    static final String PICKED = "Pickedup";
    static final String CONVERTED = "Converted to bill form";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
    private static final String[] ORDER_KEYS = {"OrderID", "Qty", "Grosswt", "ShipmentType", "PickupAddress",
            "IsSpecialCustomer", "Conginee", "Customername"};
    private static final String[] PLACE_PARAMS = {"WarehouseName", "WarehouseZone", "WarehouseRack", "WarehouseShelve",
            "WarehouseLocation"};
    private static final String[] PLACE_IDS = {"WarehouseId", "WarehouseZoneId", "WarehouseRackId", "WarehouseShelveId",
            "WarehouseLocId"};
    private static final String[] LEVELS = {"Zones", "Racks", "Shelves", "Locations"};

    private ReceivingEndpoints() {
    }

    public static void register() {
        BackendServer.route("orders/orders.svc/GetorderforPickup", ReceivingEndpoints::orders);
        BackendServer.route("orders/orders.svc/UpdateNotes", ReceivingEndpoints::notes);
        BackendServer.route("orders/orders.svc/GetPickupLabels", ReceivingEndpoints::labels);
        BackendServer.route("orders/orders.svc/InsertorUpdateStatus", ReceivingEndpoints::pickLabels);
        BackendServer.route("orders/orders.svc/Converttopickuptobill", ReceivingEndpoints::convertPickup);
        BackendServer.route("orders/orders.svc/GetBillFormLabels", ReceivingEndpoints::billFormItems);
        BackendServer.route("orders/orders.svc/Converttopwrtobill", ReceivingEndpoints::convertRecord);
        BackendServer.route("GPS/gps.svc/GetDriverLatLog", ReceivingEndpoints::pickupPosition);
    }

    // G206/G207: "select" the company's pickup orders, "SelectforBills" its pre-warehouse records (opcreated names
    // the asking user: the lists are the company's), newest first
    static JsonElement orders(BackendServer.Request r) {
        String status;
        if ("select".equalsIgnoreCase(r.param("commandType"))) status = OPEN;
        else if ("SelectforBills".equals(r.param("commandType"))) status = PICKED;
        else return BackendServer.fail("Invalid commandType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : BackendServer.forCompany("orders", r.param("CompanyId"))) {
            if (status.equals(order.get("Status").getAsString())) found.add(order);
        }
        found.sort((a, b) -> date(b).compareTo(date(a)));
        JsonArray list = new JsonArray();
        for (JsonObject order : found) {
            JsonObject o = new JsonObject();
            for (String key : ORDER_KEYS) o.add(key, order.get(key).deepCopy());
            o.addProperty("Date", date(order));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("Orders", list);
        return BackendServer.ok(data);
    }

    // G239 UpdatePickUpOrder: the order's notes (the app sends no CompanyId: the order is found by its id)
    static JsonElement notes(BackendServer.Request r) {
        if (!"UpdatePickUpOrder".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject order = order(null, r.param("IdOrder"));
        if (order == null) return BackendServer.fail("Order not found");
        if (r.param("notes") == null || r.param("notes").trim().isEmpty()) return BackendServer.fail("Notes are empty");
        order.addProperty("Notes", r.param("notes"));
        return BackendServer.reply(1, "Notes saved for order " + order.get("OrderID").getAsString());
    }

    // G209 SelectforPickList: the order's labels (PickUpDetails), counted picked when their Status is Pickedup
    static JsonElement labels(BackendServer.Request r) {
        if (!"SelectforPickList".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject order = order(r.param("CompanyId"), r.param("IdOrder"));
        if (order == null) return BackendServer.fail("Order not found");
        JsonArray items = new JsonArray();
        int picked = 0;
        for (JsonElement e : order.getAsJsonArray("Labels")) {
            JsonObject label = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("Item", label.get("Item").deepCopy());
            item.add("Status", label.get("Status").deepCopy());
            items.add(item);
            if (PICKED.equals(label.get("Status").getAsString())) picked++;
        }
        JsonObject data = new JsonObject();
        data.add("OrderID", order.get("OrderID").deepCopy());
        data.add("Pickupdata", items);
        data.addProperty("ScanedCount", String.valueOf(picked));
        data.addProperty("TotalCount", String.valueOf(items.size()));
        return BackendServer.ok(data);
    }

    // G210 UpdateStatusforPickupCargo (no CompanyId): the scanned labels ("a,b,"; the order's own id stands for all
    // of them) take the status; once all are picked the order is a pre-warehouse record
    static JsonElement pickLabels(BackendServer.Request r) {
        if (!"UpdateStatusforPickupCargo".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject order = order(null, r.param("IdOrder"));
        if (order == null) return BackendServer.fail("Order not found");
        if (!OPEN.equals(order.get("Status").getAsString())) return BackendServer.fail("Order " + r.param("IdOrder") + " is not awaiting pickup");
        if (!PICKED.equals(r.param("status"))) return BackendServer.fail("Invalid status");
        String[] scanned = values(r.param("barcodescan"));
        if (scanned.length == 0) return BackendServer.fail("No labels scanned");
        JsonArray labels = order.getAsJsonArray("Labels");
        List<JsonObject> marked = new ArrayList<>();
        for (String code : scanned) {
            boolean known = false;
            for (JsonElement e : labels) {
                JsonObject label = e.getAsJsonObject();
                if (code.equalsIgnoreCase(label.get("Item").getAsString()) || code.equalsIgnoreCase(order.get("OrderID").getAsString())) {
                    known = true;
                    marked.add(label);
                }
            }
            if (!known) return BackendServer.fail("Unknown label " + code);
        }
        for (JsonObject label : marked) label.addProperty("Status", PICKED);
        int picked = 0;
        for (JsonElement e : labels) {
            if (PICKED.equals(e.getAsJsonObject().get("Status").getAsString())) picked++;
        }
        if (picked == labels.size()) order.addProperty("Status", PICKED);
        order.addProperty("PickedBy", r.param("opcreated"));
        order.addProperty("PickedRole", r.param("idrole"));
        order.addProperty("Branch", r.param("branchCode"));
        return BackendServer.reply(1, "Order " + order.get("OrderID").getAsString() + ": " + picked + " of " + labels.size() + " labels picked up");
    }

    // G208 ConvertPickuptobillForm / ConvertBillPentobillForm: a pickup order becomes a bill form with its PRO number
    // (may be empty), quantity and notes
    static JsonElement convertPickup(BackendServer.Request r) {
        String command = r.param("commandType");
        if (!"ConvertPickuptobillForm".equals(command) && !"ConvertBillPentobillForm".equals(command)) {
            return BackendServer.fail("Invalid commandType");
        }
        JsonObject order = order(r.param("CompanyId"), r.param("IdOrder"));
        if (order == null) return BackendServer.fail("Order not found");
        if (!OPEN.equals(order.get("Status").getAsString())) return BackendServer.fail("Order " + r.param("IdOrder") + " is not awaiting pickup");
        String quantity = r.param("Quantity");
        if (quantity == null || !quantity.matches("[1-9][0-9]*")) return BackendServer.fail("Invalid Quantity");
        order.addProperty("Qty", quantity);
        order.addProperty("ProNumber", r.param("proNumber"));
        order.addProperty("PickupNotes", r.param("notes"));
        order.addProperty("BillCommand", command);
        order.addProperty("ConvertedBy", r.param("opcreated"));
        order.addProperty("Status", CONVERTED);
        return BackendServer.reply(1, "Order " + order.get("OrderID").getAsString() + " converted to bill form");
    }

    // G228 SelectforBillForm: a pre-warehouse record's items (PreWrData), one per label
    static JsonElement billFormItems(BackendServer.Request r) {
        if (!"SelectforBillForm".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject order = order(r.param("CompanyId"), r.param("IdOrder"));
        if (order == null) return BackendServer.fail("Order not found");
        if (!PICKED.equals(order.get("Status").getAsString())) return BackendServer.fail("Order " + r.param("IdOrder") + " is not a pre-warehouse record");
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("Labels")) {
            JsonObject label = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("IdkmeasureItem", label.get("Item").deepCopy());
            item.add("ItemName", label.get("ItemName").deepCopy());
            JsonObject idkmeasure = new JsonObject();
            idkmeasure.add("OrderId", order.get("OrderID").deepCopy());
            JsonArray idkmeasures = new JsonArray();
            idkmeasures.add(idkmeasure);
            item.add("idkmeasure", idkmeasures);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("OrderID", order.get("OrderID").deepCopy());
        data.add("BillFormdata", items);
        data.addProperty("ScanedCount", "0");
        data.addProperty("TotalCount", String.valueOf(items.size()));
        return BackendServer.ok(data);
    }

    /**
     * ConvertBillPentobillForm of an order (warehouse receipts are the warehouse area's: null for ids that are no
     * order). Without measures (G242, from the pickup scanner) the order becomes a bill form as it is. With them
     * (G229, MeasurementActivity) it must be a pre-warehouse record, and each item, named in Idkmeasure ("a,b," in
     * the order of every other list), needs its length, width, height and gross weight (numbers) and a usable place
     * (ids of all five levels); grade, model, order id and RMA (both Base64 of "x,y,", commas inside a value as
     * "{`}") are kept as given.
     */
    static JsonElement convertRecord(BackendServer.Request r) {
        JsonObject order = order(r.param("CompanyId"), r.param("IdOrder"));
        if (order == null) return null;
        if (!"ConvertBillPentobillForm".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        if (CONVERTED.equals(order.get("Status").getAsString())) return BackendServer.fail("Order " + r.param("IdOrder") + " is already a bill form");
        if (r.param("Length") == null) {
            order.addProperty("Status", CONVERTED);
            order.addProperty("ConvertedBy", r.param("opcreated"));
            return BackendServer.reply(1, "Order " + order.get("OrderID").getAsString() + " converted to bill form");
        }
        if (!PICKED.equals(order.get("Status").getAsString())) return BackendServer.fail("Order " + r.param("IdOrder") + " is not a pre-warehouse record");
        String[] items = values(r.param("Idkmeasure"));
        JsonArray labels = order.getAsJsonArray("Labels");
        String[][] measures = {values(r.param("Length")), values(r.param("Width")), values(r.param("Height")),
                values(r.param("GrossWeightperitem"))};
        String[] grades = values(r.param("Grade")), models = values(r.param("ItemModel"));
        String[] orderIds = values(decode(r.param("OrderId"))), rmas = values(decode(r.param("RmaValue")));
        String[][] places = new String[PLACE_PARAMS.length][];
        for (int level = 0; level < PLACE_PARAMS.length; level++) places[level] = values(r.param(PLACE_PARAMS[level]));
        boolean complete = items.length == labels.size() && grades.length == items.length && models.length == items.length
                && orderIds.length == items.length && rmas.length == items.length;
        for (String[] list : measures) complete &= list.length == items.length;
        for (String[] list : places) complete &= list.length == items.length;
        if (!complete) return BackendServer.fail("Every item of the record needs its measures and place");
        List<JsonObject> measured = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            JsonObject label = null;
            for (JsonElement e : labels) {
                if (e.getAsJsonObject().get("Item").getAsString().equals(items[i])) label = e.getAsJsonObject();
            }
            if (label == null || measured.contains(label)) return BackendServer.fail("Unknown item " + items[i]);
            for (String[] list : measures) {
                if (!list[i].matches("[0-9]+(\\.[0-9]+)?")) return BackendServer.fail("Invalid measure " + list[i] + " of item " + items[i]);
            }
            if (!usablePlace(order.get("CompanyId").getAsString(), places, i)) {
                return BackendServer.fail("Item " + items[i] + " needs a usable place");
            }
            measured.add(label);
        }
        String[] keys = {"Length", "Width", "Height", "GrossWeight"};
        for (int i = 0; i < items.length; i++) {
            JsonObject label = measured.get(i);
            for (int m = 0; m < keys.length; m++) label.addProperty(keys[m], measures[m][i]);
            label.addProperty("Grade", grades[i]);
            label.addProperty("Model", models[i]);
            label.addProperty("ItemOrderId", orderIds[i].replace("{`}", ","));
            label.addProperty("Rma", rmas[i].replace("{`}", ","));
            for (int level = 0; level < PLACE_IDS.length; level++) label.addProperty(PLACE_IDS[level], places[level][i]);
        }
        order.addProperty("DimUnits", r.param("dim_units"));
        order.addProperty("WtUnits", r.param("wt_units"));
        order.addProperty("TypeOfShipment", r.param("typeOfShipment"));
        order.addProperty("ConvertedBy", r.param("opcreated"));
        order.addProperty("Status", CONVERTED);
        return BackendServer.reply(1, "Pre-warehouse record " + order.get("OrderID").getAsString() + " converted to bill form");
    }

    /** The position a driver reports on picking up an order (Message Pickedup); others aren't this area's. */
    static JsonElement pickupPosition(BackendServer.Request r) {
        if (!PICKED.equals(r.param("Message"))) return null;
        JsonObject position = new JsonObject();
        for (String key : Arrays.asList("CompanyId", "EmpID", "Latitude", "Longitude", "TransactionId", "Message",
                "RecordType", "DeviceType", "deviceToken")) {
            position.addProperty(key, r.param(key));
        }
        BackendServer.list("driverpositions").add(position);
        return BackendServer.reply(1, "Success");
    }

    // the order with that id (case ignored, as scanned), of the company when one is named
    private static JsonObject order(String companyId, String id) {
        for (JsonElement e : BackendServer.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("OrderID").getAsString().equalsIgnoreCase(id)
                    && (companyId == null || companyId.equals(order.get("CompanyId").getAsString()))) return order;
        }
        return null;
    }

    private static String date(JsonObject order) {
        return LocalDate.now().minusDays(order.get("DaysAgo").getAsLong())
                .atTime(LocalTime.parse(order.get("Time").getAsString())).format(DATE);
    }

    // the ids of item i name an active location under the active shelf, rack, zone and warehouse named
    private static boolean usablePlace(String companyId, String[][] places, int i) {
        for (JsonObject warehouse : BackendServer.forCompany("warehouses", companyId)) {
            JsonObject entry = warehouse;
            for (int level = 0; entry != null; level++) {
                if (!entry.get(PLACE_IDS[level]).getAsString().equals(places[level][i]) || !entry.get("Active").getAsBoolean()) break;
                if (level == LEVELS.length) return true;
                JsonObject next = null;
                for (JsonElement e : entry.getAsJsonArray(LEVELS[level])) {
                    if (e.getAsJsonObject().get(PLACE_IDS[level + 1]).getAsString().equals(places[level + 1][i])) next = e.getAsJsonObject();
                }
                entry = next;
            }
        }
        return false;
    }

    private static String decode(String base64) {
        if (base64 == null) return "";
        // '+' of Base64 arrives as ' ' (the app leaves it raw in the query)
        return new String(Base64.getMimeDecoder().decode(base64.replace(' ', '+')), StandardCharsets.UTF_8);
    }

    // "a,b," -> {a, b}; "," -> {""}
    private static String[] values(String list) {
        if (list == null || list.isEmpty()) return new String[0];
        return (list.endsWith(",") ? list.substring(0, list.length() - 1) : list).split(",", -1);
    }
}
