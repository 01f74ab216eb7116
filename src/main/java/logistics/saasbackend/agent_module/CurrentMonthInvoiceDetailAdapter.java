/*
 * Binds current-month invoice records to rows of a list, one record per row, showing customer,
 * invoice numbers, date and amounts. Callers create the adapter, attach it, then pass the records
 * to setData, which replaces the list and redraws every row. Until data is set, the row count is
 * zero.
 */
package logistics.saasbackend.agent_module;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logistics.saasbackend.R;
import logistics.saasbackend.api.models.CurrentMonthInvoiceDetail;

public class CurrentMonthInvoiceDetailAdapter extends
        RecyclerView.Adapter<CurrentMonthInvoiceDetailAdapter.MyViewHolder> {

    private List<CurrentMonthInvoiceDetail> currentMonthInvoice;
    private Context mContext;

    public CurrentMonthInvoiceDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference and redraws all rows; passing null empties the list.
     */
    public void setData(List<CurrentMonthInvoiceDetail> currentMonthInvoice) {
        this.currentMonthInvoice = currentMonthInvoice;
        notifyDataSetChanged();
    }

    /**
     * Uses the system display density and truncates: at density 2.0 one dp is 2 px, and at 1.5 it
     * is (int)1.5 = 1 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_current_month_details_adapter, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.
                billform_table_layout.getLayoutParams();
        // One dp, used for every margin and padding value below.
        int i = dpToPx(1);
        // The last row also gets a bottom margin and padding
        if (currentMonthInvoice != null && position == currentMonthInvoice.size() - 1) {
            layoutParams.setMargins(i, i, i, i);
            holder.billform_table_layout.setPadding(i, i, i, i);
        } else {
            // Both branches set all four sides because recycled holders keep the params left by
            // their previous position.
            layoutParams.setMargins(i, i, i, 0);
            holder.billform_table_layout.setPadding(i, i, i, 0);
        }

        CurrentMonthInvoiceDetail details = currentMonthInvoice.get(position);

        holder.customer_id.setText(details.getIdCustomer());
        holder.cust_name.setText(details.getNameF());
        holder.incoice_num.setText(details.getInvoiceNo());
        holder.inhouse_num.setText(details.getParentFormNo());
        holder.date.setText(details.getDtiCreated());
        holder.shipment_Amount.setText(details.getShipmentAmount().toString());
        holder.
                commission_Amount.setText(details.getComissionAmountReceived().toString());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind happens until setData supplies records.
        if (currentMonthInvoice != null) {
            return currentMonthInvoice.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each row's views once per inflated layout, so binding needs no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout billform_table_layout;
        private final TextView customer_id, cust_name, incoice_num, inhouse_num, date, shipment_Amount,
                commission_Amount;

        public MyViewHolder(View itemView) {
            super(itemView);


            billform_table_layout = itemView.findViewById(R.id.current_month_detail);
            customer_id = itemView.findViewById(R.id.customer_id);
            cust_name = itemView.findViewById(R.id.cust_name);
            incoice_num = itemView.findViewById(R.id.incoice_num);
            inhouse_num = itemView.findViewById(R.id.inhouse_num);
            date = itemView.findViewById(R.id.date);
            shipment_Amount = itemView.findViewById(R.id.shipment_Amount);
            commission_Amount = itemView.findViewById(R.id.commission_Amount);


        }


    }
}
