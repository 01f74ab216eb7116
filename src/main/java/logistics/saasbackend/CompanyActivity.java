/*
 * Lets the user pick their company by typing its name or domain, registers the device for that
 * company, and then moves on to login. On create it loads the company list through ApiRequest with
 * request code 225, and the listener stores the parsed list in companyDatum. Tapping Proceed
 * matches the typed text against that list. A match records the company's logo, ID and name and
 * posts the device details; no match shows an alert. A successful device post saves the matched
 * values to shared preferences, starts LoginActivity and finishes this screen.
 */
package logistics.saasbackend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.CustomPostRequest;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.api.models.CompanyDatum;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyActivity extends BaseActivity
{
    private String companyname1 = "Acme";
    private EditText companyName;
    private String logo;
    /**
     * Stays null until the company list call returns a non-empty data array; while it is null,
     * tapping Proceed with text does nothing.
     */
    private ArrayList<CompanyDatum> companyDatum;
    /**
     * Position of the last list entry that did not match during the Proceed loop.
     */
    private int index;
    private String companyId;
    private String companyNameN;
    private String logoCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.companyname_activity);
        // Views are wired before the list request starts, so tapping Proceed before the list
        // arrives finds companyDatum still null.
        initviews();
        getcompanyDetails();
    }

    private void initviews()
    {
        Button btnProceed = findViewById(R.id.next);
        companyName = findViewById(R.id.company_name);

        btnProceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Empty text shows the prompt below. Otherwise the text is compared
                // case-insensitively with both the company name and the domain name of each entry,
                // and the first match wins.
                if (!companyName.getText().toString().isEmpty())
                {
                    if(companyDatum!=null)
                    {
                        for (int i = 0; i < companyDatum.size(); i++)
                        {
                            if ((companyDatum.get(i).getCompanyName().equalsIgnoreCase(companyName.getText().toString()) )
                                    || (companyDatum.get(i).getDomainName().equalsIgnoreCase(companyName.getText().toString()) ))
                            {
                                logoCompany = companyDatum.get(i).getLogo();
                                 companyId = companyDatum.get(i).getCompanyID();
                                 companyNameN = companyDatum.get(i).getCompanyName();
                                // The company ID, not the name, is what gets sent as the device's
                                // company.
                                getInsertDeviceDetails(companyId);
                                return;
                            } else
                            {
                                index = i;
                            }
                        }
                    }

                    // Reached only when no entry matched, so index holds the last position. For
                    // example, with three entries index is 2, and since that entry already failed
                    // the comparison, the invalid-domain alert shows. A null list skips the alert.
                    if (companyDatum != null && (!companyDatum.get(index).getDomainName().equalsIgnoreCase(companyName.getText().toString())))
                    {
                        DDAlerts.showAlert(CompanyActivity.this, "", "Invalid Domain Name", "ok", null, new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {


                            }
                        });

                    }

                } else
                {
                    DDAlerts.showAlert(CompanyActivity.this, "", "Please Enter Domain Name or Comapany Name", "ok", null, new DDAlerts.AlertListener() {
                        @Override
                        public void onClick(int which) {

                        }
                    });
                }

            }
        });

    }

    public void getcompanyDetails()
    {
        showProgress();
        PostData postData = new PostData();
        // Sends an empty PostData under request code 225; the response comes back through
        // apiResponseListener, which switches on that same code.
        new ApiRequest(this,apiResponseListener).request(225,postData);

    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject object, int requestCode) {
            dismissProgress();
            if (success) {
                switch (requestCode) {
                    case 225: {

                        JSONArray array = null;
                        try {
                            array = object.getJSONArray("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Type type = new TypeToken<ArrayList<CompanyDatum>>() {
                        }.getType();
                        // A missing or empty data array leaves companyDatum as it was.
                        if (array != null && array.length() > 0) {
                            companyDatum = new Gson().fromJson(array.toString(), type);
                        }
                    }
                    break;
                }
            } else {
                // Unsuccessful responses are reported with the server's own error object.
                dismissProgress();
                DDAlerts.showResponseError(CompanyActivity.this, object);
            }
        }

        @Override
        public void onResponseFailed(String error, int requestCode) {
            dismissProgress();
            DDAlerts.showAlert(CompanyActivity.this, "json failed", "ok");
        }
    };

    public void getInsertDeviceDetails(String Companyname)
    {
        JSONObject json = new JSONObject();
        JSONObject objEntDeviceDet = new JSONObject();


        try {
            // The device token comes from shared preferences, or is an empty string if none was
            // saved.
            objEntDeviceDet.put("DeviceToken", SharedPrefUtils.getString(this, "deviceToken", ""));
            objEntDeviceDet.put("CommandType", "InsertDeviceDetails");
            objEntDeviceDet.put("Company_Name", Companyname);
            objEntDeviceDet.put("OpCreated", "");
            json.put("objEntDeviceDet", objEntDeviceDet);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Posts a body shaped as {objEntDeviceDet: {...}}; the progress spinner is shown after the
        // request is queued.
        CustomPostRequest jsr = new CustomPostRequest(Request.Method.POST, " http://logistics-api.example/Services/UserLogin.svc/InsertDevicedetails", json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();

                String ResponseCode = response.optString("ResposeCode");
                // Response code 406 shows an alert and keeps the user on this screen; any other
                // code counts as success.
                if (ResponseCode.equalsIgnoreCase("406"))
                {

                    DDAlerts.showAlert(CompanyActivity.this, "406",getString(R.string.ok));


                }
                else
                {
                        LogUtils.e("" + response);
                        try {
                            JSONObject jsonObject = response.getJSONObject("data");
                            // Any data object in the response is logged and read for its Logo; a
                            // missing data object only prints the exception, and navigation still
                            // follows.
                            logo = jsonObject.optString("Logo");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(CompanyActivity.this, LoginActivity.class);
                        // Of the two CompanyNameN writes, the later one stores the matched
                        // company's listed name; the company ID is stored under CompanyName.
                        SharedPrefUtils.putData(CompanyActivity.this, "logo", logoCompany);
                        SharedPrefUtils.putData(CompanyActivity.this, "CompanyNameN", companyName.getText().toString());
                        SharedPrefUtils.putData(CompanyActivity.this, "CompanyNameN", companyNameN);
                        SharedPrefUtils.putData(CompanyActivity.this, "CompanyName", companyId);
                        startActivity(intent);
                        finish();


                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors show a retry prompt and leave the user on this screen.
                LogUtils.e("" + error.getLocalizedMessage());
                dismissProgress();
                DDAlerts.showAlert(CompanyActivity.this, "Unable to register device. Please try again.", getString(R.string.ok));

            }
        });
        VolleyRequestQueue.getInstance(CompanyActivity.this).addToRequestQueue(jsr);
        showProgress();


    }


}
