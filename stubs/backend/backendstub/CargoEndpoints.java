package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in (not the real service), area "cargo": the cargo lists, a cargo's items, the data for
 * releasing a cargo, the release itself, the repack record, the delivery status upload and the position
 * reported with it. Data (seed/cargo.json):
 *   cargo {CompanyId, Numbercargo, Status "Out for delivery"/"Delivered"/"Rejected", BillForms [BillFormNO],
 *          DriverID, CarrierId, and DaysAgo (its date is today minus that many days, so the seed suits any
 *          day) or Date (M/dd/yyyy, a released cargo)},
 *   cargobills {CompanyId, BillFormNO, InhouseNO, BillPaymentType, BillFinalsales, CODAmount, CODCheckType,
 *          CODPaymnettype, Item [{Item, Status, InhouseRepacklbl, PackingRepacklbl}]} (in no cargo = free to
 *          release), carriers {CompanyId, CarrierID, CarrierName}, cargorepacks and driverpositions (written here).
 */
public final class CargoEndpoints {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M/dd/yyyy");
    private static final DateTimeFormatter ASKED = DateTimeFormatter.ofPattern("M/d/yyyy");
    private static final String ANY_DATE = "1900/01/01";

    private CargoEndpoints() {
    }

    public static void register() {
        BackendServer.route("Cargo/Cargo.svc/GetCargo", CargoEndpoints::cargoList);
        BackendServer.route("Cargo/Cargo.svc/GetCargonoindetail", CargoEndpoints::cargoItems);
        BackendServer.route("Cargo/Cargo.svc/GetCargonoandOtherdetails", CargoEndpoints::releaseData);
        BackendServer.route("Cargo/Cargo.svc/InsertCargo", CargoEndpoints::insertCargo);
        BackendServer.route("Cargo/Cargo.svc/InsertForCargoDetails", CargoEndpoints::insertRepack);
        BackendServer.route("Cargo/Cargo.svc/InsertOrUpdateforCargostatus", CargoEndpoints::updateStatus);
        BackendServer.route("GPS/gps.svc/GetDriverLatLog", CargoEndpoints::deliveryPosition);
    }

    /**
     * The company's cargo dated Fromdate..Todate (both 1900/01/01: any date). "select": all of them, with their
     * statuses; "Selectfordelivery": the delivered and rejected ones only, under the status of the app's list of
     * them, "Delivered/Rejected" (CargoActivity keeps the cargo whose status is, ignoring case, the one it shows).
     */
    static JsonElement cargoList(BackendServer.Request r) {
        boolean delivery = "Selectfordelivery".equals(r.param("commandType"));
        if (!delivery && !"select".equals(r.param("commandType"))) return BackendServer.fail("Unknown commandType");
        boolean anyDate = ANY_DATE.equals(r.param("Fromdate")) && ANY_DATE.equals(r.param("Todate"));
        LocalDate from = null, to = null;
        if (!anyDate) {
            try {
                from = LocalDate.parse(r.param("Fromdate"), ASKED);
                to = LocalDate.parse(r.param("Todate"), ASKED);
            } catch (DateTimeParseException | NullPointerException e) {
                return BackendServer.fail("Please select valid dates");
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject cargo : BackendServer.forCompany("cargo", r.param("CompanyId"))) {
            LocalDate date = date(cargo);
            if (!anyDate && (date.isBefore(from) || date.isAfter(to))) continue;
            String status = cargo.get("Status").getAsString();
            if (delivery && !done(status)) continue;
            list.add(listed(cargo, delivery ? "Delivered/Rejected" : status, date));
        }
        if (list.size() == 0) return BackendServer.reply("204", "No records found");
        JsonObject data = new JsonObject();
        data.add("Cargo", list);
        return BackendServer.ok(data);
    }

    /** A cargo's items by bill form (BillformData); Selectforlist. */
    static JsonElement cargoItems(BackendServer.Request r) {
        if (!"Selectforlist".equals(r.param("commandType"))) return BackendServer.fail("Unknown commandType");
        JsonObject cargo = cargo(r.param("CompanyId"), r.param("numberCargo"));
        if (cargo == null) return BackendServer.fail("Cargo not found");
        JsonArray itemList = new JsonArray();
        int total = 0, scanned = 0;
        for (JsonObject bill : bills(cargo)) {
            JsonObject row = new JsonObject();
            for (String key : Arrays.asList("BillFormNO", "Item", "BillFinalsales", "BillPaymentType", "CODAmount",
                    "CODCheckType", "CODPaymnettype")) {
                if (bill.has(key)) row.add(key, bill.get(key).deepCopy());
            }
            itemList.add(row);
            for (JsonElement item : bill.getAsJsonArray("Item")) {
                total++;
                if (done(status(item.getAsJsonObject()))) scanned++;
            }
        }
        JsonObject data = new JsonObject();
        data.add("ItemList", itemList);
        data.addProperty("ScanedCount", scanned);
        data.addProperty("ScanedStatus", cargo.get("Status").getAsString());
        data.addProperty("TotalCount", total);
        return BackendServer.ok(data);
    }

    /** What releasing a cargo offers (CargoReleaseData): the free bill forms, the next cargo number, carriers, drivers. */
    static JsonElement releaseData(BackendServer.Request r) {
        if (!"AddCargoDetails".equals(r.param("commandType"))) return BackendServer.fail("Unknown commandType");
        String companyId = r.param("CompanyId");
        if (BackendServer.find("companies", "CompanyID", companyId) == null) return BackendServer.fail("Invalid Company");
        JsonArray bills = new JsonArray();
        for (JsonObject bill : BackendServer.forCompany("cargobills", companyId)) {
            if (cargoOf(bill) != null) continue;
            JsonObject row = new JsonObject();
            row.add("BillFormNo", bill.get("BillFormNO"));
            bills.add(row);
        }
        JsonArray carriers = new JsonArray();
        for (JsonObject carrier : BackendServer.forCompany("carriers", companyId)) {
            JsonObject row = new JsonObject();
            row.add("CarrierID", carrier.get("CarrierID"));
            row.add("CarrierName", carrier.get("CarrierName"));
            carriers.add(row);
        }
        JsonArray drivers = new JsonArray();
        for (JsonObject user : BackendServer.forCompany("users", companyId)) {
            if (!"Driver".equalsIgnoreCase(user.get("idrole").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.add("DriverID", user.get("idcust"));
            row.add("DriverName", user.get("Name"));
            drivers.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("BillFormdata", bills);
        data.addProperty("CargoNo", nextCargoNo());
        data.add("Carrierdata", carriers);
        data.add("Driverdata", drivers);
        return BackendServer.ok(data);
    }

    /** Releases a cargo: a new cargo, out for delivery from today, holding one free bill form. */
    static JsonElement insertCargo(BackendServer.Request r) {
        if (!"InsertCargoforapp".equals(r.param("commandType"))) return BackendServer.fail("Unknown commandType");
        String companyId = r.param("CompanyId");
        String cargoNo = r.param("CargoNo");
        JsonObject bill = bill(companyId, r.param("BillFormNo"));
        if (bill == null) return BackendServer.fail("Unknown bill form");
        if (cargoOf(bill) != null) return BackendServer.fail("Bill form already in cargo " + cargoOf(bill).get("Numbercargo").getAsString());
        if (cargoNo == null || cargoNo.isEmpty() || BackendServer.find("cargo", "Numbercargo", cargoNo) != null) {
            return BackendServer.fail("Cargo number already used");
        }
        if (r.param("CarrierId") == null || find(BackendServer.forCompany("carriers", companyId), "CarrierID", r.param("CarrierId")) == null) {
            return BackendServer.fail("Unknown carrier");
        }
        JsonObject cargo = new JsonObject();
        cargo.addProperty("CompanyId", companyId);
        cargo.addProperty("Numbercargo", cargoNo);
        cargo.addProperty("Status", "Out for delivery");
        cargo.addProperty("Date", LocalDate.now().format(DATE));
        JsonArray billForms = new JsonArray();
        billForms.add(bill.get("BillFormNO"));
        cargo.add("BillForms", billForms);
        for (String key : Arrays.asList("DriverID", "CarrierId", "Pickupdate", "Opcreated")) {
            cargo.addProperty(key, r.param(key));
        }
        BackendServer.list("cargo").add(cargo);
        for (JsonElement item : bill.getAsJsonArray("Item")) item.getAsJsonObject().addProperty("Status", "Out for delivery");
        return BackendServer.reply(1, "Cargo " + cargoNo + " released.");
    }

    /** Records a repack: the label (a repack label of bill form items) with cargo number, carrier, driver, pickup. */
    static JsonElement insertRepack(BackendServer.Request r) {
        if (!"InsertCargoDetails".equals(r.param("strCmdType"))) return BackendServer.fail("Unknown strCmdType");
        String label = r.param("RepackLable");
        JsonArray items = new JsonArray();
        String companyId = null;
        for (JsonElement e : BackendServer.list("cargobills")) {
            JsonObject bill = e.getAsJsonObject();
            for (JsonElement item : bill.getAsJsonArray("Item")) {
                JsonObject o = item.getAsJsonObject();
                if (label != null && !label.isEmpty() && (label.equalsIgnoreCase(text(o, "PackingRepacklbl"))
                        || label.equalsIgnoreCase(text(o, "InhouseRepacklbl")))) {
                    items.add(o.get("Item"));
                    companyId = bill.get("CompanyId").getAsString();
                }
            }
        }
        if (companyId == null) return BackendServer.fail("Unknown repack label");
        JsonObject repack = new JsonObject();
        repack.addProperty("CompanyId", companyId);
        for (String key : Arrays.asList("CargoNo", "Carrier", "Driver", "Pickuptime", "Pickupdate", "RepackLable", "Opcreated", "Branch")) {
            repack.addProperty(key, r.param(key));
        }
        repack.add("Items", items);
        BackendServer.list("cargorepacks").add(repack);
        return BackendServer.reply(1, "Repack " + label + " recorded.");
    }

    /** The delivery upload (JSON POST Cargostatus): the cargo and its scanned items become Delivered or Rejected. */
    static JsonElement updateStatus(BackendServer.Request r) {
        JsonObject body = r.body == null ? null : r.body.getAsJsonObject("Cargostatus");
        if (body == null || !"UpdateStatusforcargo".equals(text(body, "commandType"))) return BackendServer.fail("Unknown commandType");
        JsonObject cargo = cargo(text(body, "CompanyId"), text(body, "IdAwbMstr"));
        if (cargo == null) return BackendServer.fail("Cargo not found");
        String status = text(body, "status");
        if (!done(status)) return BackendServer.fail("Status must be Delivered or Rejected");
        List<String> scanned = new ArrayList<>();
        for (String code : text(body, "barcodescan").split(",")) scanned.add(code.trim().toLowerCase());
        for (JsonObject bill : bills(cargo)) {
            for (JsonElement item : bill.getAsJsonArray("Item")) {
                JsonObject o = item.getAsJsonObject();
                if (scanned.contains(text(o, "Item").toLowerCase())) o.addProperty("Status", status);
            }
        }
        cargo.addProperty("Status", status);
        cargo.addProperty("Sign", text(body, "Sign"));
        cargo.addProperty("Note", text(body, "Note"));
        cargo.addProperty("StatusBy", text(body, "opcreated"));
        return BackendServer.reply(1, "Cargo " + text(body, "IdAwbMstr") + " " + status);
    }

    /** The position a driver reports on delivering or rejecting a cargo (Message Delivered/Rejected); others aren't this area's. */
    static JsonElement deliveryPosition(BackendServer.Request r) {
        if (!done(r.param("Message"))) return null;
        JsonObject position = new JsonObject();
        for (String key : Arrays.asList("CompanyId", "EmpID", "Latitude", "Longitude", "TransactionId", "Message",
                "RecordType", "DeviceType", "deviceToken")) {
            position.addProperty(key, r.param(key));
        }
        BackendServer.list("driverpositions").add(position);
        return BackendServer.reply(1, "Success");
    }

    // a cargo row of GetCargo: in-house receipts with their bill forms, item counts (scanned = delivered or rejected)
    private static JsonObject listed(JsonObject cargo, String status, LocalDate date) {
        Map<String, JsonArray> byInhouse = new LinkedHashMap<>();
        int total = 0, scanned = 0;
        for (JsonObject bill : bills(cargo)) {
            JsonObject billForm = new JsonObject();
            billForm.add("BillFormNO", bill.get("BillFormNO"));
            byInhouse.computeIfAbsent(bill.get("InhouseNO").getAsString(), k -> new JsonArray()).add(billForm);
            for (JsonElement item : bill.getAsJsonArray("Item")) {
                total++;
                if (done(status(item.getAsJsonObject()))) scanned++;
            }
        }
        JsonArray databillCargo = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byInhouse.entrySet()) {
            JsonObject inhouse = new JsonObject();
            inhouse.addProperty("InhouseNO", e.getKey());
            inhouse.add("dataInhouse", e.getValue());
            databillCargo.add(inhouse);
        }
        JsonObject row = new JsonObject();
        row.add("Numbercargo", cargo.get("Numbercargo"));
        row.addProperty("Status", status);
        row.addProperty("Date", date.format(DATE));
        row.addProperty("TotalCount", total);
        row.addProperty("ScanedCount", scanned);
        row.add("databillCargo", databillCargo);
        return row;
    }

    private static LocalDate date(JsonObject cargo) {
        if (cargo.has("Date")) return LocalDate.parse(cargo.get("Date").getAsString(), ASKED);
        return LocalDate.now().minusDays(cargo.get("DaysAgo").getAsInt());
    }

    private static boolean done(String status) {
        return "Delivered".equals(status) || "Rejected".equals(status);
    }

    private static String status(JsonObject item) {
        return text(item, "Status");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject find(List<JsonObject> records, String key, String value) {
        for (JsonObject o : records) {
            if (text(o, key).equals(value)) return o;
        }
        return null;
    }

    private static JsonObject cargo(String companyId, String number) {
        return find(BackendServer.forCompany("cargo", companyId), "Numbercargo", number);
    }

    private static JsonObject bill(String companyId, String number) {
        return find(BackendServer.forCompany("cargobills", companyId), "BillFormNO", number);
    }

    private static List<JsonObject> bills(JsonObject cargo) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonElement no : cargo.getAsJsonArray("BillForms")) {
            JsonObject bill = bill(cargo.get("CompanyId").getAsString(), no.getAsString());
            if (bill != null) bills.add(bill);
        }
        return bills;
    }

    private static JsonObject cargoOf(JsonObject bill) {
        for (JsonObject cargo : BackendServer.forCompany("cargo", bill.get("CompanyId").getAsString())) {
            for (JsonElement no : cargo.getAsJsonArray("BillForms")) {
                if (no.getAsString().equals(bill.get("BillFormNO").getAsString())) return cargo;
            }
        }
        return null;
    }

    // CG-<one more than the highest cargo number>
    private static String nextCargoNo() {
        int max = 0;
        for (JsonElement e : BackendServer.list("cargo")) {
            String number = e.getAsJsonObject().get("Numbercargo").getAsString();
            max = Math.max(max, Integer.parseInt(number.substring(number.lastIndexOf('-') + 1)));
        }
        return "CG-" + (max + 1);
    }
}
