/*
 * Feeds a RecyclerView with one row per Databill, showing its bill number, a progress bar of
 * scanned over total count, and the text "scanned/total". Rows and the row count come from the
 * list passed to setData1. Each setter redraws every row.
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
import logistics.saasbackend.api.models.BookingDetailsModel;
import logistics.saasbackend.api.models.Databill;

public class ProgressBarAdapter extends RecyclerView.Adapter<ProgressBarAdapter.MyViewHolder> {
    private Context mContext;
    private List<BookingDetailsModel> bookingDetailsModels;
    private List<Databill> databill;

    public ProgressBarAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<BookingDetailsModel> bookingDetailsModels) {
        this.bookingDetailsModels = bookingDetailsModels;
        notifyDataSetChanged();
    }

    /**
     * Holds the list every row is bound from; replacing it redraws all rows.
     */
    public void setData1(List<Databill> databill) {
        this.databill = databill;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_progress_bar, parent,
                false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.inHouseId.setText(databill.get(position).getIdBillno());

        float progress=0.0f;
        // The counts arrive as strings and are parsed with Integer.parseInt. It throws
        // NumberFormatException for text that is not a plain decimal integer, such as "12a".
        int scanned= Integer.parseInt(databill.get(position).getScanedCount());
        int total= Integer.parseInt(databill.get(position).getTotalCount());

        // With "5" scanned and "20" total, the row shows 0.25 times 100, which is 25%. A zero scan
        // count skips the division and stays at 0.
        if(scanned!=0){
            progress = (float) scanned/total;
            progress=progress*100;
        }


        // Only API 24 (Android N) and above have the animated setProgress overload.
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
        // The count follows the setData1 list, so there are zero rows until that list is set.
        if(databill!=null) {
            return databill.size();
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
