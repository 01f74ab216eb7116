package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Backend stand-in (not the real service), area "picking and packing": pick/pack lists, their items,
 * the scan upload of the local cart, repacking details and package containers. Data (seed/picking.json):
 * picklists {CompanyId, IdPickPack, Status "Picked"/"Packed", DaysAgo, Time, Source, Destination,
 * DestinationHub, ShimentType, Dimunits, Wtunits, datainh [{IdAwbInh, IdBills [{IdBill, warehouseDetails,
 * items [{Item, PackageContainer, InhouseRepacklbl, Status}]}]}]}, packagetypes, packages, containers.
 * A list's date is kept as days before the day it is asked for (DaysAgo, Time), so the app's default
 * range (the last seven days) finds the seed on any day. Counts are computed from the items: an item is
 * scanned when its Status is the list's Status, and in a container when its PackageContainer is set.
 */
public final class PickingEndpoints {

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yy");
    private static final DateTimeFormatter LIST_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private PickingEndpoints() {
    }

    public static void register() {
        BackendServer.route("PickPack/PickPack.svc/GetPickPackList", PickingEndpoints::lists);
        BackendServer.route("PickPack/PickPack.svc/Getinhousenosindetail", PickingEndpoints::items);
        BackendServer.route("Master/Master.svc/InsertorUpdateStatus", PickingEndpoints::updateStatus);
        BackendServer.route("PickPack/PickPack.svc/GetRepackingDetails", PickingEndpoints::repackDetails);
        BackendServer.route("PickPack/PickPack.svc/InsertOrUpdateContainer", PickingEndpoints::insertContainer);
    }

    // commandType SelectPicking/SelectPacking; Fromdate..Todate (MM/dd/yy, both days included; an empty one sets
    // no bound) or 1900/01/01 = all. opcreated names the asking user: the lists are the company's.
    static JsonElement lists(BackendServer.Request r) {
        String status = "SelectPacking".equalsIgnoreCase(r.param("commandType")) ? "Packed" : "Picked";
        boolean all = "1900/01/01".equals(r.param("Fromdate"));
        LocalDate from = all || r.param("Fromdate").isEmpty() ? LocalDate.MIN : LocalDate.parse(r.param("Fromdate"), APP_DATE);
        LocalDate to = all || r.param("Todate").isEmpty() ? LocalDate.MAX : LocalDate.parse(r.param("Todate"), APP_DATE);
        JsonArray master = new JsonArray();
        for (JsonObject list : BackendServer.forCompany("picklists", r.param("CompanyId"))) {
            LocalDate day = LocalDate.now().minusDays(list.get("DaysAgo").getAsLong());
            if (!status.equals(list.get("Status").getAsString()) || day.isBefore(from) || day.isAfter(to)) continue;
            JsonObject m = list.deepCopy();
            m.remove("CompanyId");
            m.remove("DaysAgo");
            m.remove("Time");
            m.addProperty("Date", day.format(LIST_DATE) + " " + list.get("Time").getAsString());
            for (JsonElement inh : m.getAsJsonArray("datainh")) {
                for (JsonElement b : inh.getAsJsonObject().getAsJsonArray("IdBills")) {
                    JsonObject bill = b.getAsJsonObject();
                    JsonArray items = (JsonArray) bill.remove("items");
                    bill.addProperty("TotalCount", items.size());
                    bill.addProperty("ScanedCount", count(items, "Status", status));
                }
            }
            master.add(m);
        }
        if (master.isEmpty()) return BackendServer.reply(204, "No Records Found");
        JsonObject data = new JsonObject();
        data.add("Master", master);
        return BackendServer.ok(data);
    }

    // commandType SelectforbillListPick/Pack, PickPackId: the list's in-house receipts, bills and items
    static JsonElement items(BackendServer.Request r) {
        JsonObject list = list(r.param("CompanyId"), r.param("PickPackId"));
        if (list == null) return BackendServer.fail("Invalid Pick/Pack Id");
        JsonArray inhdata = new JsonArray();
        for (JsonElement i : list.getAsJsonArray("datainh")) {
            JsonObject inh = i.getAsJsonObject();
            JsonArray databill = new JsonArray();
            for (JsonElement b : inh.getAsJsonArray("IdBills")) {
                JsonObject bill = b.getAsJsonObject();
                JsonArray items = bill.getAsJsonArray("items");
                JsonObject d = new JsonObject();
                d.addProperty("IdBillno", bill.get("IdBill").getAsString());
                d.addProperty("TotalCount", String.valueOf(items.size()));
                d.addProperty("ScanedCount", String.valueOf(count(items, "Status", list.get("Status").getAsString())));
                d.addProperty("PackageContainerCount", String.valueOf(items.size() - count(items, "PackageContainer", "")));
                d.add("databillItem", items.deepCopy());
                databill.add(d);
            }
            JsonObject model = new JsonObject();
            model.addProperty("PackID", list.get("IdPickPack").getAsString());
            model.addProperty("IdAwbInh", inh.get("IdAwbInh").getAsString());
            model.add("databill", databill);
            inhdata.add(model);
        }
        JsonObject data = new JsonObject();
        data.add("inhdata", inhdata);
        return BackendServer.ok(data);
    }

    // ScanDetails {ScanId "id1,id2,", BarcodeScan "a,b", Status, CompanyId, ...}: sets Status on those items of
    // those lists. A ScanId naming no pick/pack list is another area's (bookings): null.
    static JsonElement updateStatus(BackendServer.Request r) {
        JsonObject scan = r.body == null ? null : r.body.getAsJsonObject("ScanDetails");
        if (scan == null || !scan.has("ScanId")) return null;
        boolean mine = false;
        Set<String> labels = new HashSet<>(Arrays.asList(scan.get("BarcodeScan").getAsString().split(",")));
        for (String id : scan.get("ScanId").getAsString().split(",")) {
            if (id.isEmpty() || BackendServer.find("picklists", "IdPickPack", id) == null) continue;
            mine = true;
            JsonObject list = list(scan.get("CompanyId").getAsString(), id);
            if (list == null) continue;
            for (JsonObject item : itemsOf(list)) {
                if (labels.contains(item.get("Item").getAsString())) item.add("Status", scan.get("Status"));
            }
        }
        return mine ? BackendServer.reply(1, "Status Updated Successfully") : null;
    }

    // commandtype GetRepackDetails, Username: the packing lists, package types and packages of the companies
    // that have a user of that name, and the number the next container gets
    static JsonElement repackDetails(BackendServer.Request r) {
        Set<String> companies = new LinkedHashSet<>();
        for (JsonElement u : BackendServer.list("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("UserName").getAsString().equals(r.param("Username"))) companies.add(user.get("CompanyId").getAsString());
        }
        if (companies.isEmpty()) return BackendServer.fail("Invalid User");
        JsonArray packingLists = new JsonArray(), types = new JsonArray(), packages = new JsonArray();
        for (String companyId : companies) {
            for (JsonObject list : BackendServer.forCompany("picklists", companyId)) {
                if (!"Packed".equals(list.get("Status").getAsString())) continue;
                JsonObject p = new JsonObject();
                p.add("packing_list_id", list.get("IdPickPack"));
                packingLists.add(p);
            }
            for (JsonObject t : BackendServer.forCompany("packagetypes", companyId)) types.add(t.deepCopy());
            for (JsonObject p : BackendServer.forCompany("packages", companyId)) packages.add(p.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("liPackageMstr", packages);
        data.add("liPackageType", types);
        data.add("liPackingList", packingLists);
        data.addProperty("package_container", String.format("PC%04d", BackendServer.list("containers").size() + 1));
        return BackendServer.ok(data);
    }

    // objEntPackList {PackingListId, PackageContainer, idContainer, ContainerType, Dim*, OpCreated, Commandtype,
    // barcodelbl_list "a,b,"}: stores the container and puts those items of the packing list into it
    static JsonElement insertContainer(BackendServer.Request r) {
        JsonObject c = r.body == null ? null : r.body.getAsJsonObject("objEntPackList");
        JsonObject list = c == null ? null : BackendServer.find("picklists", "IdPickPack", c.get("PackingListId").getAsString());
        if (list == null || !"Packed".equals(list.get("Status").getAsString())) return BackendServer.reply("0", "Invalid Packing List");
        String container = c.get("PackageContainer").getAsString();
        if (container.isEmpty()) return BackendServer.reply("0", "Package container is missing");
        List<String> labels = Arrays.asList(c.get("barcodelbl_list").getAsString().split(","));
        JsonObject stored = c.deepCopy();
        stored.add("CompanyId", list.get("CompanyId"));
        JsonArray containers = BackendServer.list("containers");
        for (int i = containers.size() - 1; i >= 0; i--) {
            if (container.equals(containers.get(i).getAsJsonObject().get("PackageContainer").getAsString())) containers.remove(i);
        }
        containers.add(stored);
        for (JsonObject item : itemsOf(list)) {
            if (labels.contains(item.get("Item").getAsString())) item.addProperty("PackageContainer", container);
        }
        return BackendServer.reply(1, "Container " + container + " saved successfully.");
    }

    private static JsonObject list(String companyId, String id) {
        for (JsonObject list : BackendServer.forCompany("picklists", companyId)) {
            if (list.get("IdPickPack").getAsString().equals(id)) return list;
        }
        return null;
    }

    private static List<JsonObject> itemsOf(JsonObject list) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement inh : list.getAsJsonArray("datainh")) {
            for (JsonElement bill : inh.getAsJsonObject().getAsJsonArray("IdBills")) {
                for (JsonElement item : bill.getAsJsonObject().getAsJsonArray("items")) result.add(item.getAsJsonObject());
            }
        }
        return result;
    }

    private static int count(JsonArray items, String key, String value) {
        int n = 0;
        for (JsonElement item : items) {
            n += value.equalsIgnoreCase(item.getAsJsonObject().get(key).getAsString()) ? 1 : 0;
        }
        return n;
    }
}
