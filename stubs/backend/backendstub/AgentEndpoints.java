package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in (not the real service), area "agent": the agent report of the agency dashboard and of this
 * month's invoices, the country/state/city lists of the registration form and the registration itself.
 * Data (seed/agent.json), each record with CompanyId:
 *   agentcustomers {AgencyId, IdCustomer, FirstName, LastName, Email, ... (the RegistrationDetails keys)},
 *   agentinvoices {IdAgecy, IdCustomer, Invoice_no, Parent_form_no, ShipmentAmount, ComissionAmountReceived},
 *   agentshipments {AgencyId, ShipmentNo, Status, Destination (country name)},
 *   countries {CountryID, Country_Name, Country_DialName, Country_Dialcode}, states {CountryID, State_ID,
 *   State_Name}, cities {State_ID, City_ID, City_Name}.
 * A customer's or invoice's date is Date (yyyy-MM-dd, set on registration) or else day Day of the month
 * MonthsAgo months before the current one (never after today), so that the seed suits any day.
 * The report is worked out from these records: customers per month and revenue (commission) per month over
 * the last six months, shipments per status, delivered shipments per destination, this month's invoices,
 * and the total commission. A part with nothing to show answers a code other than "1" with a Description.
 */
public final class AgentEndpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final int MONTHS = 6;

    private AgentEndpoints() {
    }

    public static void register() {
        BackendServer.route("Agent/Agent.svc/GetAgentReport", AgentEndpoints::report);
        BackendServer.route("Agent/Agent.svc/GetCountry", r -> locations(r, "SelectForCountry", "countries", null, null));
        BackendServer.route("Agent/Agent.svc/GetState", r -> locations(r, "SelectForState", "states", "CountryID", "Country"));
        BackendServer.route("Agent/Agent.svc/GetCity", r -> locations(r, "SelectForCity", "cities", "State_ID", "State"));
        BackendServer.route("Agent/Agent.svc/RegisterCustomer", AgentEndpoints::registerCustomer);
    }

    // G222: the report of agent idAgent (an AGENCY user of the company)
    static JsonElement report(BackendServer.Request r) {
        String companyId = r.param("CompanyId");
        String agentId = r.param("idAgent");
        if (agency(companyId, agentId) == null) return BackendServer.fail("Invalid Agent");
        LocalDate firstMonth = LocalDate.now().withDayOfMonth(1).minusMonths(MONTHS - 1);
        LocalDate thisMonth = LocalDate.now().withDayOfMonth(1);

        // customers and revenue per month of the last six months, oldest first
        Map<LocalDate, Integer> customers = new LinkedHashMap<>();
        Map<LocalDate, Double> revenue = new LinkedHashMap<>();
        for (int i = 0; i < MONTHS; i++) {
            customers.put(firstMonth.plusMonths(i), 0);
            revenue.put(firstMonth.plusMonths(i), 0.0);
        }
        int newCustomers = 0;
        for (JsonObject customer : of(BackendServer.forCompany("agentcustomers", companyId), "AgencyId", agentId)) {
            LocalDate month = date(customer).withDayOfMonth(1);
            if (customers.containsKey(month)) {
                customers.put(month, customers.get(month) + 1);
                newCustomers++;
            }
        }
        double total = 0;
        boolean paidInWindow = false;
        JsonArray invoicesNow = new JsonArray();
        for (JsonObject invoice : of(BackendServer.forCompany("agentinvoices", companyId), "IdAgecy", agentId)) {
            LocalDate date = date(invoice);
            double commission = invoice.get("ComissionAmountReceived").getAsDouble();
            total += commission;
            LocalDate month = date.withDayOfMonth(1);
            if (revenue.containsKey(month)) {
                revenue.put(month, revenue.get(month) + commission);
                paidInWindow = true;
            }
            if (month.equals(thisMonth)) invoicesNow.add(invoiceRow(companyId, invoice, date));
        }
        Map<String, Integer> statuses = new LinkedHashMap<>();
        Map<String, Integer> destinations = new LinkedHashMap<>();
        for (JsonObject shipment : of(BackendServer.forCompany("agentshipments", companyId), "AgencyId", agentId)) {
            String status = shipment.get("Status").getAsString();
            statuses.merge(status, 1, Integer::sum);
            if ("Delivered".equalsIgnoreCase(status)) destinations.merge(shipment.get("Destination").getAsString(), 1, Integer::sum);
        }

        JsonObject report = BackendServer.reply("1", "Success");
        JsonObject totalRevenue = new JsonObject();
        totalRevenue.addProperty("TotalAmountPaid", total);
        JsonObject totalResult = BackendServer.reply("1", "Success");
        totalResult.add("TotalRevenue", totalRevenue);
        report.add("TotalRevenueResult", totalResult);

        JsonArray customerRows = new JsonArray();
        JsonArray revenueRows = new JsonArray();
        for (LocalDate month : customers.keySet()) {
            JsonObject row = monthRow(month);
            row.addProperty("CustomerCount", customers.get(month));
            customerRows.add(row);
            row = monthRow(month);
            row.addProperty("ComissionAmountReceived", revenue.get(month));
            revenueRows.add(row);
        }
        report.add("CustomerResult", part("Customer", customerRows, newCustomers > 0, "No customers in the last six months"));
        report.add("RevenuePichartResult", part("RevenuePichart", revenueRows, paidInWindow, "No revenue in the last six months"));

        JsonArray statusRows = new JsonArray();
        for (Map.Entry<String, Integer> e : statuses.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("IdAgecy", agentId);
            row.addProperty("Item_Status", e.getKey());
            row.addProperty("Item_Status_Count", e.getValue());
            statusRows.add(row);
        }
        report.add("ShipmentstatusResult", part("Shipmentstatus", statusRows, statusRows.size() > 0, "No shipments"));

        JsonArray destinationRows = new JsonArray();
        for (Map.Entry<String, Integer> e : destinations.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("desc_cntry", e.getKey());
            row.addProperty("DeliveryCount", e.getValue());
            destinationRows.add(row);
        }
        report.add("DeliveryByDestinationResult",
                part("DeliveryByDestination", destinationRows, destinationRows.size() > 0, "No deliveries"));
        report.add("CurrentMonthInvoiceDetailsResult",
                part("CurrentMonthInvoiceDetails", invoicesNow, invoicesNow.size() > 0, "No invoices this month"));

        JsonObject reply = BackendServer.reply(1, "Success");
        reply.add("AgentReport", report);
        return reply;
    }

    // G216/G217/G218: the company's countries, the states of Country, the cities of State, under data.<Kind>Data
    static JsonElement locations(BackendServer.Request r, String command, String collection, String parentKey,
                                 String parentParam) {
        if (!command.equals(r.param("commandType"))) return BackendServer.fail("Invalid commandType");
        JsonArray rows = new JsonArray();
        for (JsonObject o : BackendServer.forCompany(collection, r.param("CompanyId"))) {
            if (parentKey != null && !o.get(parentKey).getAsString().equals(r.param(parentParam))) continue;
            JsonObject row = o.deepCopy();
            row.remove("CompanyId");
            rows.add(row);
        }
        if (rows.size() == 0) return BackendServer.reply("204", "No " + collection + " found");
        String kind = command.substring("SelectFor".length());
        JsonObject data = new JsonObject();
        data.add(kind + "Data", rows);
        return BackendServer.ok(data);
    }

    // POST RegisterCustomer: a new customer of the agency, unless the company has one with that email (406)
    static JsonElement registerCustomer(BackendServer.Request r) {
        if (!"POST".equals(r.method) || r.body == null || !r.body.has("RegistrationDetails")) {
            return BackendServer.fail("RegistrationDetails required");
        }
        JsonObject details = r.body.getAsJsonObject("RegistrationDetails");
        String companyId = text(details, "CompanyId");
        if (agency(companyId, text(details, "AgencyId")) == null) return BackendServer.fail("Invalid Agency");
        String email = text(details, "Email");
        for (JsonObject customer : BackendServer.forCompany("agentcustomers", companyId)) {
            if (text(customer, "Email").equalsIgnoreCase(email)) return BackendServer.reply("406", "Email Already Exists");
        }
        int last = 5000;
        for (JsonElement e : BackendServer.list("agentcustomers")) {
            last = Math.max(last, Integer.parseInt(text(e.getAsJsonObject(), "IdCustomer").substring("CU-".length())));
        }
        JsonObject customer = details.deepCopy();
        customer.addProperty("IdCustomer", "CU-" + (last + 1));
        customer.addProperty("Date", LocalDate.now().toString());
        BackendServer.list("agentcustomers").add(customer);
        JsonObject data = new JsonObject();
        data.addProperty("IdCustomer", customer.get("IdCustomer").getAsString());
        return BackendServer.ok(data);
    }

    private static JsonObject agency(String companyId, String idcust) {
        for (JsonObject user : BackendServer.forCompany("users", companyId)) {
            if (text(user, "idcust").equals(idcust) && "AGENCY".equalsIgnoreCase(text(user, "idrole"))) return user;
        }
        return null;
    }

    private static List<JsonObject> of(List<JsonObject> records, String key, String agentId) {
        records.removeIf(o -> !text(o, key).equals(agentId));
        return records;
    }

    private static JsonObject part(String listKey, JsonArray rows, boolean any, String none) {
        if (!any) return BackendServer.reply("204", none);
        JsonObject part = BackendServer.reply("1", "Success");
        part.add(listKey, rows);
        return part;
    }

    private static JsonObject monthRow(LocalDate month) {
        JsonObject row = new JsonObject();
        row.addProperty("Month_Number", month.getMonthValue());
        row.addProperty("Month_Name", month.getMonth().getDisplayName(TextStyle.SHORT, Locale.US));
        row.addProperty("startdate", month.format(DAY));
        row.addProperty("enddate", month.withDayOfMonth(month.lengthOfMonth()).format(DAY));
        return row;
    }

    private static JsonObject invoiceRow(String companyId, JsonObject invoice, LocalDate date) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"IdAgecy", "IdCustomer", "Invoice_no", "Parent_form_no", "ShipmentAmount",
                "ComissionAmountReceived"}) {
            row.add(key, invoice.get(key));
        }
        String name = "";
        for (JsonObject customer : BackendServer.forCompany("agentcustomers", companyId)) {
            if (text(customer, "IdCustomer").equals(text(invoice, "IdCustomer"))) {
                name = text(customer, "FirstName") + " " + text(customer, "LastName");
            }
        }
        row.addProperty("Name_f", name);
        row.addProperty("Dti_created", date.format(DAY));
        return row;
    }

    // Date, or day Day (default 1) of the month MonthsAgo months back, not after today
    private static LocalDate date(JsonObject o) {
        LocalDate today = LocalDate.now();
        if (o.has("Date")) return LocalDate.parse(o.get("Date").getAsString());
        LocalDate month = today.withDayOfMonth(1).minusMonths(o.get("MonthsAgo").getAsInt());
        int day = o.has("Day") ? o.get("Day").getAsInt() : 1;
        LocalDate date = month.withDayOfMonth(Math.min(day, month.lengthOfMonth()));
        return date.isAfter(today) ? today : date;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
