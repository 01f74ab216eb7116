/*
 * Lists the phone's bonded Bluetooth devices in a RecyclerView. Tapping a row opens
 * Connecteddevivetwo with that device's name and address. onCreate checks that an adapter exists,
 * asks the user to turn Bluetooth on if it is off, and loads the list. A pull-to-refresh or a
 * successful enable result in onActivityResult loads it again. The list is rebuilt through
 * getblutoothlist, which puts a new adapter on the RecyclerView each time.
 */
package logistics.saasbackend.zebraprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Set;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;

public class NoOfBluetoothPrvconnecteddevices extends BaseActivity {

    private RecyclerView bluetooth_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_printers);
        bluetooth_list = (RecyclerView) findViewById(R.id.blutoothlist);
        bluetooth_list.setLayoutManager(new LinearLayoutManager(NoOfBluetoothPrvconnecteddevices.this, RecyclerView.VERTICAL, false));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.history_list_refresh);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Kept in a field so getblutoothlist, the refresh listener and onActivityResult can reuse
        // it.
        bAdapter = mBluetoothAdapter;
        // Null means the device has no Bluetooth; the list is then never filled, though the swipe
        // listener is still set and getblutoothlist returns early.
        if (bAdapter == null) {
            dismissProgress();
            Toast.makeText(getApplicationContext(), "Bluetooth Not Supported", Toast.LENGTH_SHORT).show();
        } else {
            if (!bAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The enable request is asynchronous, and the list is loaded right away. While
                // Bluetooth is still off, getBondedDevices() returns an empty set. The list is
                // reloaded in onActivityResult() once the user turns it on.
                startActivityForResult(enableBluetooth, 1);
            }
            getblutoothlist();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getblutoothlist();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the enable request in onCreate; a cancelled dialog leaves the
        // list as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(getApplicationContext(), "Bluetooth Turned ON", Toast.LENGTH_SHORT).show();
            getblutoothlist();
        }
    }

    private void getblutoothlist() {
        // Stops the spinner first, so swipe refreshes and direct calls both end with it hidden.
        swipeRefreshLayout.setRefreshing(false);
        // No Bluetooth on this device: nothing to list
        if (bAdapter == null) {
            return;
        }
        // A new adapter on every load replaces the old one rather than updating it.
        BlueToothconnctedDevAdapter orderOnlineModelList = new BlueToothconnctedDevAdapter(NoOfBluetoothPrvconnecteddevices.this);
        Set<BluetoothDevice> pairedDevices = bAdapter.getBondedDevices();
        ArrayList<BluetoothDevice> list = new ArrayList<>();
        // Copied into a list so rows can be reached by position; row order follows the set's
        // iteration order.
        list.addAll(pairedDevices);
        orderOnlineModelList.setData(list);
        bluetooth_list.setAdapter(orderOnlineModelList);
    }


    private BluetoothAdapter bAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * An inner (non-static) class, so its holders can start an activity from the enclosing screen.
     */
    public class BlueToothconnctedDevAdapter extends RecyclerView.Adapter<BlueToothconnctedDevAdapter.MyViewHolder> {

        private Context mContext;
        private String upDateStatus;
        private ArrayList<BluetoothDevice> bookingDetailsModels;

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setData(ArrayList<BluetoothDevice> bookingDetailsModels) {
            this.bookingDetailsModels = bookingDetailsModels;
            notifyDataSetChanged();
        }

        public BlueToothconnctedDevAdapter(Context context) {
            this.mContext = context;
        }


        @Override
        public BlueToothconnctedDevAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_printers_adapter, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final BlueToothconnctedDevAdapter.MyViewHolder holder, final int position) {
            holder.textView.setText(bookingDetailsModels.get(position).getName());
            holder.blutoothaddress.setText(bookingDetailsModels.get(position).getAddress());
        }

        @Override
        public int getItemCount() {
            // Before setData is called the list is null, so no rows are shown.
            if (bookingDetailsModels != null) {
                return bookingDetailsModels.size();
            } else {
                return 0;
            }
        }


        /**
         * Each holder registers itself as the click listener of its row's root view.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textView;
            private TextView blutoothaddress;

            public MyViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.menuTextView);
                blutoothaddress = (TextView) view.findViewById(R.id.address);
                view.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                v.getTag();
                // getAdapterPosition gives the row's position at click time; the extra keys match
                // those that Connecteddevivetwo reads in onCreate and getconnection.
                Intent intent = new Intent(NoOfBluetoothPrvconnecteddevices.this, Connecteddevivetwo.class);
                intent.putExtra("devicename", bookingDetailsModels.get(getAdapterPosition()).getName());
                intent.putExtra("deviceAddress", bookingDetailsModels.get(getAdapterPosition()).getAddress());
                startActivity(intent);
            }
        }
    }
}
