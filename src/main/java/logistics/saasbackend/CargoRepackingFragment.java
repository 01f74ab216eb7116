/*
 * Shows a repacking dialog. It loads the cargo number, carriers and drivers with request 211, lets
 * the user scan a repack label through a barcode activity and pick a date, then posts everything
 * with request 241. A single listener handles both replies and branches on the request code. For
 * users whose role is "Driver", the driver is their stored customer id and the driver spinner is
 * hidden; other users pick a driver from the spinner. The carrier and driver ids reach the submit
 * only through fields that the inner adapters write when they draw rows.
 */
package logistics.saasbackend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.Driverdatum;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.CargoReleaseData;
import logistics.saasbackend.api.models.Carrierdatum;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.DatePickerFragment;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

/**
 * Keeps the built AlertDialog in alertDialog so that onStart can size its window and onDismiss can
 * adjust the keyboard mode.
 */
public class CargoRepackingFragment extends DialogFragment {
    private  View inflate;
    private TextView cargoNoTv;
    private ImageView cam;
    private TextView scanpack;
    private Spinner driverSpinner;
    private TextView cargo_rel_date;
    private Spinner carrierspinner;
    private TextView date;
    private Button submit;
    private AlertDialog alertDialog;
    private String DATE_FORMAT = "M/d/yyyy";
    public CargoReleaseData data;
    private TextView barcodeTv;
    private String carrierID;
    private String driverID;
    private String cargoNo;
    private Button cancel;
    private TextView driverTv;


    /**
     * Builds the dialog around the inflated layout. initview runs before getCargoRelDetails
     * because that request shows the progress view found through inflate. The view is inflated
     * with a null parent because the AlertDialog provides the container.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.AlertStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
          inflate = inflater.inflate(R.layout.cargo_repacking,null,false);
        builder.setView(inflate);
        initview(inflate);
        getCargoRelDetails();
        alertDialog = builder.create();
        return alertDialog;
    }

    private void dismissProgress() {
        inflate.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    private void showProgress() {
        inflate.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the soft keyboard to stay hidden before the standard dismiss handling runs.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDismiss(dialog);
    }

    /**
     * Sizing is applied after super.onStart(), once the dialog window is showing. For example, a
     * visible frame of 1080 by 1920 gives a window of 864 by 1152.
     */
    @Override
    public void onStart() {
        super.onStart();
        setDialogWindow(alertDialog);
    }

    /**
     * Copies the window's current attributes so that only width and height change, to 80% and 60%
     * of the visible display frame. The casts to int drop any fraction.
     */
    private void setDialogWindow(AlertDialog addUpdateCustomerPopup) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(addUpdateCustomerPopup.getWindow().getAttributes());

        Rect displayRectangle = new Rect();
        Window window = addUpdateCustomerPopup.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        params.width = (int) (displayRectangle.width() * 0.8f);

        params.height = (int) (displayRectangle.height() * 0.6f);
        addUpdateCustomerPopup.getWindow().setAttributes(params);
    }

    private void initview(View v) {
        cargoNoTv = (TextView) v.findViewById(R.id.cargonumber);
        cam = (ImageView) v.findViewById(R.id.cam);
        // Starts the scanner with autofocus on and flash off. The label returns through
        // onActivityResult under request code 1111.
        cam.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Intent myIntent = new Intent(getActivity(), CargoRepackBarcodeActivity.class);
                myIntent.putExtra("AutoFocus", true);
                myIntent.putExtra("UseFlash", false);
                startActivityForResult(myIntent, 1111);
            }
        });
        scanpack = (TextView) v.findViewById(R.id.WarehouseReceipts);
        barcodeTv = (TextView) v.findViewById(R.id.barcodeTv);
        driverTv = (TextView) v.findViewById(R.id.driverTV);
        driverSpinner = (Spinner) v.findViewById(R.id.driverSpinner);
        // The role match ignores case. A driver sees their own customer id as text, while other
        // roles choose a driver from the spinner that CargoDriverAdapter fills.
        if(SharedPrefUtils.getUserRole(getActivity()).equalsIgnoreCase("Driver")){
            String customerId = SharedPrefUtils.getCustomerId(getActivity());
            driverTv.setText(customerId);
            driverSpinner.setVisibility(View.GONE);
        }else{
            driverSpinner.setVisibility(View.VISIBLE);
            driverTv.setVisibility(View.GONE);
        }
        cargo_rel_date = (TextView) v.findViewById(R.id.cargo_rel_date);
        carrierspinner = (Spinner) v.findViewById(R.id.carrier);
        date = (TextView) v.findViewById(R.id.dateenter);
        submit = (Button) v.findViewById(R.id.submit);
        cancel = (Button) v.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(validations()){
                  cargoScanSubmitData();
              }
            }
        });
        // Same picker setup as in the release dialog: only today and later dates are allowed, and
        // the current text is parsed with DATE_FORMAT.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment calendarFragment = new DatePickerFragment();
                calendarFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String displayDate) {
                        CargoRepackingFragment.this.date.setText(date);
                    }
                });
                calendarFragment.setFutureDateEnable(true);
                calendarFragment.setPastDateEnable(false);
                calendarFragment.setInputDate(CargoRepackingFragment.this.date.getText().toString(), DATE_FORMAT);
                calendarFragment.show(getFragmentManager(), calendarFragment.getClass().getSimpleName());
            }
        });
    }

    /**
     * Builds PostData without a command name and passes the command as the "strCmdType" field
     * instead. Pickuptime is always sent empty, and appending "" turns the branch code into a
     * string.
     */
    private void cargoScanSubmitData() {
        showProgress();
        PostData data = new PostData();
        data.put("CargoNo",cargoNo);
        data.put("Carrier",carrierID);
        // Repeats the role check from initview so that the posted driver matches what the dialog
        // displayed: the customer id for drivers, otherwise the id written by CargoDriverAdapter.
        if(SharedPrefUtils.getUserRole(getActivity()).equalsIgnoreCase("Driver")){
            String customerId = SharedPrefUtils.getCustomerId(getActivity());
            data.put("Driver", customerId);
        }else{
            data.put("Driver",driverID);
        }
        data.put("Pickuptime","");
        data.put("Pickupdate",date.getText().toString());
        data.put("RepackLable",barcodeTv.getText().toString());
        data.put("Opcreated",SharedPrefUtils.getUserId(getActivity()));
        data.put("Branch",SharedPrefUtils.getBranchCode(getActivity())+"");
        data.put("strCmdType", "InsertCargoDetails");
        // Uses the same listener as the details request. Request code 241 sends the reply to the
        // branch that confirms and closes the dialog.
        new ApiRequest(getActivity(),apiResponseListener).request(241,data);
    }

    /**
     * Requires a scanned label and then a date, showing an OK alert for the first one missing.
     * Carrier and driver are not checked.
     */
    private boolean validations() {
      if(barcodeTv.getText().toString().isEmpty()){
            DDAlerts.showAlert(getActivity(),getString(R.string.scan_barcodes),getString(R.string.ok));
            return false;
        }
        if(date.getText().toString().isEmpty()){
            DDAlerts.showAlert(getActivity(),getString(R.string.please_select_date),getString(R.string.ok));
            return false;
        }
        return true;
    }

    /**
     * Only a scan that returns RESULT_OK under request 1111 updates the label. A cancelled scan
     * leaves the earlier label in place, and the label is read from the "barcode" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == android.app.Activity.RESULT_OK) setBarcodeValue(data.getStringExtra("barcode"));
    }

    /**
     * Shows the progress view before sending. The shared listener hides it on every outcome,
     * whether success, error flag or failure.
     */
    public void getCargoRelDetails() {
        showProgress();
        PostData data = new PostData("AddCargoDetails",getActivity());
        data.put("opcreated",SharedPrefUtils.getUserId(getActivity()));
        new ApiRequest(getActivity(), apiResponseListener).request(211, data);
    }

    public void setBarcodeValue(String code){
        barcodeTv.setText(code);
    }

    /**
     * Serves both requests. The progress view is hidden first on every reply, and then the request
     * code i chooses the handling. A successful reply with any other code only hides the progress
     * view.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean b, JSONObject jsonObject, int i) {
            dismissProgress();
            if(b){
                switch (i){
                    // Fills the cargo number and both spinners. Each spinner gets a new adapter,
                    // and that adapter writes carrierID or driverID once its rows are drawn.
                    case 211:
                        data = new Gson().fromJson(jsonObject.optJSONObject("data").toString(),
                                CargoReleaseData.class);
                        cargoNo = data.getCargoNo();
                        cargoNoTv.setText(String.format(getString(R.string.cargonumber),cargoNo));
                        List<Carrierdatum> carrierdata = data.getCarrierdata();
                        List<Driverdatum> driverdata = data.getDriverdata();
                        CargoCarrierAdapter carrierAdapter=new CargoCarrierAdapter(getActivity(),carrierdata);
                        CargoDriverAdapter driverAdapter=new CargoDriverAdapter(getActivity(),driverdata);
                        driverSpinner.setAdapter(driverAdapter);
                        carrierspinner.setAdapter(carrierAdapter);
                        break;
                    // Shows the server's "Description" and closes the dialog. When the success
                    // flag is false, the else branch shows the error and leaves the dialog open.
                    case 241:
                        DDAlerts.showToast(getActivity(),jsonObject.optString("Description"));
                        dismiss();
                        break;
                }
            }else{
                DDAlerts.showResponseError(getActivity(),jsonObject);
            }
        }

        @Override
        public void onResponseFailed(String s, int i) {
            // Shows a fixed alert for either request and leaves the failure text s unused.
            dismissProgress();
            DDAlerts.showAlert(getActivity(),"json failed","ok");
        }
    };

    /**
     * Carrier spinner adapter. Drawing a row writes the fragment's carrierID, the one of the
     * carrier selected in the spinner.
     */
    public class CargoCarrierAdapter extends BaseAdapter {

        public Context context;
        public List<Carrierdatum> carrierdata=new ArrayList<>();
        public CargoCarrierAdapter(Context context, List<Carrierdatum> carrierdata) {
            super();
            this.context=context;
            this.carrierdata=carrierdata;

        }

        @Override
        public int getCount() {
            return carrierdata.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position index, not the Carrierdatum at that position.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.cargo_carrier_adapter,parent, false);
                convertView.findViewById(R.id.carriername);
            }
            carrierID = carrierdata.get(carrierspinner.getSelectedItemPosition()).getCarrierID();
            TextView warehousetext = (TextView) convertView.findViewById(R.id.carriername);
            warehousetext.setText(carrierdata.get(position).getCarrierName());
            return convertView;
        }

    }

    /**
     * Driver spinner adapter. It reuses the carrier row layout and its carriername view to show
     * driver names, and writes driverID for the driver selected in driverSpinner while drawing.
     */
    public class CargoDriverAdapter extends BaseAdapter {

        public Context context;
        public List<Driverdatum> driverdata =new ArrayList<>();
        public CargoDriverAdapter(Context context, List<Driverdatum> driverdata) {
            super();
            this.context=context;
            this.driverdata = driverdata;

        }

        @Override
        public int getCount() {
            return driverdata.size();
        }

        /**
         * Returns the position index, not the Driverdatum at that position.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.cargo_carrier_adapter,parent, false);
                convertView.findViewById(R.id.carriername);
            }
            // Reads the selected position rather than the row being drawn, so any row draw sets
            // driverID to the selected driver. For example, drawing row 3 while row 1 is selected
            // sets driverID to driver 1.
            driverID = driverdata.get(driverSpinner.getSelectedItemPosition()).getDriverID();
            TextView warehousetext = (TextView) convertView.findViewById(R.id.carriername);
            warehousetext.setText(driverdata.get(position).getDriverName());
            return convertView;
        }

    }


}
