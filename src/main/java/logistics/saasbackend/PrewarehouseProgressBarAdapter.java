/*
 * Shows one progress row for a single pickup. Callers supply the item list with setData and the
 * pickup details with setData1, and each call redraws the list. The row count stays zero until
 * pickup details are set. Binding takes the item at the row position for its status and the order
 * ID from the pickup. The bar fills only when the total and scanned counts match.
 */
package logistics.saasbackend;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logistics.saasbackend.api.models.Item;
import logistics.saasbackend.api.models.PickUpDetails;

public class PrewarehouseProgressBarAdapter extends RecyclerView.Adapter<PrewarehouseProgressBarAdapter.MyViewHolder> {

    private Context mContext;
    private List<Item> bookingDetailsModels;
    private String upDateStatus;
    private PickUpDetails pickupdeatils;

    public PrewarehouseProgressBarAdapter(Context context, String updatestatus) {
        mContext = context;
        upDateStatus = updatestatus;
    }

    public void setData(List<Item> list) {
        bookingDetailsModels = list;
        notifyDataSetChanged();
    }

    public void setData1(PickUpDetails pickupDetails) {
        pickupdeatils = pickupDetails;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar inHouseProgress;
        public TextView inHouseId, textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.progressbarTV);
            inHouseProgress = view.findViewById(R.id.inHouse_item_progress);
            inHouseId = view.findViewById(R.id.inHouse_item_name);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Item bookingDetailsModel = bookingDetailsModels.get(position);
        holder.inHouseId.setText(pickupdeatils.getOrderID());
        // The item status is compared case-insensitively with the status given to the constructor;
        // a match labels the row Done.
        boolean isPickedUp = bookingDetailsModel.getStatus().equalsIgnoreCase(upDateStatus);
        // Progress is full only once every item has been scanned
        float progressCompleted = 0;
        // The counts are compared as strings, so the bar jumps from 0 to 100 with no partial
        // values; for example, 3 of 5 scanned shows an empty bar.
        if (pickupdeatils.getTotalCount().equalsIgnoreCase(pickupdeatils.getScanedCount())) {
            progressCompleted = 100;
        }
        // The animated setProgress overload exists only from API 24, so older devices use the
        // plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.inHouseProgress.setProgress((int) progressCompleted, true);
        } else {
            holder.inHouseProgress.setProgress((int) progressCompleted);
        }
        holder.textView.setText(isPickedUp ? "Done" : "");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_progress_bar, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // At most one row is shown, and only after setData1 has supplied pickup details.
        if (pickupdeatils != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
