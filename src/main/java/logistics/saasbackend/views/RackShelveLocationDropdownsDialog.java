/*
 * A dialog that fetches warehouse location details from the GetWarehouseDetailsByAnyId API and
 * lists each location's name for the user to pick. onCreateDialog inflates the layout and starts a
 * fetch with an empty location id. Each successful response replaces itemlocations, passes it to
 * the SelectionListener with the "position" and "scanitem" arguments, and then rebuilds the list
 * through initViews. Tapping a row starts a new fetch for that row's location id and dismisses the
 * dialog, so the listener also receives the result of that second fetch. The arguments bundle must
 * hold "scanitem" and "position".
 */
package logistics.saasbackend.views;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RackShelveLocationDropdownsDialog extends DialogFragment {

    private RecyclerView recyclerView;
    private RackShelveLocationDropdownsDialogAdapter rackShelveLocationDropdownsDialogAdapter;
    private AlertDialog alertDialog;
    /**
     * Receives every successfully parsed list, not only the one that follows a row tap. When it is
     * null, results are only shown in the dialog.
     */
    private SelectionListener listener;
    private View rootView1;
    public final static int RESULT_LOAD_IMAGE = 11;
    ArrayList<Itemlocation> itemlocations = new ArrayList<>();
    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();

    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertStyle);
        rootView1 = getActivity().getLayoutInflater().inflate(R.layout.rackshelve_dialog, null, false);
        builder.setView(rootView1);
        // rootView1 must be inflated before this call, because showProgress and the response
        // handler both use it.
        getlocationScan("");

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
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Keeps the soft keyboard hidden as the dialog closes. alertDialog is set in
        // onCreateDialog, which runs before any dismiss.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDismiss(dialog);
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so alertDialog and its window exist here.
        setDialogWindow(alertDialog);
    }


    /**
     * Sizes the window to 90% of the visible width and 70% of the visible height. For example, a
     * 1080 by 1920 visible frame gives 972 by 1344, and the int cast drops any fraction.
     */
    private void setDialogWindow(AlertDialog alertDialog_) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog_.getWindow().getAttributes());
        Rect displayRectangle = new Rect();
        alertDialog_.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        lp.width = (int) (displayRectangle.width() * 0.9f);
        lp.height = (int) (displayRectangle.height() * 0.7f);
        alertDialog_.getWindow().setAttributes(lp);
    }


    /**
     * Runs after each successful fetch. It sets the header to the "scanitem" argument and attaches
     * a new adapter over itemlocations. The view cache is sized to the row count, so the views of
     * all rows can be kept when they scroll off screen.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerview);
        TextView name = view.findViewById(R.id.header);
        name.setText(getArguments().getString("scanitem"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        rackShelveLocationDropdownsDialogAdapter = new RackShelveLocationDropdownsDialogAdapter(itemlocations);
        rackShelveLocationDropdownsDialogAdapter.setData(itemlocations);
        recyclerView.setItemViewCacheSize(itemlocations.size());
        recyclerView.setAdapter(rackShelveLocationDropdownsDialogAdapter);


    }


    public class RackShelveLocationDropdownsDialogAdapter extends RecyclerView.Adapter<RackShelveLocationDropdownsDialogAdapter.ViewHolder> {

        ArrayList<Itemlocation> arrayList;

        public RackShelveLocationDropdownsDialogAdapter(ArrayList<Itemlocation> list) {
            this.arrayList = list;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.rackshelvelocationdropdownsdialog_adapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Both branches show the location name, so a "zone" scan shows the same text as any
            // other. getArguments must be non-null here.
            if (getArguments().getString("scanitem").equalsIgnoreCase("zone")) {
                holder.nametv.setText(arrayList.get(position).getWarehouseLoc());
            } else {
                holder.nametv.setText((arrayList.get(position).getWarehouseLoc()));
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        public void setData(ArrayList<Itemlocation> data) {
            arrayList = data;
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView nametv;

            public ViewHolder(View itemView) {
                super(itemView);
                this.nametv = itemView.findViewById(R.id.name);
                this.nametv.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {

                // The tapped row's WarehouseLocId becomes the next query id. The dialog is closed
                // at once, without waiting for the response.
                int pos = getAdapterPosition();

                getlocationScan(arrayList.get(getAdapterPosition()).getWarehouseLocId());
                alertDialog.dismiss();

            }
        }
    }

    /**
     * Receives the parsed locations, the "position" argument the dialog was opened with (not the
     * tapped row's index), and the "scanitem" argument.
     */
    public interface SelectionListener {
        void OnPopUpItemSelected(ArrayList<Itemlocation> data, int positionclicked, String data1);
    }

    /**
     * Shows the progress view and posts the given id as WarehouseLocId, with the warehouse, zone,
     * rack and shelve ids left empty, so an empty Id sends all five fields empty. The reply is
     * delivered to apiResponseListener.
     */
    private void getlocationScan(String Id) {
        showProgress();
        PostData postData = new PostData("GetWarehouseDetailsByAnyId", getActivity());
        if (Id.isEmpty()) {
            postData.put("WarehouseLocId", "");
        } else {
            postData.put("WarehouseLocId", Id);
        }
        postData.put("WarehouseId", "");
        postData.put("WarehouseZoneId", "");
        postData.put("WarehouseRackId", "");
        postData.put("WarehouseShelveId", "");
        new ApiRequest(getActivity(), apiResponseListener).request(231, postData);
    }

    private ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject data, int responseCode) throws JSONException {
            dismissProgress();
            if (success) {
                // itemlocations is replaced, not cleared, so an earlier adapter keeps its old list
                // until initViews makes a new one. An empty array leaves the new list empty, and
                // the listener then receives an empty list.
                itemlocations = new ArrayList<>();
                try {
                    JSONArray itemlocation = data.getJSONArray("itemlocation");
                    Type listType = new TypeToken<ArrayList<Itemlocation>>() {
                    }.getType();
                    if (itemlocation != null && itemlocation.length() > 0) {
                        // The TypeToken supplies the full ArrayList<Itemlocation> type, which Gson
                        // needs because generic types are erased at runtime. Gson then maps each
                        // JSON object onto an Itemlocation by field name.
                        itemlocations = new Gson().fromJson(itemlocation.toString(), listType);

                    }
                    if (listener != null) {
                        listener.OnPopUpItemSelected(itemlocations, getArguments().getInt("position"), getArguments().getString("scanitem"));
                    }
                    initViews(rootView1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

        @Override
        public void onResponseFailed(String reason, int responseCode) {
            // The progress view is hidden before the toast, and the toast is skipped once the
            // fragment has no activity.
            dismissProgress();
            if (getActivity() != null) {
                Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
            }
        }
    };


}
