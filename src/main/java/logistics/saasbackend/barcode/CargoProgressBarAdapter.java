/*
 * Feeds a RecyclerView with one row per item, each showing the bill form number, a progress bar of
 * scanned against total count, and the count as "scanned/total". Data arrives through setData,
 * which replaces the whole list and redraws every row. Until then the list is empty.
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logistics.saasbackend.R;
import logistics.saasbackend.api.models.ItemList;

public class CargoProgressBarAdapter extends RecyclerView.Adapter<CargoProgressBarAdapter.MyViewHolder> {
    private Context mContext;
    private List<ItemList> bookingDetailsModels;

    public CargoProgressBarAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and notifyDataSetChanged rebinds
     * all visible rows.
     */
    public void setData(List<ItemList> bookingDetailsModels) {
        this.bookingDetailsModels = bookingDetailsModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CargoProgressBarAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_progress_bar, parent,
                false);
        return new CargoProgressBarAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CargoProgressBarAdapter.MyViewHolder holder, int position) {
        ItemList bookingDetailsModel = bookingDetailsModels.get(position);
        holder.inHouseId.setText(bookingDetailsModel.getBillFormNO());

        float progress=0.0f;
        int scanned = bookingDetailsModel.getScanCount();
        int total = bookingDetailsModel.getTotalCount();

        // Zero scanned skips the division and leaves progress at 0. Otherwise, for example, 3 of 8
        // gives 0.375, times 100 is 37.5, and the int cast below shows 37.
        if(scanned!=0){
            progress = (float) scanned/total;
            progress=progress*100;
        }


        // The two-argument setProgress, which animates the change, exists only from API level 24
        // (Android N); older devices get the plain setter.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
            holder.inHouseProgress.setProgress((int) progress,true);
        }else{
            holder.inHouseProgress.setProgress((int) progress);
        }
        holder.textView.setText(scanned+"/"+total);

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        if(cal.before(now)) {
        }else if(cal.after(now)){
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is first called, counts as zero rows.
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
