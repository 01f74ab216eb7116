/*
 * Feeds a RecyclerView with one row per item, showing its bill form number, COD amount, final
 * sales figure and COD payment type. Every row gets a 1dp margin and padding on the top and both
 * sides, and only the last row also gets one on the bottom. setData replaces the list and redraws
 * all rows.
 */
package logistics.saasbackend.barcode;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import logistics.saasbackend.R;
import logistics.saasbackend.api.models.ItemList;

public class DeliveryRejectDialogueAdapter extends RecyclerView.Adapter<DeliveryRejectDialogueAdapter.MyViewHolder> {
    private Context mContext;
    private List<ItemList> itemLists;

    public DeliveryRejectDialogueAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<ItemList> itemLists) {
        this.itemLists = itemLists;
        notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels with the system display density and truncates. At density 2.0, 1dp is
     * 2px; at 1.5, 1dp gives 1.5 and becomes 1px.
     */
    public static int dpToPx(int dp) { return (int) (dp * Resources.getSystem().getDisplayMetrics().density); }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_dialogue_item, parent,
                false);
        return new DeliveryRejectDialogueAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeliveryRejectDialogueAdapter.MyViewHolder holder, int position) {

        LinearLayout.LayoutParams tbrowparams = (LinearLayout.LayoutParams) holder.billform_table_layout.getLayoutParams();
        int topMarginInPx = dpToPx(1); // 1dp
        // Both branches set all four sides because holders are recycled. A row that was once last
        // would otherwise keep its bottom margin and padding after being reused for an earlier
        // position.
        if((itemLists != null) && (position == itemLists.size()-1)){  // if last
            tbrowparams.setMargins(topMarginInPx,topMarginInPx, topMarginInPx, topMarginInPx);
            holder.billform_table_layout.setPadding(topMarginInPx,topMarginInPx, topMarginInPx, topMarginInPx);

        }else{  // if not last
            tbrowparams.setMargins(topMarginInPx,topMarginInPx, topMarginInPx, 0);
            holder.billform_table_layout.setPadding(topMarginInPx,topMarginInPx, topMarginInPx, 0);
        }
        ItemList itemList=itemLists.get(position);

        holder.model_name.setText(itemList.getBillFormNO());
        // Appending an empty string turns the values into text. An int passed straight to setText
        // would be read as a string resource id.
        holder.model_qty.setText(itemList.getcODAmount()+"");
        holder.model_price.setText(itemList.getBillFinalsales()+"");
        holder.model_desc.setText(itemList.getcODPaymnettype());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if(itemLists!=null) {
            return itemLists.size();
        }else {
            return 0;
        }
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView model_name,model_qty,model_price,model_desc;
        public LinearLayout billform_table_layout;


        public MyViewHolder(View view) {
            super(view);
            billform_table_layout = view.findViewById(R.id.billform_table_layout);
            model_name = view.findViewById(R.id.model_name);
            model_qty = view.findViewById(R.id.model_qty);
            model_price = view.findViewById(R.id.model_price);
            model_desc = view.findViewById(R.id.model_desc);
        }
    }
}
