/*
 * Feeds a RecyclerView with one row per PreWrBillFormdatum entry, labelled with its
 * getIdkmeasureItem value. Each row has a progress bar of scanned over total count and the text
 * "scanned/total". setData swaps in a new list by reference and redraws every row. With no list
 * set, the view shows nothing.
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
import logistics.saasbackend.api.models.PreWrBillFormdatum;

public class PreWrProgressBarAdapter extends RecyclerView.Adapter<PreWrProgressBarAdapter.MyViewHolder> {
    private Context mContext;
    private List<PreWrBillFormdatum> bookingDetailsModels;

    public PreWrProgressBarAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PreWrBillFormdatum> bookingDetailsModels) {
        this.bookingDetailsModels = bookingDetailsModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PreWrProgressBarAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_progress_bar, parent,
                false);
        return new PreWrProgressBarAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PreWrProgressBarAdapter.MyViewHolder holder, int position) {
        PreWrBillFormdatum preWrBillFormdatum = bookingDetailsModels.get(position);
        holder.inHouseId.setText(preWrBillFormdatum.getIdkmeasureItem());

        float progress=0.0f;
        // Both counts are read as ints straight from the model, with no parsing.
        int scanned = preWrBillFormdatum.getScanCount();
        int total = preWrBillFormdatum.getTotalCount();

        // A zero scan count leaves progress at 0 without dividing. Otherwise 7 of 10 gives 0.7,
        // times 100 is 70, and the int cast keeps 70, while 1 of 3 gives 33.33 and shows 33.
        if(scanned!=0){
            progress = (float) scanned/total;
            progress=progress*100;
        }

        // Animated setProgress needs API 24 (Android N); below that the value is set directly.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
            holder.inHouseProgress.setProgress((int) progress,true);
        }else{
            holder.inHouseProgress.setProgress((int) progress);
        }
        // Shows the raw counts, not the truncated percentage.
        holder.textView.setText(scanned+"/"+total);

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        if(cal.before(now)) {
        }else if(cal.after(now)){
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero while no list is held.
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
