/*
 * Shows a pop-up list of warehouse racks fetched from the backend and reports the one the user
 * taps. onCreateDialog inflates the layout and posts a GetWarehouseRack request under code 235.
 * The shared response listener parses the WarehouseRackDetails array with Gson into
 * warehouseRackDetaillist, and only then does initViews build the RecyclerView. The inner adapter
 * binds one rack name per row. A tap passes the row, name and rack id, plus the caller's
 * "position" and "scanitem" arguments, to the SelectionListener and then dismisses. onStart
 * resizes the window once the dialog is showing.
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
import logistics.saasbackend.api.models.WarehouseRackDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RackDialog extends DialogFragment {

    public static final int RESULT_LOAD_IMAGE = 11;

    private AlertDialog alertDialog;

    private View rootView1;
    private RecyclerView recyclerView;
    private RackShelveLocationDropdownsDialogAdapter rackShelveLocationDropdownsDialogAdapter;

    /**
     * Set through setListener before a row is tapped; when it is null a tap only closes the
     * dialog.
     */
    private SelectionListener listener;

    /**
     * Filled only by a non-empty 235 response; the adapter displays it and row taps index into it,
     * so positions line up.
     */
    private ArrayList<WarehouseRackDetail> warehouseRackDetaillist;


    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    ArrayList<Itemlocation> itemlocations = new ArrayList<>();


    ArrayList<Itemlocation> itemlocationArrayList = new ArrayList<>();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.AlertStyle);

        // Inflated with no parent because the AlertDialog hosts it; it must exist before any
        // response arrives, since dismissProgress and initViews search inside it.
        rootView1 = getActivity().getLayoutInflater().inflate(R.layout.rackshelve_dialog,
                null, false);
        builder.setView(rootView1);


        // Only sends the request; the rows are built later, in the response listener.
        getracklist();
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
        // Keeps the soft keyboard hidden for this window as it closes, before the fragment's own
        // dismiss handling.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called after super.onStart, which shows the dialog, so the window's decor view exists
        // and its visible frame can be measured.
        setDialogWindow(alertDialog);
    }

    // Sizes the dialog to 90% of the visible width and 70% of the visible height.
    private void setDialogWindow(AlertDialog dialog) {
        WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
        lp1.copyFrom(dialog.getWindow().getAttributes());

        Rect displayRectangle1 = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(
                displayRectangle1);

        // For example, a 1440 by 2560 visible frame gives 1296 by 1792; the int cast drops any
        // fraction.
        lp1.width = (int) (displayRectangle1.width() * .90f);
        lp1.height = (int) (displayRectangle1.height() * .70f);

        dialog.getWindow().setAttributes(lp1);
    }

    private void initViews(View rootview) {
        recyclerView = rootview.findViewById(R.id.recyclerview);
        TextView tv = rootview.findViewById(R.id.header);
        // The caller must supply arguments containing "scanitem" before showing the dialog; its
        // text becomes the header.
        tv.setText(getArguments().getString("scanitem"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both the constructor and setData get warehouseRackDetaillist, so the rows come from the
        // parsed racks.
        rackShelveLocationDropdownsDialogAdapter = new RackShelveLocationDropdownsDialogAdapter(warehouseRackDetaillist);
        rackShelveLocationDropdownsDialogAdapter.setData(warehouseRackDetaillist);
        recyclerView.setItemViewCacheSize(itemlocations.size());
        recyclerView.setAdapter(rackShelveLocationDropdownsDialogAdapter);
    }

    public class RackShelveLocationDropdownsDialogAdapter extends
            RecyclerView.Adapter<RackShelveLocationDropdownsDialogAdapter.ViewHolder> {
        ArrayList<WarehouseRackDetail> arrayList;

        public RackShelveLocationDropdownsDialogAdapter(
                ArrayList<WarehouseRackDetail> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View v = layoutInflater.inflate(R.layout.rackshelvelocationdropdownsdialog_adapter,
                    viewGroup, false);

            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Whether or not "scanitem" equals "zone" (case ignored), the row shows
            // getWarehouseRackName of item i.
            if (RackDialog.this.getArguments().getString("scanitem").equalsIgnoreCase("zone")) {
                viewHolder.nametv.setText(arrayList.get(i).getWarehouseRackName());
            } else {
                viewHolder.nametv.setText(arrayList.get(i).getWarehouseRackName());
            }
        }

        @Override
        public int getItemCount() {

            // A null list shows as zero rows.
            if (arrayList == null) {
                return 0;
            } else {
                return arrayList.size();
            }
        }

        /**
         * Stores the given list reference itself and redraws every row.
         */
        public void setData(ArrayList<WarehouseRackDetail> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the row index.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener {
            private final TextView nametv;

            public ViewHolder(View v) {
                super(v);

                nametv = v.findViewById(R.id.name);
                // Only the name text view reacts to taps, not the rest of the row.
                nametv.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                getAdapterPosition();

                if (listener != null) {
                    // The id is the rack id, as a string, of the item at the tapped row in
                    // warehouseRackDetaillist, the list the adapter binds; the last two values
                    // echo the "position" and "scanitem" arguments unchanged.
                    listener.OnPopUpItemSelected(getAdapterPosition(), nametv.getText().toString(),
                       String.valueOf(warehouseRackDetaillist.get(getAdapterPosition()).getWarehouseRackId()), getArguments().getInt("position"), RackDialog.this.getArguments().getString("scanitem"));
                }
                // Runs whether or not a listener was notified.
                alertDialog.dismiss();
            }
        }
    }

    public interface SelectionListener {
        /**
         * Receives the tapped row index, its shown name, the item id as a string, the caller's
         * "position" argument and the "scanitem" argument.
         */
        void OnPopUpItemSelected(int position, String name, String id, int pos, String noteitem);
    }

    private ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject response, int requestCode) throws JSONException {
            // Hides the progress view first, so it clears for every response, including ones with
            // false status or other request codes.
            dismissProgress();
            if (status) {
                // 235 matches the code sent by getracklist; other codes are left unparsed.
                if (requestCode == 235) {

                    try {

                        // getJSONArray throws JSONException when the key is absent or not an
                        // array; the catch only logs it, and no rows are built.
                        JSONArray joLocation = response.getJSONArray("WarehouseRackDetails");

                        Type type1 = new TypeToken<ArrayList<WarehouseRackDetail>>() {
                        }.getType();

                        // An empty array leaves the list as it was and skips initViews, so the
                        // dialog stays without rows.
                        if (joLocation != null && joLocation.length() > 0) {
                            warehouseRackDetaillist = new Gson().fromJson(joLocation.toString(), type1);
                            initViews(rootView1);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void onResponseFailed(String error, int requestCode) {
            dismissProgress();
            // Shows the error text as a short toast; the list is not built.
            Toast.makeText(rootView1.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    };

    public void getracklist() {
        // No showProgress call here, so the progress view keeps the layout's initial visibility
        // until a response hides it.
        PostData post = new PostData("GetWarehouseRack", getActivity());
        // The "warehouseName" argument is sent under the key WarehousezoneId.
        post.put("WarehousezoneId", getArguments().getString("warehouseName"));

        ApiRequest apiRequest = new ApiRequest(getActivity(), apiResponseListener);
        apiRequest.request(235, post);
    }

    private void getlocationScan(String code) {
        showProgress();
        PostData post = new PostData("GetWarehouseDetailsByAnyId", getActivity());
        // code must be non-null; both branches send its value, so an empty code yields an empty
        // WarehouseLocId.
        if (code.isEmpty()) {
            post.put("WarehouseLocId", "");
        } else {
            post.put("WarehouseLocId", code);
        }
        // The other four ids are sent blank.
        post.put("WarehouseId", "");
        post.put("WarehouseZoneId", "");
        post.put("WarehouseRackId", "");
        post.put("WarehouseShelveId", "");

        ApiRequest apiRequest = new ApiRequest(getActivity(), apiResponseListener);
        // Uses code 231 with the shared listener, which parses only 235, so a response to this
        // call just hides the progress view.
        apiRequest.request(231, post);
    }
}
