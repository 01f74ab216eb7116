package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Backend stand-in (not the real service), area "bookings": the booking (waybill) list of HistoryActivity, the
 * items of one booking (labels, scanner) and the scanner's status upload. Data: bookings (seed/bookings.json):
 * {CompanyId, IdAwbMstr, Status, DaysAgo, Time, packs:[{IdPack, inhouse:[{IdAwbInh, bills:[{IdBill,
 * WarehouseName/Zone/Rack/Shelve/Loc, warehouseDetails:[...], items:[{Item, PackageContainer, InhouseRepacklbl,
 * Status}]}]}]}]}. A booking's date is DaysAgo days before the day the stand-in runs, at Time, so that the seed
 * lies in the app's default range (the last seven days) on any day; the counts are worked out from the items.
 *
 * Statuses: a booking's Status is the stage it is at, and its items are done at that stage when they carry the
 * same status (BarcodeActivity sets a scanned item's Status to the booking's and counts such items as scanned).
 * So a bill's ScanedCount is the number of its items whose Status equals the booking's. When an upload leaves
 * every item of a "Loaded" booking "Loaded", the booking moves on to the next stage, "Un-Loaded" (the next list
 * of the dashboard and of GlobalSearch's order), where its items are scanned again; "Un-Loaded" is the last.
 */
public final class BookingEndpoints {

    private static final String NO_DATE = "1900/01/01";  // Fromdate/Todate meaning "any date"
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yy", Locale.US);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss", Locale.US);
    private static final String[] STAGES = {"Loaded", "Un-Loaded"};

    private BookingEndpoints() {
    }

    public static void register() {
        BackendServer.route("Master/Master.svc/GetMasterWayBills", BookingEndpoints::wayBills);
        BackendServer.route("Master/Master.svc/Getinhousenosindetail", BookingEndpoints::billList);
        BackendServer.route("Master/Master.svc/InsertorUpdateStatus", BookingEndpoints::updateStatus);
    }

    // G226: the company's bookings dated within Fromdate..Todate (days, both included); both the loaded and the
    // unloaded ones (the app keeps those of its list's status). opcreated names the asking user: the list, like
    // the dashboard counts, is the company's.
    static JsonElement wayBills(BackendServer.Request r) {
        if (!"select".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        LocalDate from, to;
        try {
            from = day(r.param("Fromdate"));
            to = day(r.param("Todate"));
        } catch (DateTimeParseException e) {
            return BackendServer.fail("Invalid date " + e.getParsedString());
        }
        JsonArray master = new JsonArray();
        for (JsonObject booking : BackendServer.forCompany("bookings", r.param("CompanyId"))) {
            LocalDate day = date(booking).toLocalDate();
            if (from != null && day.isBefore(from) || to != null && day.isAfter(to)) continue;
            master.add(bookingItem(booking));
        }
        if (master.size() == 0) return BackendServer.reply(204, "No Records Found");
        JsonObject data = new JsonObject();
        data.add("Master", master);
        return BackendServer.ok(data);
    }

    // G201: the items of one booking, one entry per in-house receipt of each pack, with the counts of each bill
    static JsonElement billList(BackendServer.Request r) {
        if (!"SelectforbillList".equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonObject booking = booking(r.param("CompanyId"), r.param("IdAwbMstr"));
        if (booking == null) return BackendServer.fail("No such booking " + r.param("IdAwbMstr"));
        String status = booking.get("Status").getAsString();
        JsonArray inhdata = new JsonArray();
        for (JsonElement pack : booking.getAsJsonArray("packs")) {
            for (JsonElement inh : pack.getAsJsonObject().getAsJsonArray("inhouse")) {
                JsonArray databill = new JsonArray();
                for (JsonElement b : inh.getAsJsonObject().getAsJsonArray("bills")) {
                    JsonObject bill = b.getAsJsonObject();
                    Set<String> containers = new HashSet<>();
                    JsonArray items = new JsonArray();
                    for (JsonElement item : bill.getAsJsonArray("items")) {
                        String container = item.getAsJsonObject().get("PackageContainer").getAsString();
                        if (!container.isEmpty()) containers.add(container);
                        items.add(item.deepCopy());
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("IdBillno", bill.get("IdBill").getAsString());
                    entry.addProperty("PackageContainerCount", String.valueOf(containers.size()));
                    entry.addProperty("ScanedCount", String.valueOf(count(bill, status)));
                    entry.addProperty("TotalCount", String.valueOf(bill.getAsJsonArray("items").size()));
                    entry.add("databillItem", items);
                    databill.add(entry);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("PackID", pack.getAsJsonObject().get("IdPack").getAsString());
                entry.addProperty("IdAwbInh", inh.getAsJsonObject().get("IdAwbInh").getAsString());
                entry.add("databill", databill);
                inhdata.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("inhdata", inhdata);
        return BackendServer.ok(data);
    }

    // POST from BarcodeActivity: ScanDetails{CommandType, ScanId (booking id), BarcodeScan "item,item", Status, ...}.
    // ScannedListActivity posts pick/pack list ids to the same path: a ScanId naming no booking is not ours (null).
    static JsonElement updateStatus(BackendServer.Request r) {
        JsonObject scan = r.body == null ? null : r.body.getAsJsonObject("ScanDetails");
        if (scan == null || !scan.has("ScanId") || !scan.has("CompanyId")) return null;
        List<JsonObject> bookings = new ArrayList<>();
        for (String id : scan.get("ScanId").getAsString().split(",")) {
            JsonObject booking = booking(scan.get("CompanyId").getAsString(), id.trim());
            if (booking != null) bookings.add(booking);
        }
        if (bookings.isEmpty()) return null;
        if (!"UpdateStatus".equals(scan.get("CommandType").getAsString())) return BackendServer.fail("Invalid CommandType");
        Set<String> codes = new HashSet<>();
        for (String code : scan.get("BarcodeScan").getAsString().split(",")) codes.add(code.trim().toUpperCase(Locale.US));
        String status = scan.get("Status").getAsString();
        int marked = 0;
        for (JsonObject booking : bookings) {
            for (JsonObject item : items(booking)) {
                if (codes.contains(item.get("Item").getAsString().toUpperCase(Locale.US))) {
                    item.addProperty("Status", status);
                    marked++;
                }
            }
            String stage = booking.get("Status").getAsString();
            boolean done = true;
            for (JsonObject item : items(booking)) done &= item.get("Status").getAsString().equalsIgnoreCase(stage);
            for (int i = 0; done && i < STAGES.length - 1; i++) {
                if (STAGES[i].equalsIgnoreCase(stage)) booking.addProperty("Status", STAGES[i + 1]);
            }
        }
        return BackendServer.reply(1, marked + " items updated");
    }

    // a booking as api/models/BookingItem reads it
    private static JsonObject bookingItem(JsonObject booking) {
        String status = booking.get("Status").getAsString();
        JsonArray datapack = new JsonArray();
        for (JsonElement p : booking.getAsJsonArray("packs")) {
            JsonArray datainh = new JsonArray();
            for (JsonElement i : p.getAsJsonObject().getAsJsonArray("inhouse")) {
                JsonArray idBills = new JsonArray();
                for (JsonElement b : i.getAsJsonObject().getAsJsonArray("bills")) {
                    JsonObject bill = b.getAsJsonObject().deepCopy();
                    bill.addProperty("ScanedCount", count(bill, status));
                    bill.addProperty("TotalCount", bill.getAsJsonArray("items").size());
                    bill.remove("items");
                    idBills.add(bill);
                }
                JsonObject inh = new JsonObject();
                inh.addProperty("IdAwbInh", i.getAsJsonObject().get("IdAwbInh").getAsString());
                inh.add("IdBills", idBills);
                datainh.add(inh);
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("IdPack", p.getAsJsonObject().get("IdPack").getAsString());
            pack.add("datainh", datainh);
            datapack.add(pack);
        }
        int loaded = 0, picked = 0;
        for (JsonObject item : items(booking)) {
            if (item.get("Status").getAsString().equalsIgnoreCase("Loaded")) loaded++;
            if (item.get("Status").getAsString().equalsIgnoreCase("Picked")) picked++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("IdAwbMstr", booking.get("IdAwbMstr").getAsString());
        o.addProperty("Loaded", loaded);
        o.addProperty("picked", picked);
        o.addProperty("Date", date(booking).format(DATE));
        o.addProperty("Status", status);
        o.add("datapack", datapack);
        return o;
    }

    private static JsonObject booking(String companyId, String idAwbMstr) {
        for (JsonObject booking : BackendServer.forCompany("bookings", companyId)) {
            if (booking.get("IdAwbMstr").getAsString().equals(idAwbMstr)) return booking;
        }
        return null;
    }

    private static List<JsonObject> items(JsonObject booking) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement p : booking.getAsJsonArray("packs")) {
            for (JsonElement i : p.getAsJsonObject().getAsJsonArray("inhouse")) {
                for (JsonElement b : i.getAsJsonObject().getAsJsonArray("bills")) {
                    for (JsonElement item : b.getAsJsonObject().getAsJsonArray("items")) items.add(item.getAsJsonObject());
                }
            }
        }
        return items;
    }

    // items of the bill done at the booking's stage
    private static int count(JsonObject bill, String status) {
        int n = 0;
        for (JsonElement item : bill.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("Status").getAsString().equalsIgnoreCase(status)) n++;
        }
        return n;
    }

    private static LocalDateTime date(JsonObject booking) {
        return LocalDate.now().minusDays(booking.get("DaysAgo").getAsLong())
                .atTime(LocalTime.parse(booking.get("Time").getAsString()));
    }

    // null for "any date"
    private static LocalDate day(String value) {
        return value == null || NO_DATE.equals(value) ? null : LocalDate.parse(value, DAY);
    }
}
