/*
 * Looks up a warehouse number typed by the user. Depending on the answer, it either shows the
 * server's status text or opens WarehouseRackzonelocationDetailsActivityThree for that number. The
 * lookup goes through ApiRequest with request code 230. The answer's WarehouseNo and Status are
 * kept in fields that the barcode button later passes to WrBarcodeActivity.
 */
package logistics.saasbackend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Itemlocation;
import logistics.saasbackend.utils.DDAlerts;

import org.json.JSONException;
import org.json.JSONObject;

public class WarehouseItemSearch extends BaseActivity {

    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();
    private EditText warehouseNumEt;
    private Itemlocation itemlocation1;
    /**
     * Set only by a successful lookup. Before one, the barcode button passes null for both extras.
     */
    private String warehouseNo,wrStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_rack_location);
        initviews();
    }

    private void initviews() {


        Button nextBtn = (Button) findViewById(R.id.btn_next);

        ImageView ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        warehouseNumEt = (EditText) findViewById(R.id.warehouseNum);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. Spaces pass and are sent as typed.
                if (warehouseNumEt.getText().toString().isEmpty()) {
                    DDAlerts.showAlert(WarehouseItemSearch.this, "Please enter warehouse Num", "ok");
                } else {
                   getBillformDEtails();
                }
            }
        });


        ImageView barcodescan = (ImageView) findViewById(R.id.barcodescan);
        barcodescan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent scanIntent = new Intent(WarehouseItemSearch.this, WrBarcodeActivity.class);
                scanIntent.putExtra("AutoFocus", true);
                scanIntent.putExtra("Status", wrStatus);
                scanIntent.putExtra("wrnum", warehouseNo);
                startActivityForResult(scanIntent, 1111);

            }
        });

    }

    /**
     * Progress is shown first, and apiResponseListener hides it on both outcomes.
     */
    private void getBillformDEtails() {
        showProgress();
        PostData postData = new PostData("SelectLocationDetails", WarehouseItemSearch.this);
        postData.put("IdOrder", warehouseNumEt.getText().toString());
        new ApiRequest(WarehouseItemSearch.this, apiResponseListener).request(230, postData);
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        private WarehouseItemSearch itemRackLocation;


        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int statusCode) {

            dismissProgress();
            if (success) {

                try {
                     // getString throws JSONException when a key is absent. The catch below only
                     // prints it, so no alert or navigation happens.
                     warehouseNo = response.getString("WarehouseNo");
                     wrStatus = response.getString("Status");
                    // Either check blocks navigation: the server's number containing uppercase
                    // "PWR", or the typed text containing lowercase "pwr". For example, typing
                    // "PWR7" is caught only if the returned WarehouseNo also contains "PWR".
                    if (warehouseNo.contains("PWR") || warehouseNumEt.getText().toString().contains("pwr")) {
                        DDAlerts.showAlert(WarehouseItemSearch.this, response.getString("Status"), "ok");
                    }else {

                        // Compares the status with this exact sentence, ignoring case. Any other
                        // status opens the details screen.
                        if (response.getString("Status").equalsIgnoreCase("Warehouse already converted to Picking")){
                            DDAlerts.showAlert(WarehouseItemSearch.this, response.getString("Status"), "ok");

                        }else {
                            Intent intent = new Intent(WarehouseItemSearch.this, WarehouseRackzonelocationDetailsActivityThree.class);
                            // The typed text is passed on, not the WarehouseNo from the response.
                            intent.putExtra("warehousenum",warehouseNumEt.getText().toString());
                            startActivity(intent);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any unsuccessful answer is shown as an invalid number, whatever the server
                // returned.
                DDAlerts.showAlert(WarehouseItemSearch.this, "Invalid WarehouseNumber", "ok");
            }

        }


        @Override
        public void onResponseFailed(String message, int statusCode) {
            dismissProgress();
            DDAlerts.showAlert(WarehouseItemSearch.this, message, "ok");
        }
    };

}
