/*
 * Callbacks ApiRequest invokes, each carrying back the request id of the call that finished.
 */
package logistics.saasbackend.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface ApiResponseListener {
    void onResponseSuccess(final boolean isSuccess,final JSONObject response,final int requestId) throws JSONException;
    void onResponseFailed(final String message,final int requestId);

}
