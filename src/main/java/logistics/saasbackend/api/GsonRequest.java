/*
 * Subclass of JsonArrayRequest whose constructors pass straight to Volley: the short form issues a
 * GET with no body, and the long form takes a method and an array body.
 */
package logistics.saasbackend.api;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

class GsonRequest extends JsonArrayRequest {

    public GsonRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    public GsonRequest(int requestMethod, String url, JSONArray jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(requestMethod, url, jsonRequest, listener, errorListener);
    }
}
