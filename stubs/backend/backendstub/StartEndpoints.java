package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (not the real service), area "start and dashboards": the global search over every stage,
 * the drivers' positions for the driver map, and the positions the app's location service sends.
 *   GlobalSearch: each record whose number (or a number of its parts) contains StrSearch, ignoring case, in
 *     warehousereceipts (Status "Received": "Not Yet Pick"), picklists, bookings, cargo and orders (receiving:
 *     status "", or "Not Yet Pick" once converted to a bill form); one result per record with the numbers of its
 *     stages {id_awb_mstr, number_cargo, PackingListNo, PickingListNo, BillFormNo, status}, "" where it has none.
 *   GetDriverhistory: the company's drivers (users with idrole Driver) with their latest tracked position of
 *     the date asked (yyyy-MM-dd), from drivertracks.
 *   GetDriverLatLog, Message "AutoRefresh" (LocationUpdatesService): adds a track; other messages are the
 *     delivery and pickup areas' own.
 * Data (seed/start.json): drivertracks {CompanyId, EmpID (a user's idcust), Latitude, Longitude, and DaysAgo
 * (its date is today minus that many days) or Date (yyyy-MM-dd, a track sent by the app)}.
 */
public final class StartEndpoints {

    // the keys that hold a number of a stage: warehouse receipt, pick/pack list, in-house receipt, bill form,
    // item label, booking, pack, cargo, order
    private static final List<String> NUMBERS = Arrays.asList("WarehouseNo", "IdPickPack", "IdAwbInh", "IdBill", "Item",
            "IdAwbMstr", "IdPack", "Numbercargo", "BillForms", "OrderID");

    private StartEndpoints() {
    }

    public static void register() {
        BackendServer.route("UserLogin.svc/GlobalSearch", StartEndpoints::globalSearch);
        BackendServer.route("GPS/gps.svc/GetDriverhistory", StartEndpoints::driverHistory);
        BackendServer.route("GPS/gps.svc/GetDriverLatLog", StartEndpoints::track);
    }

    static JsonElement globalSearch(BackendServer.Request r) {
        String companyId = r.param("CompanyId");
        String query = r.param("StrSearch");
        if (!"GlobalSearch".equals(r.param("commandType")) || query == null || query.isEmpty()) {
            return BackendServer.fail("Please enter a number to search");
        }
        String q = query.toLowerCase();
        JsonArray results = new JsonArray();
        for (JsonObject receipt : BackendServer.forCompany("warehousereceipts", companyId)) {
            if ("Received".equals(text(receipt, "Status")) && matches(receipt, q)) {
                results.add(result("", "", "", "", text(receipt, "WarehouseNo"), "Not Yet Pick"));
            }
        }
        for (JsonObject list : BackendServer.forCompany("picklists", companyId)) {
            if (!matches(list, q)) continue;
            String status = text(list, "Status");
            String id = text(list, "IdPickPack");
            results.add(result("", "", "Packed".equals(status) ? id : "", id, firstBill(list, "datainh", "IdBills", q), status));
        }
        for (JsonObject booking : BackendServer.forCompany("bookings", companyId)) {
            if (!matches(booking, q)) continue;
            JsonObject pack = booking.getAsJsonArray("packs").get(0).getAsJsonObject();
            for (JsonElement p : booking.getAsJsonArray("packs")) {
                if (matches(p, q)) {
                    pack = p.getAsJsonObject();
                    break;
                }
            }
            String bill = firstBill(pack, "inhouse", "bills", q);
            results.add(result(text(booking, "IdAwbMstr"), "", text(pack, "IdPack"), "", bill, text(booking, "Status")));
        }
        for (JsonObject cargo : BackendServer.forCompany("cargo", companyId)) {
            if (!matches(cargo, q)) continue;
            String bill = "";
            for (JsonElement b : cargo.getAsJsonArray("BillForms")) {
                if (bill.isEmpty() || b.getAsString().toLowerCase().contains(q)) bill = b.getAsString();
            }
            String status = text(cargo, "Status");
            // the app lists delivered and rejected cargo together, under this status
            if (status.equals("Delivered") || status.equals("Rejected")) status = "Delivered/Rejected";
            results.add(result("", text(cargo, "Numbercargo"), "", "", bill, status));
        }
        for (JsonObject order : BackendServer.forCompany("orders", companyId)) {
            // a pickup order or pre-warehouse record is still being received (no stage); once converted it is a bill
            // form in the warehouse, not yet picked
            if (!matches(order, q)) continue;
            String status = "Converted to bill form".equals(text(order, "Status")) ? "Not Yet Pick" : "";
            results.add(result("", "", "", "", text(order, "OrderID"), status));
        }
        if (results.size() == 0) return BackendServer.reply(204, "No records found");
        return BackendServer.ok(results);
    }

    static JsonElement driverHistory(BackendServer.Request r) {
        String companyId = r.param("CompanyId");
        LocalDate date;
        try {
            date = LocalDate.parse(r.param("date"));
        } catch (DateTimeParseException | NullPointerException e) {
            return BackendServer.fail("Please send a valid date");
        }
        JsonArray drivers = new JsonArray();
        for (JsonObject user : BackendServer.forCompany("users", companyId)) {
            if (!"Driver".equals(text(user, "idrole"))) continue;
            JsonObject latest = null;
            for (JsonObject track : BackendServer.forCompany("drivertracks", companyId)) {
                if (text(track, "EmpID").equals(text(user, "idcust")) && date(track).equals(date)) latest = track;
            }
            if (latest == null) continue;
            JsonObject driver = new JsonObject();
            driver.add("EmpID", user.get("idcust"));
            driver.add("DriverName", user.get("Name"));
            driver.addProperty("Latitude", Double.parseDouble(text(latest, "Latitude")));
            driver.addProperty("Longitude", Double.parseDouble(text(latest, "Longitude")));
            drivers.add(driver);
        }
        if (drivers.size() == 0) return BackendServer.reply(204, "No active drivers");
        return BackendServer.ok(drivers);
    }

    static JsonElement track(BackendServer.Request r) {
        if (!"AutoRefresh".equals(r.param("Message"))) return null;
        String companyId = r.param("CompanyId");
        if (BackendServer.find("companies", "CompanyID", companyId) == null) return BackendServer.fail("Invalid Company");
        JsonObject track = new JsonObject();
        for (String key : new String[]{"CompanyId", "EmpID", "Latitude", "Longitude", "DeviceType", "deviceToken"}) {
            track.addProperty(key, r.param(key));
        }
        track.addProperty("Date", LocalDate.now().toString());
        BackendServer.list("drivertracks").add(track);
        return BackendServer.reply(1, "Success");
    }

    private static JsonObject result(String awb, String cargo, String packingList, String pickingList, String billForm, String status) {
        JsonObject result = new JsonObject();
        result.addProperty("id_awb_mstr", awb);
        result.addProperty("number_cargo", cargo);
        result.addProperty("PackingListNo", packingList);
        result.addProperty("PickingListNo", pickingList);
        result.addProperty("BillFormNo", billForm);
        result.addProperty("status", status);
        return result;
    }

    // one of the record's numbers, or of the parts inside it, contains q
    private static boolean matches(JsonElement e, String q) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (NUMBERS.contains(field.getKey()) && value.isJsonPrimitive() && value.getAsString().toLowerCase().contains(q)) {
                    return true;
                }
                if (NUMBERS.contains(field.getKey()) && value.isJsonArray() && value.toString().toLowerCase().contains(q)) {
                    return true;  // BillForms: an array of numbers
                }
                if ((value.isJsonArray() || value.isJsonObject()) && matches(value, q)) return true;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject() && matches(item, q)) return true;
            }
        }
        return false;
    }

    // the bill (IdBill) holding q under group/bills, else the first bill
    private static String firstBill(JsonObject record, String groups, String bills, String q) {
        String first = "";
        for (JsonElement group : record.getAsJsonArray(groups)) {
            for (JsonElement bill : group.getAsJsonObject().getAsJsonArray(bills)) {
                String id = text(bill.getAsJsonObject(), "IdBill");
                if (matches(bill, q)) return id;
                if (first.isEmpty()) first = id;
            }
        }
        return first;
    }

    private static LocalDate date(JsonObject track) {
        return track.has("Date") ? LocalDate.parse(track.get("Date").getAsString())
                : LocalDate.now().minusDays(track.get("DaysAgo").getAsLong());
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
