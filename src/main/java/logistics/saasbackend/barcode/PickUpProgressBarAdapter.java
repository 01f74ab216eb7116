/*
 * Feeds a RecyclerView with one row per item, showing the item text and a progress bar that is
 * either empty or full. The status string given to the constructor marks completion. A row whose
 * item status matches it, ignoring case, shows 100% and "Done"; any other row shows 0% and blank
 * text. setData replaces the list and redraws every row.
 */
package logistics.saasbackend.barcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logistics.saasbackend.R;
import logistics.saasbackend.api.models.Item;

public class PickUpProgressBarAdapter extends RecyclerView.Adapter<PickUpProgressBarAdapter.MyViewHolder> {
    private Context mContext;
    private List<Item> bookingDetailsModels;
    /**
     * Status value that counts as finished; it is fixed for the adapter's lifetime.
     */
    private String upDateStatus;

    public PickUpProgressBarAdapter(Context mContext, String upDateStatus) {
        this.mContext = mContext;
        this.upDateStatus = upDateStatus;
    }

    public void setData(List<Item> bookingDetailsModels) {
        this.bookingDetailsModels = bookingDetailsModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PickUpProgressBarAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_progress_bar, parent,
                false);
        return new PickUpProgressBarAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickUpProgressBarAdapter.MyViewHolder holder, int position) {
        Item bookingDetailsModel = bookingDetailsModels.get(position);
        holder.inHouseId.setText(bookingDetailsModel.getItem());
        // Compared with equalsIgnoreCase, so status text that differs only in letter case still
        // counts as done.
        boolean status = bookingDetailsModel.getStatus().equalsIgnoreCase(upDateStatus);
        float progress=0.0f;

        if(status){
            progress = 100.0f;
        }

        // setProgress with an animate flag exists only from API 24 (Android N); older devices set
        // the value without animation.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
            holder.inHouseProgress.setProgress((int) progress,true);
        }else{
            holder.inHouseProgress.setProgress((int) progress);
        }
        holder.textView.setText(status ? "Done" : "");
    }

    @Override
    public int getItemCount() {
        // No list yet means zero rows.
        if(bookingDetailsModels!=null) {
            return bookingDetailsModels.size();
        }else {
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView inHouseId, textView;
        public ProgressBar inHouseProgress;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.progressbarTV);
            inHouseProgress = view.findViewById(R.id.inHouse_item_progress);
            inHouseId = view.findViewById(R.id.inHouse_item_name);
        }
    }
}
