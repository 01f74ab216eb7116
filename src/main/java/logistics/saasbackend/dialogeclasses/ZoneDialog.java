/*
 * Shows a sized alert dialog listing the zones of one warehouse, and hands the tapped zone back to
 * a SelectionListener. onCreateDialog inflates the layout and calls getzonelist, which shows
 * progress and sends request 234. The reply arrives in apiResponseListener, which parses the
 * "WarehouseZoneDetails" array into warehouseZoneDetail and only then calls initViews to attach
 * the adapter. Rows show the zone name or the zone id depending on the "scanitem" argument. A tap
 * reports the zone id from the same list and closes the dialog.
 */
package logistics.saasbackend.dialogeclasses;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import logistics.saasbackend.R;
import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.Itemlocation;
import logistics.saasbackend.api.models.WarehouseZoneDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment arguments must hold "warehouseName", "scanitem" and "position", because several
 * methods read them without checking for null.
 */
public class ZoneDialog extends DialogFragment {
    public static final int RESULT_LOAD_IMAGE = 11;
    private AlertDialog alertDialog;
    private View rootView1;
    /**
     * May be left null, in which case a row tap only closes the dialog.
     */
    private SelectionListener listener;
    private RecyclerView recyclerView;
    /**
     * Its size sets the RecyclerView item view cache size in initViews.
     */
    ArrayList<Itemlocation> itemlocations = new ArrayList<>();
    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();

    /**
     * Stays null until a non-empty array arrives; row clicks index into it with the adapter
     * position.
     */
    private ArrayList<WarehouseZoneDetail> warehouseZoneDetail;

    private RackShelveLocationDropdownsDialogAdapter rackShelveLocationDropdownsDialogAdapter;

    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertStyle);
        // Inflated with no parent because the AlertDialog provides the container; rootView1 must
        // exist before getzonelist runs, since showProgress looks up a view in it.
        rootView1 = getActivity().getLayoutInflater().inflate(R.layout.rackshelve_dialog, null, false);
        builder.setView(rootView1);

        getzonelist();

        alertDialog = builder.create();

        return alertDialog;

    }

    private void dismissProgress() {
        rootView1.findViewById(R.id.progress).setVisibility(View.GONE);
    }

    private void showProgress() {
        rootView1.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forces the soft keyboard hidden as the dialog closes, then lets DialogFragment finish
        // its normal dismiss work.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so the decor view can report a real
        // visible frame.
        setDialogWindow(alertDialog);
    }

    private void setDialogWindow(AlertDialog dialog) {
        // set width and height of dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        Rect displayRectangle = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // Uses 90% of the visible width and 70% of the height, truncated by the cast; an 800x1280
        // frame gives 720x896.
        int width = (int) (displayRectangle.width() * 0.9f);
        int height = (int) (displayRectangle.height() * 0.7f);

        layoutParams.width = width;
        layoutParams.height = height;

        dialog.getWindow().setAttributes(layoutParams);
    }

    public interface SelectionListener {
        /**
         * The ids are passed in this order: adapter position, shown text, zone id, the "position"
         * argument unchanged, then the "scanitem" argument.
         */
        void OnPopUpItemSelected(int position, String rackShelfLocationName, String rackShelfLocationId, int pos, String scanitem);
    }


    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.recyclerview);

        TextView header = view.findViewById(R.id.header);
        // The header shows the "scanitem" argument text.
        header.setText(getArguments().getString("scanitem"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        rackShelveLocationDropdownsDialogAdapter = new RackShelveLocationDropdownsDialogAdapter(warehouseZoneDetail);
        // setData assigns the same list the constructor took and also calls notifyDataSetChanged.
        rackShelveLocationDropdownsDialogAdapter.setData(warehouseZoneDetail);
        recyclerView.setItemViewCacheSize(itemlocations.size());
        recyclerView.setAdapter(rackShelveLocationDropdownsDialogAdapter);
    }

    public class RackShelveLocationDropdownsDialogAdapter extends RecyclerView.Adapter<RackShelveLocationDropdownsDialogAdapter.ViewHolder> {
        ArrayList<WarehouseZoneDetail> arrayList;

        public RackShelveLocationDropdownsDialogAdapter(ArrayList<WarehouseZoneDetail> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.rackshelvelocationdropdownsdialog_adapter, viewGroup, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {

            // The match ignores case, so "Zone" and "ZONE" also show the zone name; any other
            // value shows the zone id instead.
            if (getArguments().getString("scanitem").equalsIgnoreCase("zone"))
                viewHolder.nametv.setText(arrayList.get(position).getWarehouseZoneName());
            else
                viewHolder.nametv.setText(arrayList.get(position).getWarehouseZoneId());

        }

        @Override
        public int getItemCount() {
            // Returning 0 for a null list lets the RecyclerView query the adapter before any data
            // is set.
            if (arrayList == null) {
                return 0;
            } else {
                return arrayList.size();
            }
        }

        public void setData(ArrayList<WarehouseZoneDetail> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView nametv;

            public ViewHolder(View itemView) {
                super(itemView);
                nametv = itemView.findViewById(R.id.name);
                // Only the name TextView listens for taps, so taps on the rest of the row do
                // nothing.
                nametv.setOnClickListener(this);
            }


            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();

                if (listener != null) {
                    // The shown text may be the name or the id, depending on "scanitem", but the
                    // id argument is always the zone id taken from warehouseZoneDetail.
                    listener.OnPopUpItemSelected(getAdapterPosition(), nametv.getText().toString(), warehouseZoneDetail.get(getAdapterPosition()).getWarehouseZoneId(), getArguments().getInt("position"), getArguments().getString("scanitem"));
                }
                // Closes the dialog whether or not a listener was set.
                alertDialog.dismiss();
            }
        }

        /**
         * The row id is just the position, so the id follows the row slot and not the zone.
         */
        @Override
        public long getItemId(int position) {

            //Unique ID for every row item in Recycler view
            return position;
        }
    }


    /**
     * Every reply first hides the progress view. On success only apiId 234 is handled, and any
     * other id is ignored.
     */
    private ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean isSuccess, JSONObject jsonObject, int apiId) throws JSONException {
            dismissProgress();
            if (isSuccess) {
                if (apiId == 234) {//getzonelist

                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("WarehouseZoneDetails");
                        Type listType = new TypeToken<ArrayList<WarehouseZoneDetail>>() {
                        }.getType();

                        // An empty array leaves the list null and initViews uncalled, so the
                        // dialog shows only the progress-free empty layout.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // WarehouseZoneDetail objects.
                            warehouseZoneDetail = new Gson().fromJson(jsonArray.toString(), listType);
                            initViews(rootView1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        @Override
        public void onResponseFailed(String error, int apiId) {
            dismissProgress();
            // Shows the server or network error text briefly. The list stays as it was.
            Toast.makeText(rootView1.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * It is public but relies on rootView1 and the arguments, so it may only run after
     * onCreateDialog. The "warehouseName" argument is sent as "WarehouseId" under request id 234.
     */
    public void getzonelist() {
        showProgress();
        PostData postData = new PostData("GetWarehouseZone", getActivity());
        postData.put("WarehouseId", getArguments().getString("warehouseName"));
        new ApiRequest(getActivity(), apiResponseListener).request(234, postData);


    }

    private void getlocationScan(String locationno) {
        showProgress();
        // Asks by location id alone, with the other id fields sent empty, under request id 231.
        // WarehouseLocId ends up as locationno in both branches.
        PostData postData = new PostData("GetWarehouseDetailsByAnyId", getActivity());
        if (locationno.isEmpty()) {
            postData.put("WarehouseLocId", "");
        } else {
            postData.put("WarehouseLocId", locationno);
        }
        postData.put("WarehouseId", "");
        postData.put("WarehouseZoneId", "");
        postData.put("WarehouseRackId", "");
        postData.put("WarehouseShelveId", "");
        new ApiRequest(getActivity(), apiResponseListener).request(231, postData);
    }


}
