/*
 * Dialog for repacking items from a packing list into a container. On creation it inflates the
 * layout, wires the widgets and asks the backend for repack details (request code 224). That reply
 * fills the packing-list and package-type spinners, and picking a type fills the package-name
 * spinner. The three adapters write the selected row's ids and dimensions into fragment fields
 * from getView. On submit, validations() checks those fields and the scanned barcodes, then
 * reapckSubmitInsertion() posts them as one JSON object and shows the outcome.
 */
package logistics.saasbackend;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.CustomPostRequest;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LiPackageMstr;
import logistics.saasbackend.utils.LiPackageType;
import logistics.saasbackend.utils.LiPackingList;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.RepackData;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state flows one way: spinner adapters and setBarcodeValue write the fields below, and
 * validations and the submit request read them.
 */
public class RepackingFragment extends DialogFragment {

    /**
     * Built in onCreateDialog and reused by onStart and onDismiss to size the window and hide the
     * keyboard, so it must exist before either runs.
     */
    private AlertDialog alertDialog;
    /**
     * Root of the inflated layout; showProgress and dismissProgress look up the progress view
     * through it.
     */
    private View inflate;
    private Spinner carrierspinner, driverSpinner;
    private TextView cargoNoTv, scanpack, driverTv, barcodeTv, cargo_rel_date, date;
    private String carrierID, driverID;
    private Button submit, cancel;
    private Spinner spinner;
    /**
     * Packing-list id of the selected row, set by PackingListAdapter.getView; it is null until
     * that adapter renders its selected position.
     */
    private String packageId;
    private ImageView cam;
    private String DATE_FORMAT = "M/d/yyyy";
    private String cargoNo;
    /**
     * Parsed reply of the details request; the package-type listener reads its type and package
     * lists, so it must be set before a type is chosen.
     */
    private RepackData data;
    private String packageContainer;
    private String packageType;
    private String packageName;
    /**
     * Type id taken from the chosen package-name row, which is separate from packageType (the id
     * from the type spinner) that validations checks.
     */
    private String pkgType;
    /**
     * The dimension, weight and volume fields are boxed and stay null until a package-name row is
     * captured.
     */
    private Double dimLPkg;
    private Double dimHPkg;
    private Double dimWPkg;
    private Double maxWtContainer;
    private Double volPkg;
    private String idPkg;
    private Spinner packagenamelistspinner;
    private Spinner packagetypespinner;
    private List<LiPackageType> liPackageType;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull makes a detached fragment fail here rather than later inside the builder.
        AlertDialog.Builder b = new AlertDialog.Builder(Objects.requireNonNull(getActivity()), R.style.AlertStyle);
        @SuppressLint("InflateParams")
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root because the dialog supplies the parent when the view is set.
        inflate = inflater.inflate(R.layout.repack_dailoge, null, false);
        b.setView(inflate);
        // Widgets must be wired before getRepackDetails, because that call immediately shows the
        // progress view found through inflate.
        initview(inflate);
        getRepackDetails();
        alertDialog = b.create();
        return alertDialog;
    }

    private void dismissProgress() {
        inflate.findViewById(R.id.progress).setVisibility(View.GONE);
    }
    private void showProgress() {
        inflate.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Forces the soft keyboard hidden so it does not stay open over the host screen after the
        // dialog closes.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs here rather than in onCreateDialog because the window and decor view only
        // report a visible frame once the dialog is starting.
        setDialogWindow(alertDialog);

    }

    private void setDialogWindow(AlertDialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        Rect r = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Takes 90% of the visible width and 60% of the height; for a 1080x1920 frame that is
        // 972x1152 pixels.
        params.width = (int) (r.width() * 0.9f);
        params.height = (int) (r.height() * 0.6f);
        dialog.getWindow().setAttributes(params);
    }

    private void initview(View view) {
        cargoNoTv = view.findViewById(R.id.cargonumber);
        cam = view.findViewById(R.id.cam);
        cam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), RepackBarcodeActivity.class);
                i.putExtra("PackingId",packageId);
                // Passes whatever packing-list id was last captured; the scanner screen's result
                // is delivered through request code 1111.
                startActivityForResult(i, 1111);
            }
        });
        scanpack = view.findViewById(R.id.WarehouseReceipts);
        barcodeTv = view.findViewById(R.id.barcodeTv);
        // Lets a long list of scanned codes scroll inside the text view.
        barcodeTv.setMovementMethod(new ScrollingMovementMethod());
        if (SharedPrefUtils.getUserRole(getActivity()).equalsIgnoreCase("Driver")) {
            SharedPrefUtils.getUserId(getActivity());
        }

        spinner = view.findViewById(R.id.packinglistid);
        packagenamelistspinner = view.findViewById(R.id.packagenamelist);
        packagenamelistspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        packagetypespinner = view.findViewById(R.id.packagetypespinner);
        packagetypespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem returns the position boxed as an Integer, so this cast yields the same
                // index as i.
                int item=(int) packagetypespinner.getSelectedItem();
                // Uses the same list the type adapter shows, so index i lines up with the inserted
                // placeholder at 0.
                liPackageType = data.getLiPackageType();
                String idPackagetype = liPackageType.get(i).getIdPackagetype();
                // Only packages of the selected type are offered by name
                List<LiPackageMstr> peslist = new ArrayList<LiPackageMstr>();
                List<LiPackageMstr> liPackageMstr =data.getLiPackageMstr();
                for(int j=0; j<liPackageMstr.size(); j++){
                    String  pkgType = liPackageMstr.get(j).getPkgType();
                    // A type with a null id matches nothing and yields an empty name list;
                    // comparison ignores case.
                    if (idPackagetype != null && idPackagetype.equalsIgnoreCase(pkgType)) {
                        peslist.add(liPackageMstr.get(j));
                    }
                }

                // Replacing the adapter resets the name spinner, so a new type choice re-captures
                // the package details.
                PackageNameAdapter packageNameAdapter = new PackageNameAdapter(getContext(),peslist);
                packagenamelistspinner.setAdapter(packageNameAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        submit = view.findViewById(R.id.submit);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepackingFragment.this.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent unless every check passes; each failing check shows its own
                // alert.
                if (validations()) {

                    reapckSubmitInsertion();
                }
            }
        });

    }


    /**
     * Builds a flat PostData payload of the repack fields, including a RepackNo taken from
     * packageContainer.
     */
    public void submitrepackData() {

        PostData data = new PostData();
        data.put("RepackNo", packageContainer);
        data.put("PackageId", packageId);
        data.put("PackageType", pkgType);
        data.put("PackageName", packageName);
        data.put("dimLPkg", Double.toString(dimLPkg));
        data.put("dimHPkg", Double.toString(dimHPkg));
        data.put("dimWPkg", Double.toString(dimWPkg));
        data.put("maxWtContainer", Double.toString(maxWtContainer));
        data.put("volPkg", Double.toString(volPkg));
        data.put("Barcodes", barcodeTv + ",");


    }

    /**
     * Sends the selected packing list, container and package dimensions as an Insert command,
     * nested under objEntPackList.
     */
    private void reapckSubmitInsertion(){

        JSONObject wayJson = new JSONObject();
        JSONObject objEntPackList=new JSONObject();
        try {

            objEntPackList.put("PackingListId", packageId);
            objEntPackList.put("PackageContainer", packageContainer);
            // String.valueOf renders a null id as the text "null" instead of throwing.
            objEntPackList.put("idContainer", String.valueOf(idPkg));
            objEntPackList.put("ContainerType", pkgType);
            objEntPackList.put("DimLContainer", Double.toString(dimLPkg));
            objEntPackList.put("DimWContainer", Double.toString(dimWPkg));
            objEntPackList.put("DimHContainer", Double.toString(dimHPkg));
            objEntPackList.put("OpCreated", SharedPrefUtils.getUserId(getActivity()));
            objEntPackList.put("Commandtype", "Insert");
            // Trailing comma plus whitespace removal turns "A1, B2" into "A1,B2,".
            objEntPackList.put("barcodelbl_list", (barcodeTv.getText() + ",").replaceAll("\\s+", ""));
            wayJson.put("objEntPackList",objEntPackList);


        } catch (JSONException e) {
            // A JSON error is only printed; the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        LogUtils.e(""+wayJson);
        CustomPostRequest request = new CustomPostRequest(Request.Method.POST,
                " https://backend.example/Services/PickPack/PickPack.svc/InsertOrUpdateContainer", wayJson, new Response.Listener<JSONObject>() {
            private String message;

            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                // The reply's result code is read by the key "ResposeCode", and only the exact
                // string "1" counts as success.
                String res = response.optString("ResposeCode");
                message = response.optString("Description");
                if (res.equals("1")) {
                    // On success the fragment closes only after the user confirms the alert.
                    DDAlerts.showAlert(getActivity(), message, getString(R.string.ok), new DDAlerts.AlertListener() {
                        @Override
                        public void onClick(int selection) {

                            RepackingFragment.this.dismiss();
                        }
                    });

                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are logged and the spinner hidden, with no message shown to the
                // user.
                LogUtils.e(""+error.getLocalizedMessage());
                dismissProgress();
            }
        });

        // Add the request to the RequestQueue.
        VolleyRequestQueue.getInstance(getActivity()).addToRequestQueue(request);
        // Shown after queuing; both response paths hide it again.
        showProgress();
    }

    /**
     * Checks run in order packing list, package type, package name, barcodes, and stop at the
     * first gap.
     */
    private boolean validations() {

        if (!(spinner != null && spinner.getSelectedItem() != null)) {
            DDAlerts.showAlert(getActivity(), getString(R.string.package_list_id), getString(R.string.ok));
            return false;
        }
        spinner.getSelectedItem().toString();

        // packageType is only set when PackageTypeAdapter renders its selected row.
        if (!(packagetypespinner != null && packagetypespinner.getSelectedItem() != null &&
                packageType != null)) {
            DDAlerts.showAlert(getActivity(), getString(R.string.please_select_PackageType), getString(R.string.ok));
            return false;
        }

        if (!(packagenamelistspinner != null && packagenamelistspinner.getSelectedItem() != null )) {
            DDAlerts.showAlert(getActivity(), getString(R.string.select_package_name), getString(R.string.ok));
            return false;
        }

        // Any text counts, so a single scanned code passes.
        if (barcodeTv.getText().toString().isEmpty()) {
            DDAlerts.showAlert(getActivity(), getString(R.string.scan_barcodes), getString(R.string.ok));
            return false;
        }


        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles every ApiRequest reply for this fragment; only request code 224 is acted on.
     */
    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean isSuccess, JSONObject jsonObject, int requestCode) {
            dismissProgress();
            if (isSuccess) {
                if(requestCode==224){
                    Gson gson = new Gson();
                    // The payload arrives as a JSON string under "data" and is parsed by Gson into
                    // RepackData.
                    String string = jsonObject.optString("data").toString();
                     data = gson.fromJson(string, RepackData.class);
                     packageContainer = data.getPackageContainer();
                     cargoNoTv.setText(String.format(getString(R.string.pickingnumber), packageContainer));
                     List<LiPackingList> liPackingList = data.getLiPackingList();
                     List<LiPackageMstr> liPackageMstr = data.getLiPackageMstr();
                    List<LiPackageType> liPackageType = data.getLiPackageType();
                    // Placeholder row with only a display name, inserted at index 0 so the type
                    // spinner starts on a prompt.
                    LiPackageType  l = new LiPackageType();
                    l.setNamePackagetype("Select PackageType");
                    // Inserts into the list held by data, so the type listener sees the same
                    // indexes.
                    liPackageType.add(0,l);

                    PackingListAdapter packingListAdapter = new PackingListAdapter(getActivity(), liPackingList);
                    PackageTypeAdapter packageTypeAdapter = new PackageTypeAdapter(getActivity(), liPackageType);
                    spinner.setAdapter(packingListAdapter);
                    packagetypespinner.setAdapter(packageTypeAdapter);
                }
            } else {
                DDAlerts.showResponseError(getActivity(), jsonObject);
            }
        }

        @Override
        public void onResponseFailed(String json, int requestCode) {
            dismissProgress();
            // Failures show a fixed alert with no server detail.
            DDAlerts.showAlert(getActivity(), "json failed", "ok");
        }
    };



    /**
     * Only "commandtype" and "Username" go to the backend; the reply arrives in
     * apiResponseListener under request code 224.
     */
    public void getRepackDetails() {
        showProgress();
        PostData data = new PostData();
        data.put("commandtype", "GetRepackDetails");
        data.put("Username", SharedPrefUtils.getUserId(getActivity()));
        ApiRequest request = new ApiRequest(getActivity(), apiResponseListener);
        request.request(224, data);
    }


    /**
     * Shows packing-list ids and records the selected one as a side effect of drawing rows.
     */
    public class PackingListAdapter extends BaseAdapter {
        public Context context;
        public List<LiPackingList> carrierdata = new ArrayList<>();

        public PackingListAdapter(Context applicationContext, List<LiPackingList> data) {
            context = applicationContext;
            carrierdata = data;
        }

        public int getCount() {
            // A missing list from the server gives an empty spinner instead of an exception.
            return carrierdata != null ? carrierdata.size() : 0;
        }

        public Object getItem(int i) {
            // Returns the position, not the element; the type listener's int cast relies on this
            // pattern.
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.packinglist_adapter, viewGroup, false);
                view.findViewById(R.id.packingListItem);
            }
            // packageId changes only when getView is called for the selected position.
            if (i == spinner.getSelectedItemPosition()) packageId = carrierdata.get(i).getPackingListId();
            TextView carrierCode = view.findViewById(R.id.packingListItem);
            carrierCode.setText(carrierdata.get(i).getPackingListId());

            return view;
        }
    }

    /**
     * Shows package-type names and records the selected type's id into packageType while drawing.
     */
    public class PackageTypeAdapter extends BaseAdapter {
        public Context context;
        public List<LiPackageType> driverdata = new ArrayList<>();

        public PackageTypeAdapter(Context applicationContext, List<LiPackageType> data) {
            context = applicationContext;
            driverdata = data;
        }

        public int getCount() {
            // No null guard here, unlike PackingListAdapter; the list always gets the placeholder
            // added first.
            return driverdata.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.packinglist_adapter, viewGroup, false);
                view.findViewById(R.id.packingListItem);
            }
            // Drawing the placeholder row stores its id, whatever that is, as packageType.
            if (i == packagetypespinner.getSelectedItemPosition()) packageType = driverdata.get(i).getIdPackagetype();
            TextView driverName = view.findViewById(R.id.packingListItem);
            driverName.setText(driverdata.get(i).getNamePackagetype());
            return view;
        }
    }

    /**
     * Shows package names for one type; drawing the selected row copies its details into the
     * fields used on submit.
     */
    public class PackageNameAdapter extends BaseAdapter {
        public Context context;
        public List<LiPackageMstr> driverdata1 = new ArrayList<>();

        public PackageNameAdapter(Context applicationContext, List<LiPackageMstr> data) {
            context = applicationContext;
            driverdata1 = data;
        }

        public int getCount() {
            // An empty filtered list gives a spinner with no selection, which validations rejects.
            return driverdata1.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SetTextI18n")
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {

                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.packinglist_adapter, viewGroup, false);
                view.findViewById(R.id.packingListItem);
            }

            // The chosen row records the package details used on submit
            if (i == packagenamelistspinner.getSelectedItemPosition()) {
                packageName = driverdata1.get(i).getNamePackage();
                dimLPkg = driverdata1.get(i).getDimLPkg();
                pkgType =  driverdata1.get(i).getPkgType();
                dimHPkg = driverdata1.get(i).getDimHPkg();
                dimWPkg = driverdata1.get(i).getDimWPkg();
                maxWtContainer = driverdata1.get(i).getMaxWtContainer();
                volPkg = driverdata1.get(i).getVolPkg();
                idPkg = driverdata1.get(i).getIdPkg();
            }
            TextView driverName = view.findViewById(R.id.packingListItem);
            driverName.setText(driverdata1.get(i).getNamePackage());
            return view;
        }
    }

    /**
     * Strips square brackets from a list-style string, so "[A1, B2]" becomes "A1, B2"; brackets
     * anywhere in the codes are removed too.
     */
    public void setBarcodeValue(String codeValue) {
        String newScanCode = codeValue.replace("[", "");
        newScanCode = newScanCode.replace("]", "");
        barcodeTv.setText(newScanCode);
    }
}
