package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in (not the real service), area "start and account": companies, device registration,
 * login, password reminder and the dashboard counts. Data: companies, users, devices (seed/account.json).
 */
public final class AccountEndpoints {

    // the keys of api/models/LoginResponse, copied from a users record
    private static final String[] LOGIN_KEYS = {"Email", "Name", "Maps", "branchcode", "idcust", "PickingList", "PackingList", "idrole"};

    private AccountEndpoints() {
    }

    public static void register() {
        BackendServer.route("UserLogin.svc/GetCompanydetails", AccountEndpoints::companies);
        BackendServer.route("UserLogin.svc/InsertDevicedetails", AccountEndpoints::insertDevice);
        BackendServer.route("UserLogin.svc/GetLoginDetails", AccountEndpoints::login);
        BackendServer.route("UserLogin.svc/GetPassword", AccountEndpoints::password);
        BackendServer.route("UserLogin.svc/GetDashBoardCount", AccountEndpoints::dashboardCount);
    }

    static JsonElement companies(BackendServer.Request r) {
        return BackendServer.ok(BackendServer.list("companies").deepCopy());
    }

    static JsonElement insertDevice(BackendServer.Request r) {
        JsonObject device = r.body == null ? null : r.body.getAsJsonObject("objEntDeviceDet");
        String companyId = device == null || !device.has("Company_Name") ? "" : device.get("Company_Name").getAsString();
        JsonObject company = BackendServer.find("companies", "CompanyID", companyId);
        if (company == null) return BackendServer.reply("406", "Invalid Company");
        JsonObject stored = device.deepCopy();
        stored.remove("Company_Name");
        stored.addProperty("CompanyId", companyId);
        BackendServer.list("devices").add(stored);
        JsonObject data = new JsonObject();
        data.add("Logo", company.get("Logo"));
        return BackendServer.ok(data);
    }

    static JsonElement login(BackendServer.Request r) {
        JsonObject user = user(r.param("CompanyId"), "UserName", r.param("UserName"));
        if (user == null || !user.get("Password").getAsString().equals(r.param("Password"))) {
            return BackendServer.fail("Invalid User Name or Password");
        }
        return BackendServer.ok(loginResponse(user));
    }

    static JsonElement password(BackendServer.Request r) {
        JsonObject user = user(r.param("CompanyId"), "Email", r.param("email"));
        if (user == null) return BackendServer.fail("Email not registered");
        return BackendServer.ok(loginResponse(user));
    }

    static JsonElement dashboardCount(BackendServer.Request r) {
        String companyId = r.param("CompanyId");
        if (BackendServer.find("companies", "CompanyID", companyId) == null) return BackendServer.fail("Invalid Company");
        JsonObject counts = new JsonObject();
        counts.addProperty("LoadedCount", count("bookings", companyId, "Loaded"));
        counts.addProperty("UnLoadedCount", count("bookings", companyId, "Un-Loaded"));
        counts.addProperty("OrdersListCount", count("orders", companyId));
        counts.addProperty("PackedCount", count("picklists", companyId, "Packed"));
        counts.addProperty("OutforDeliveryCount", count("cargo", companyId, "Out for delivery"));
        counts.addProperty("DeliveredOrRejectedCount", count("cargo", companyId, "Delivered", "Rejected"));
        return BackendServer.ok(counts);
    }

    // records of the company in that collection, with one of the statuses if any are given; as text (CountData)
    private static String count(String collection, String companyId, String... statuses) {
        int n = 0;
        for (JsonObject o : BackendServer.forCompany(collection, companyId)) {
            String status = o.has("Status") ? o.get("Status").getAsString() : "";
            boolean match = statuses.length == 0;
            for (String s : statuses) match |= s.equalsIgnoreCase(status);
            if (match) n++;
        }
        return String.valueOf(n);
    }

    private static JsonObject user(String companyId, String key, String value) {
        if (companyId == null || value == null) return null;
        for (JsonObject u : BackendServer.forCompany("users", companyId)) {
            if (u.get(key).getAsString().equalsIgnoreCase(value)) return u;
        }
        return null;
    }

    private static JsonObject loginResponse(JsonObject user) {
        JsonObject response = new JsonObject();
        for (String key : LOGIN_KEYS) response.add(key, user.get(key));
        return response;
    }
}
