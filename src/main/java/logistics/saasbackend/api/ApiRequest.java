/*
 * Sends one GET call per request to a backend endpoint and reports the result to an
 * ApiResponseListener, tagged with the caller's request id. request hides the keyboard and checks
 * connectivity. When online, generateUrlString joins the endpoint that getBaseUrl picks with the
 * PostData pairs, and the request goes onto the shared Volley queue with caching off. The success
 * listener parses the body as JSON on the UI thread and flags success when the response code is 1,
 * while the error listener passes on Volley's message or status code. When offline, an alert shows
 * and a failure is posted after a short delay.
 */
package logistics.saasbackend.api;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.KeyBoardUtils;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.NetWorkUtil;

import org.json.JSONObject;

/**
 * Implementing both constant interfaces lets getBaseUrl name the request id constants without
 * qualification, since nothing is statically imported.
 */
public class ApiRequest implements RequestConstants,UrlConstants {

    /**
     * Receives every outcome of every request made through this instance; the request id passed to
     * each callback tells one listener which call finished.
     */
    private ApiResponseListener responseListener;
    /**
     * Used for the keyboard, the connectivity check, the Volley queue, UI-thread hops and string
     * resources; on the offline path with a listener set it is cast to BaseActivity, so it must be
     * one there.
     */
    private Activity context;

    public ApiRequest(Activity context, ApiResponseListener responseListener) {
        this.responseListener = responseListener;
        this.context = context;
    }

    /**
     * The request id chooses the endpoint in getBaseUrl and is handed back unchanged in whichever
     * callback fires.
     */
    public void request(final int requestId, final PostData postData) {
        KeyBoardUtils.hideKeyboard(context);
        if (NetWorkUtil.isConnected(context)) {
            String url = generateUrlString(postData, requestId);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, createSuccessListener(requestId), createFailedListener(requestId));
            // Arguments are an initial timeout of 0 ms, one retry and a backoff multiplier of 1.0,
            // so the retry's timeout stays at 0 + 0 × 1.0 = 0.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
            // Without the cache, a repeated identical GET always goes to the server instead of
            // returning a stored body.
            stringRequest.setShouldCache(false);
            VolleyRequestQueue.getInstance(context).addToRequestQueue(stringRequest);
        } else {
            // Offline branch: nothing is queued, and the listener is told of the failure as if the
            // call had failed.
            DDAlerts.showNetworkAlert(context);
            if (responseListener != null) {
                // new Handler() binds to the calling thread's Looper, so request must run on a
                // thread that has one, such as the main thread; the failure arrives 200 ms later,
                // after dismissProgress has already run.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        responseListener.onResponseFailed(context.getString(R.string.no_internet), requestId);
                    }
                }, 200);

                ((BaseActivity) context).dismissProgress();

            }
        }
    }

    /**
     * Parameters appear in the map's insertion order, joined as key=value&; values arrive already
     * escaped by PostData.put, but keys are appended as they are.
     */
    private String generateUrlString(LinkedHashMap<String, String> postData, int requestId) {
        Iterator<String> it = postData.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        sb.append(getBaseUrl(requestId));
        while (it.hasNext()) {
            String key = it.next();
            sb.append(key).append("=").append(postData.get(key)).append("&");
        }
        // drop the trailing separator
        sb.deleteCharAt(sb.length() - 1);
        LogUtils.e(sb.toString());
        return sb.toString();
    }

    private Response.Listener createSuccessListener(final int requestId) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // An empty body becomes "{}", which parses to an object with no code key, so
                // optInt yields 0 and the listener gets isSuccess false instead of a parse
                // failure.
                final String finalResponse = response.isEmpty() ? "{}" : response;
                // Parsing and the listener call run on the activity's UI thread, so listener code
                // may update views directly.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            LogUtils.e(finalResponse);
                            JSONObject jsonObject = new JSONObject(finalResponse);
                            // A "Respcode" key takes precedence over the ResposeCode key; optInt
                            // returns 0 for a missing or non-numeric value and converts numeric
                            // strings, so {"Respcode":"1"} counts as success.
                            int responseCode = jsonObject.has("Respcode") ? jsonObject.optInt("Respcode") : jsonObject.optInt(ApiStringConstants.RESPOSE_CODE);
                            responseListener.onResponseSuccess(responseCode == 1, jsonObject, requestId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This catch also receives any JSONException or other exception thrown
                            // by onResponseSuccess itself, which is then reported with the same
                            // parsing message.
                            responseListener.onResponseFailed("Json parsing failed", requestId);
                        }
                    }
                });
            }
        };
    }

    private Response.ErrorListener createFailedListener(final int requestId) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Volley's message is preferred; without one, the HTTP status code is
                    // reported, for example "500 Unknown error".
                    if (error.getMessage() != null)
                        responseListener.onResponseFailed(error.getMessage(), requestId);
                    else
                        responseListener.onResponseFailed(error.networkResponse.statusCode + " Unknown error", requestId);

                    LogUtils.e(error.getMessage());
                } catch (Exception e) {
                    // Reached when there is no networkResponse to read a status code from, or when
                    // the listener call above throws, in which case the listener is called a
                    // second time.
                    responseListener.onResponseFailed(" Unknown error", requestId);
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Maps each request id to its endpoint prefix; an id with no case returns "", so the built URL
     * is only the joined parameters.
     */
    private String getBaseUrl(int requestId) {

        String url = "";
        switch (requestId) {
            case REQUEST_LOGIN:
                url = " https://backend-host.example/Services/UserLogin.svc/GetLoginDetails?";
                break;
            case REQUEST_FORGOT_PASSWORD:
                url = " http://backend-host.example/Services/UserLogin.svc/GetPassword?";
                break;
            // Both ids share one endpoint; the server tells them apart by the parameters sent, and
            // the caller does so by the echoed id.
            case REQUEST_BOOKING_ITEM:
            case REQUEST_GET_DATE_FILTER:
                url = " http://backend-host.example/Services/Master/Master.svc/GetMasterWayBills?";
                break;
            case REQUEST_BOOKING_ITEM_DETAILS:
                url = " http://backend-host.example/Services/Master/Master.svc/Getinhousenosindetail?";
                break;
            case REQUEST_BOOKING_ITEMS_UPLOAD:
                url = " http://backend-host.example/Services/Master/Master.svc/InsertorUpdateStatus";
                break;
            case REQUEST_CARGO_ITEMS:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/GetCargo?";
                break;
            case REQUEST_CARGO_RELEASE_DETAILS:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/GetCargonoandOtherdetails?";
                break;
            case REQUEST_CARGO_ITEM_DETAILS:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/GetCargonoindetail?";
                break;
            case REQUEST_CARGO_UPLOAD_SIGNATURE:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/InsertOrUpdateforCargostatus";
                break;
            // Receiving items and their billing variant read from the same endpoint.
            case REQUEST_RECEIVE_ITEMS:
            case REQUEST_RECEIVE_ITEMS_BILLING:
                url = " http://backend-host.example/Services/orders/orders.svc/GetorderforPickup?";
                break;
            case REQUEST_GET_REPACKING_DEATILS:
                url = " http://backend-host.example/Services/PickPack/PickPack.svc/GetRepackingDetails?";
                break;
            case REQUEST_GET_PICKUP_LABELS:
                url = " http://backend-host.example/Services/orders/orders.svc/GetPickupLabels?";
                break;
            case REQUSET_BOOKINGITEM_CARGO_UPLOAD:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/InsertOrUpdateforCargo?";
                break;
            case REQUEST_GET_PICKUP_ITEMS:
                url = " http://backend-host.example/Services/PickPack/PickPack.svc/GetPickPackList?";
                break;
            case REQUSET_GET_REPACK_LABLE_DEATILS:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/GetRepackLabledetails?";
                break;
            case REQUEST_GET_LOCATION_LIST:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouselocList?";
                break;
            case REQUEST_GET_COMPANY_DETAILS:
                url = " http://backend-host.example/Services/UserLogin.svc/GetCompanydetailss";
                break;
            case REQUSET_INSERT_CARGO:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/InsertCargo?";
                break;
            // Same endpoint as REQUEST_GET_PICKUP_ITEMS; only the parameters and the returned id
            // differ.
            case REQUEST_GET_PICKED_DATE_FILTER:
                url = " http://backend-host.example/Services/PickPack/PickPack.svc/GetPickPackList?";
                break;
            case REQUEST_GET_BILLFROM_LABELS:
                url = " http://backend-host.example/Services/orders/orders.svc/GetBillFormLabels?";
                break;
            case REQUEST_GET_BILLFORM_DEATILS:
                url = " http://backend-host.example/Services/orders/orders.svc/GetBillFormDetails?";
                break;
            case REQUEST_GET_WAREHOUSEDETAILS_BY_ANYID:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouseDetails?";
                break;
            case REQUEST_GET_CONVERT_TO_PWR_TO_BILL:
                url = " http://backend-host.example/Services/orders/orders.svc/Converttopwrtobill?";
                break;
            // Shares its endpoint with REQUEST_GET_CONVERT_TO_PWR_TO_BILL.
            case REQUEST_PREWAREOUSE_TO_BILL:
                url = " http://backend-host.example/Services/orders/orders.svc/Converttopwrtobill?";
                break;
            case REQUEST_GET_WAREHOUSE_NAME_LIST:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouseNameList?";
                break;
            case REQUEST_GET_ZONE_LIST:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouseZoneList?";
                break;
            case REQUEST_GET_RACK_LIST:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouseRackList?";
                break;
            case REQUEST_GET_SHELVE_LIST:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouseShelveList?";
                break;
            case REQUEST_GET_WAREHOUSEDETAILS_BY_ANYID_List:
                url = " http://backend-host.example/Services/orders/orders.svc/GetWarehouseDetailsList?";
                break;
            case REQUEST_GlOBAL_ITEMS:
                url = " http://backend-host.example/Services/UserLogin.svc/GlobalSearch?";
                break;
            case REQUEST_COUNTRIES:
                url = " http://backend-host.example/Services/Agent/Agent.svc/GetCountry?";
                break;
            case REQUEST_STATES:
                url = " http://backend-host.example/Services/Agent/Agent.svc/GetState?";
                break;
            case REQUEST_CITIES:
                url = " http://backend-host.example/Services/Agent/Agent.svc/GetCity?";
                break;
            case REQUEST_SIGNUP:
                url = " http://backend-host.example/Services/Agent/Agent.svc/RegisterCustomer";
                break;
            case REQUSET_INSERT_FOR_CARGO_DETAILS:
                url = " http://backend-host.example/Services/Cargo/Cargo.svc/InsertForCargoDetails?";
                break;
            case REQUEST_COUNT:
                url = " http://backend-host.example/Services/UserLogin.svc/GetDashBoardCount?";
                break;
            case REQUEST_RECEIVE_ITEMS_UPLOAD:
                url = " http://backend-host.example/Services/orders/orders.svc/Converttopickuptobill?";
                break;
            case REQUEST_GET_PICKUP_DETAILS:
                url = " http://backend-host.example/Services/PickPack/PickPack.svc/Getinhousenosindetail?";
                break;
            case REQUEST_PICKUP_UPLOAD:
                url = " http://backend-host.example/Services/orders/orders.svc/InsertorUpdateStatus?";
                break;
            case REQUEST_AGENT_REPORT:
                url = " http://backend-host.example/Services/Agent/Agent.svc/GetAgentReport?";
                break;
            // DUMMY is the only case that points at a different host from the rest.
            case DUMMY:
                url = "http://label-host.example/Services/orders/orders.svc/GetPickupLabels?";
                break;

            case REQUEST_GET_UPDATE_NOTES:
                url = " http://backend-host.example/Services/orders/orders.svc/UpdateNotes?";
                break;

            // The three GPS cases below serve driver history, its detail and the driver's
            // coordinates.
            case REQUEST_GET_DRIVER_HISTORY:
                url = " http://backend-host.example/Services/GPS/gps.svc/GetDriverhistory?";
                break;
            case REQUEST_GET_DRIVER_HISTORY_DETAILS:
                url = " http://backend-host.example/Services/gps/GpsManage.svc/DriverHistory?";
                break;
            case REQUEST_GETLATLONG:
                url = " http://backend-host.example/Services/GPS/gps.svc/GetDriverLatLog?";
                break;

        }
        // Still "" here if no case matched.
        return url;
    }

}
