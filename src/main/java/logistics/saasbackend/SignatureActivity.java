/*
 * Records a delivery outcome for a cargo entry. The intent's "status" decides whether a signature
 * is collected ("Rejected" hides the pad). Accepting posts the status, barcodes, note and, when
 * signed, a Base64 PNG of the signature. After a successful post and the user's OK, the device
 * location is reported through ApiRequest when GPS is available, and apiResponseListener closes
 * the screen when that answer arrives. iSSignatureDone, kept by signedListener, gates the accept
 * button for statuses other than Rejected.
 */
package logistics.saasbackend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.CustomPostRequest;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.gps.GPSTracker;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.NetWorkUtil;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends BaseActivity {

    private Button retake;
    private Button approve;
    private EditText note;
    private SignaturePad signaturePad;
    /**
     * True only between the pad's onSigned and the next start of a stroke or a clear.
     */
    private boolean iSSignatureDone;
    /**
     * Read once from the intent in initViews and compared case-insensitively with "Rejected" in
     * every branch.
     */
    private String status;
    private TextView signhere;
    /**
     * Built in onCreate and queried only after a successful upload.
     */
    private GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        gpsTracker = new GPSTracker(getApplicationContext(), this);
        initViews();
    }

    private void initViews() {
        retake = (Button) findViewById(R.id.signature_clear);
        approve = (Button) findViewById(R.id.signature_accept);
        signhere = (TextView) findViewById(R.id.sign_here);

        signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        // A missing "status" extra gives null, and the equalsIgnoreCase call below then throws.
        status = getIntent().getStringExtra("status");
        if (status.equalsIgnoreCase("Rejected")) {
            signaturePad.setVisibility(View.GONE);
            signhere.setVisibility(View.INVISIBLE);
            // In the rejected mode the clear button acts as cancel, and the click handler goes
            // back instead of only clearing.
            retake.setText("cancel");
        } else {
            signaturePad.setVisibility(View.VISIBLE);
            signhere.setVisibility(View.VISIBLE);
            retake.setText("Retake");
        }
        findViewById(R.id.signature_accept).setOnClickListener(clickListener);
        findViewById(R.id.signature_clear).setOnClickListener(clickListener);
        signaturePad.setOnSignedListener(signedListener);
        note = (EditText) findViewById(R.id.note);
    }

    /**
     * Builds the Cargostatus payload from intent extras and saved preferences and POSTs it. The
     * sign argument is used only for statuses other than Rejected, so a rejection always sends an
     * empty Sign.
     */
    private void uploadScanList(String sign) {
        JSONObject object = new JSONObject();
        JSONObject scanlistobject = new JSONObject();
        try {
            scanlistobject.put("commandType", "UpdateStatusforcargo");
            scanlistobject.put("IdAwbMstr", getIntent().getStringExtra("CargoID"));
            scanlistobject.put("barcodescan", getIntent().getStringExtra("BarCodes"));
            scanlistobject.put("status", getIntent().getStringExtra("status"));
            scanlistobject.put("idrole", SharedPrefUtils.getCustomerId(this));
            scanlistobject.put("branchCode", SharedPrefUtils.getBranchCode(this));
            scanlistobject.put("CompanyId", SharedPrefUtils.getString(this, "CompanyName", ""));
            scanlistobject.put("opcreated", SharedPrefUtils.getUserId(this));

            if (status.equalsIgnoreCase("Rejected")) {
                scanlistobject.put("Sign", "");
            } else {
                scanlistobject.put("Sign", sign);
            }

            // The note is trimmed, and an empty note is sent as an empty string.
            scanlistobject.put("Note", note.getText().toString().trim());
            object.put("Cargostatus", scanlistobject);
        } catch (JSONException e) {
            // A JSONException only prints its trace. The request is still sent with the fields put
            // before the failure.
            e.printStackTrace();
        }

        LogUtils.e("" + object);
        CustomPostRequest jsObjRequest = new CustomPostRequest(Request.Method.POST,
                " https://mobile-api.example/Services/Cargo/Cargo.svc/InsertOrUpdateforCargostatus",
                object, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // dismissProgess swallows errors from hiding the dialog, so the alert below still
                // shows.
                dismissProgess();
                LogUtils.e("" + response);
                DDAlerts.showAlert(SignatureActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int id) {
                        // The location is sent only when GPS is available, and its response then
                        // closes the screen. Without GPS the activity finishes here. The result is
                        // RESULT_OK unless that response sets another.
                        setResult(RESULT_OK);
                        if (gpsTracker.canGetLocation()) {
                            String latitude = String.valueOf(gpsTracker.getLatitude());
                            Log.e("stringLatitude", latitude);
                            String longitude = String.valueOf(gpsTracker.getLongitude());
                            // The status field is passed here, so the location message matches the
                            // mode chosen in initViews.
                            getpickuporderLoccation(latitude, longitude, status);

                        } else {
                            gpsTracker.showSettingsAlert();
                            finish();
                        }
                    }
                });


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("" + error.getLocalizedMessage());
                dismissProgess();
                // A failure leaves the screen open with the signature still drawn, so the user can
                // press accept again.
                DDAlerts.showAlert(SignatureActivity.this, "Upload failed. Please try again.", getString(R.string.ok));
            }
        });
        // Sets a 150-second timeout with zero retries.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(150000, 0, 1.0f));
        VolleyRequestQueue.getInstance(this).addToRequestQueue(jsObjRequest);
        showProgress();
    }

    /**
     * Wraps dismissProgress, printing and swallowing any exception so the caller carries on.
     */
    protected void dismissProgess() {
        try {
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves both buttons, told apart by view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.signature_clear:
                    signaturePad.clear();
                    if (status.equalsIgnoreCase("Rejected")) {
                        // In the rejected mode this button is labelled cancel, so it leaves the
                        // screen instead of staying to re-sign.
                        onBackPressed();
                    }
                    break;
                case R.id.signature_accept:
                    ByteArrayOutputStream stream;
                    if (status.equalsIgnoreCase("Rejected")) {
                        // A rejection needs no signature and skips the network check, going
                        // straight to the upload.
                        uploadScanList("");

                    } else {
                        if (!iSSignatureDone) {
                            DDAlerts.showAlert(SignatureActivity.this, getString(R.string.please_sign), getString(R.string.ok));
                            // Break leaves the switch, so nothing is sent until the pad has
                            // reported onSigned.
                            break;
                        }
                        if (!NetWorkUtil.isConnected(SignatureActivity.this)) {
                            DDAlerts.showNetworkAlert(SignatureActivity.this);
                            break;
                        }
                        note.getText().toString();


                        getResources().getDisplayMetrics();
                        Bitmap bmp = signaturePad.getSignatureBitmap();
                        // The longer side of the signature is scaled to 300 px before encoding.
                        bmp = getResizedBitmap(bmp, 300);
                        stream = new ByteArrayOutputStream();
                        // PNG is lossless, so compress ignores the quality value of 40.
                        bmp.compress(Bitmap.CompressFormat.PNG, 40, stream);
                        byte[] data = stream.toByteArray();
                        String stringBitmap = Base64.encodeToString(data, Base64.DEFAULT);
                        // Base64.DEFAULT wraps its output with line breaks. Removing them gives
                        // one unbroken string for the JSON field.
                        stringBitmap = stringBitmap.replaceAll("\n", "");
                        LogUtils.e("" + stringBitmap);


                        uploadScanList(stringBitmap);

                    }
                    break;
            }
        }

    };
    /**
     * Keeps iSSignatureDone in step with the pad. Starting a stroke or clearing resets it, and
     * finishing a signature sets it.
     */
    private final SignaturePad.OnSignedListener signedListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {
            iSSignatureDone = false;
        }

        @Override
        public void onSigned() {
            iSSignatureDone = true;
        }

        @Override
        public void onClear() {
            iSSignatureDone = false;
        }
    };


    /**
     * Handles the answer to the location report sent by getpickuporderLoccation.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int statusCode) {
            dismissProgress();
            if (success) {

                // Only status code 205 shows the confirmation and closes the screen. Other
                // successful codes, such as the location report's 245, close it at once.
                if (statusCode == 205) {

                    DDAlerts.showAlert(SignatureActivity.this, "Scan items uploaded successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                        @Override
                        public void onClick(int id) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
                } else {
                    finish();
                }

            } else {
                DDAlerts.showResponseError(SignatureActivity.this, response, true);
            }
        }

        @Override
        public void onResponseFailed(String message, int statusCode) {
            dismissProgress();
            // A failed location report still closes the screen, and the RESULT_OK set before the
            // report stays.
            finish();
        }
    };

    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio, truncating
     * the other side to an int. For example, 600x200 has ratio 3 and gives 300x100, and 200x400
     * has ratio 0.5 and gives 150x300. A square takes the else branch and becomes maxSize by
     * maxSize. Smaller images are enlarged the same way.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Reports the device location for the cargo, with TransactionId taken from the "CargoID" extra
     * and the message set to Rejected or Delivered from status. The request uses code 245, and the
     * answer goes to apiResponseListener.
     */
    private void getpickuporderLoccation(String latitude, String longitude, String status) {

        PostData postData = new PostData("", this);
        postData.put("deviceToken", SharedPrefUtils.getDeviceToken(this));
        postData.put("Latitude", latitude);
        postData.put("EmpID", SharedPrefUtils.getString(this, "CustId", ""));
        postData.put("Key", "123456");
        postData.put("RecordType", "newrecord");
        postData.put("TransactionId", getIntent().getStringExtra("CargoID"));
        postData.put("DeviceType", "Android");
        if (status.equalsIgnoreCase("Rejected")) {
            postData.put("Message", "Rejected");
        } else {
            postData.put("Message", "Delivered");
        }
        postData.put("Longitude", longitude);
        new ApiRequest(SignatureActivity.this, apiResponseListener).request(245, postData);
        showProgress();
    }


}
