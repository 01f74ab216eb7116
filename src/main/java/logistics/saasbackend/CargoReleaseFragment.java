/*
 * Shows a dialog for releasing cargo. On creation it sends request 211 ("AddCargoDetails") to load
 * the cargo number, warehouse receipts and carriers, and fills the header and two spinners from
 * the reply. Submit sends request 212 ("InsertCargoforapp") with the chosen receipt, carrier and
 * pickup date. The chosen receipt and carrier reach the submit only through the fields billFormNo
 * and carrierID. The two inner adapters write those fields each time they draw a row, so the
 * values sent are the ones set by the most recent spinner draw.
 */
package logistics.saasbackend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.BillFormdatum;
import logistics.saasbackend.api.models.CargoReleaseData;
import logistics.saasbackend.api.models.Carrierdatum;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.DatePickerFragment;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

/**
 * Holds the selection state that its inner adapters write and cargoSubmitData reads. Because
 * billFormNo starts empty, validations rejects a submit until the receipt spinner has drawn at
 * least one row.
 */
public class CargoReleaseFragment extends DialogFragment {
    private View inflate;
    private Button submit;
    private Spinner spinner;
    Spinner carrierspinner;
    private TextView date;
    /**
     * The date picker uses this pattern to parse the text already in the date field, so it must
     * match the format of the strings the picker writes back.
     */
    private String DATE_FORMAT = "M/d/yyyy";
    private Date currentdate;
     private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
    private TextView cargo_rel_date;
    private TextView cargonumber;
    private CargoReleaseData data;
    List<BillFormdatum> billFormdata;
    List<Carrierdatum> carrierdata;
    private String billFormNo = "";
    private String carrierID;
    private String cargoNo;
    private TextView warehousetext;
    private Date fromTime;
    private Date currentdate1;
    public Date parse;
    private Date selecteddate;
    /**
     * Handles the reply to the details request sent by getCardoRelDetails. When the success flag b
     * is false, the dialog stays as it is.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean b, JSONObject jsonObject, int i) {
            if(b){
                // Maps the reply's "data" object onto CargoReleaseData with Gson. The cargo number
                // kept here is sent back unchanged in the submit.
                data = new Gson().fromJson(jsonObject.optJSONObject("data").toString(),
                        CargoReleaseData.class);
                cargoNo = data.getCargoNo();
                cargonumber.setText(String.format(getString(R.string.cargonumber),cargoNo));
                List<BillFormdatum> billFormdata = data.getBillFormdata();
                CargowarehouseAdapter adapter=new CargowarehouseAdapter(getActivity(),billFormdata);
                spinner.setAdapter(adapter);
                List<Carrierdatum> carrierdata = data.getCarrierdata();
                CargoCarrierAdapter carrierAdapter=new CargoCarrierAdapter(getActivity(),carrierdata);
                carrierspinner.setAdapter(carrierAdapter);

            }
        }

        // When the details request fails, nothing is shown and the spinners keep no adapter.
        @Override
        public void onResponseFailed(String s, int i) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field because showProgress and dismissProgress look up the
        // progress view through it.
        inflate = inflater.inflate(R.layout.cargo_release, container, false);
        initview(inflate);
        // The details request is sent only after initview has bound the views, because the reply
        // writes into cargonumber and both spinners.
        getCardoRelDetails();
        return inflate;
    }

    private void initview(View v) {
        cargonumber = (TextView) v.findViewById(R.id.cargonumber);
        cargo_rel_date = (TextView) v.findViewById(R.id.cargo_rel_date);
        spinner = (Spinner) v.findViewById(R.id.warehouse_recepts);
        carrierspinner = (Spinner) v.findViewById(R.id.carrier);
        date = (TextView) v.findViewById(R.id.dateenter);
        submit = (Button) v.findViewById(R.id.submit);
        // Nothing is posted unless validations passes, and it shows its own message when a check
        // fails.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if(validations()){
                  cargoSubmitData();
              }
            }
        });
        // Opens a picker limited to today and later dates. The picker is seeded with the current
        // field text, which it parses with DATE_FORMAT.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment calendarFragment = new DatePickerFragment();
                calendarFragment.setListener(new DatePickerFragment.DateListener() {
                    @Override
                    public void onDateSelected(String date, String displayDate) {
                       // The first of the picker's two strings is stored, and cargoSubmitData
                       // later posts it as Pickupdate.
                       CargoReleaseFragment.this.date.setText(date);
                    }
                });
                calendarFragment.setFutureDateEnable(true);
                calendarFragment.setPastDateEnable(false);
                calendarFragment.setInputDate(CargoReleaseFragment.this.date.getText().toString(), DATE_FORMAT);
                calendarFragment.show(getFragmentManager(), calendarFragment.getClass().getSimpleName());
            }
        });
    }

    /**
     * Sends request 211 with the user id as "opcreated". Its reply arrives in apiResponseListener,
     * which fills the spinners.
     */
    public void getCardoRelDetails() {
        PostData data = new PostData("AddCargoDetails",getActivity());
        data.put("opcreated",SharedPrefUtils.getUserId(getActivity()));
        new ApiRequest(getActivity(), apiResponseListener).request(211, data);
    }

    /**
     * Runs two checks in order, receipt first and then date. It shows a long toast and returns
     * false at the first missing value. The carrier is not checked here.
     */
    public boolean validations(){
        String todaysDate = DateFormat.getDateInstance().format(new Date());
        String dateenter = date.getText().toString();
        if(billFormNo.isEmpty()){
            Toast.makeText(getActivity(),"please select warehouse item", Toast.LENGTH_LONG).show();
            return false;
        }
        if(dateenter.isEmpty()) {
            Toast.makeText(getActivity(),"please select date", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;

    }

    private void showProgress() {
        inflate.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    /**
     * Posts the release. DriverID comes from the stored customer id, while Opcreated uses the user
     * id. The progress shown here is hidden by cargoSubmitListener, on a reply or a failure.
     */
    public void cargoSubmitData(){
        showProgress();
        PostData data = new PostData("InsertCargoforapp",getActivity());
        data.put("BillFormNo",billFormNo);
        data.put("CargoNo",cargoNo);
        data.put("DriverID",SharedPrefUtils.getCustomerId(getActivity()));
        data.put("Opcreated",SharedPrefUtils.getUserId(getActivity()));
        data.put("CarrierId",carrierID);
        data.put("Pickupdate", date.getText().toString());
        new ApiRequest(getActivity(), cargoSubmitListener).request(212, data);
    }
    /**
     * Handles the reply to request 212. It returns early when the fragment is no longer attached,
     * so that getActivity() is not used as null in the alerts.
     */
    ApiResponseListener cargoSubmitListener = new ApiResponseListener() { @Override
    public void onResponseSuccess(boolean b, JSONObject jsonObject, int i) {
        if (getActivity() == null)
            return;
        dismissProgress();
        // On success it shows the server's "Description" and closes the dialog. Otherwise the
        // error is shown and the dialog stays open so the user can submit again.
        if(b){
            DDAlerts.showToast(getActivity(),jsonObject.optString("Description"));
            dismiss();
        }else{
            DDAlerts.showResponseError(getActivity(),jsonObject);
        }
    }

        @Override
        public void onResponseFailed(String s, int i) {
            if (getActivity() == null)
                return;
            dismissProgress();
            DDAlerts.showAlert(getActivity(),s,getString(R.string.ok));
        }
    };

    private void dismissProgress() {
        inflate.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    public void text() {

    }
/**
 * Receipt spinner adapter. Besides drawing rows, it also writes the fragment's billFormNo.
 */
public class CargowarehouseAdapter extends BaseAdapter {

    public Context context;
    public List<BillFormdatum> billFormdata=new ArrayList<>();

    public CargowarehouseAdapter(Context context, List<BillFormdatum> billFormdata) {
        super();
        this.context=context;
        this.billFormdata=billFormdata;

    }

    @Override
    public int getCount() {
        return billFormdata.size();
    }

    /**
     * Returns the position index rather than the BillFormdatum at that position.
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

        // A row layout is inflated only when the spinner offers no recycled view. Otherwise the
        // given view is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.cargo_release_adapter,parent, false);
            convertView.findViewById(R.id.warehouseitems);
        }
       // Every row draw sets billFormNo to the receipt selected in the spinner.
       billFormNo = billFormdata.get(spinner.getSelectedItemPosition()).getBillFormNo();

        warehousetext = (TextView) convertView.findViewById(R.id.warehouseitems);
        // Each row's label is its own receipt number, while billFormNo follows the spinner's
        // selection. For example, drawing row 2 while row 0 is selected labels that row with
        // receipt 2 but sets billFormNo to receipt 0.
        warehousetext.setText(billFormdata.get(position).getBillFormNo());
        return convertView;
    }

}



    /**
     * Carrier spinner adapter. It labels each row with the carrier name and writes the fragment's
     * carrierID while drawing.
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

        /**
         * Like the receipt adapter, this returns the index and not the Carrierdatum.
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
            // As with billFormNo, carrierID is set to the ID of the selected carrier.
            CargoReleaseFragment.this.carrierID = carrierdata.get(carrierspinner.getSelectedItemPosition()).getCarrierID();
            TextView warehousetext = (TextView) convertView.findViewById(R.id.carriername);
            warehousetext.setText(carrierdata.get(position).getCarrierName());
            return convertView;
        }

    }

}
