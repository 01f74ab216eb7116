/*
 * Feeds a RecyclerView with one row per Databill, showing its bill number, a progress bar of
 * package container count over total count, and the text "count/total". Both counts arrive as
 * strings and are parsed on each bind. The parsed package count is kept in a field shared by all
 * binds, so after any bind it holds the value from the most recently bound row.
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
import logistics.saasbackend.api.models.Databill;

public class RepackProgressAdapter extends RecyclerView.Adapter<RepackProgressAdapter.MyViewHolder> {
    private Context mContext;
    private List<Databill> bookingDetailsModels;
    private int totalCount1=0;
    /**
     * Overwritten on every bind; it carries no meaning between rows.
     */
    private Integer scanedCount=0;

    public RepackProgressAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Databill> bookingDetailsModels) {
        this.bookingDetailsModels = bookingDetailsModels;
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

        String idBillno=bookingDetailsModels.get(position).getIdBillno();
        holder.inHouseId.setText(idBillno);

        float progress=0.0f;
        // An empty package count string is shown as 0 rather than parsed, since Integer.valueOf
        // would throw NumberFormatException on it.
        if("".equals(bookingDetailsModels.get(position).getPackageContainerCount())){
            scanedCount = 0;
        }else {
            scanedCount = Integer.valueOf(bookingDetailsModels.get(position).getPackageContainerCount());
        }

        // The total gets no empty check, so it must be a decimal integer string.
        int total = Integer.valueOf(bookingDetailsModels.get(position).getTotalCount());

        // Unboxes the Integer field. Zero skips the division; otherwise 4 of 16 gives 0.25 and
        // shows 25.
        if(scanedCount!=0){
            progress = (float) scanedCount/total;
            progress=progress*100;
        }

        // Animated setProgress is available from API 24 (Android N) only.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
            holder.inHouseProgress.setProgress((int) progress,true);
        }else{
            holder.inHouseProgress.setProgress((int) progress);
        }
        holder.textView.setText(scanedCount +"/"+total);

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        if(cal.before(now)) {
        }else if(cal.after(now)){
        }
    }

    @Override
    public int getItemCount() {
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
