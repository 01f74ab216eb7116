/*
 * Ordered parameter map whose put escapes each value, letting ApiRequest join entries into a query
 * string in insertion order; command constructors put commandType first.
 */
package logistics.saasbackend.api;

import android.content.Context;

import java.util.LinkedHashMap;

import logistics.saasbackend.utils.SharedPrefUtils;

public class PostData extends LinkedHashMap<String, String> {

    public PostData() {
        super();
    }

    public PostData(String commandType, Context context) {
        super();
        put(ApiStringConstants.COMMAND_TYPE, commandType);
        // CompanyId comes from the stored companyName preference, so it is "" before one is saved.
        put("CompanyId", SharedPrefUtils.getString(context, ApiStringConstants.companyName, ""));
    }

    public PostData(String commandType) {
        super();
        put(ApiStringConstants.COMMAND_TYPE, commandType);
    }

    // escapes '%', spaces and query delimiters so the value can go into the query string
    @Override
    public String put(String key, String value) {
        // '%' is replaced first so the '%' of later escapes is not escaped again: "a b%" becomes
        // "a b%25", then "a%20b%25". A null value throws NullPointerException.
        String v = value.replace("%", "%25").replace(" ", "%20")
                .replace("&", "%26").replace("=", "%3D").replace("+", "%2B").replace("#", "%23");
        return super.put(key, v);
    }
}
