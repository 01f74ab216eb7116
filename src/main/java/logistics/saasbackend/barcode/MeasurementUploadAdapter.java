/*
 * Binds one editable row per PreWrBillFormdatum in a RecyclerView, where staff enter measurements,
 * order data and a warehouse slot for each item. Text watchers and the grade spinner copy every
 * edit straight back into the shared model list, so the list, not the views, holds the current
 * values. The slot is picked top-down: name, zone, rack, shelve, then location. Each level's
 * dialog opens only once its parent id is set, and changing a level clears every level beneath it.
 * The barcode icons instead start a scanner activity that carries the row's current field values,
 * and the context must be the hosting MeasurementActivity, since clicks cast it to Activity,
 * FragmentActivity and MeasurementActivity.
 */
package logistics.saasbackend.barcode;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.LoactionShelZoneRackBarcodeActivity;
import logistics.saasbackend.MeasurementActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.api.models.PreWrBillFormdatum;
import logistics.saasbackend.dialogeclasses.LocationDialog;
import logistics.saasbackend.dialogeclasses.NameDialog;
import logistics.saasbackend.dialogeclasses.RackDialog;
import logistics.saasbackend.dialogeclasses.ShelveDialog;
import logistics.saasbackend.dialogeclasses.ZoneDialog;

public class MeasurementUploadAdapter extends RecyclerView.Adapter<MeasurementUploadAdapter.MyViewHolder> {

    /**
     * Row models, kept by reference from setData and never copied, so every watcher and dialog
     * callback writes into the caller's own list.
     */
    private List<PreWrBillFormdatum> bookingDetailsModels;
    /**
     * The row clicks cast this to Activity, FragmentActivity and MeasurementActivity, so it must
     * be that hosting activity, not an application context.
     */
    private Context mContext;
    private String upDateStatus;
    private ArrayList<ContentValues> list;
    private ContentValues cv;
    /**
     * Spinner entries; their order fixes the index used when restoring a row's saved grade.
     */
    private String[] grade = {"A", "B", "C", "D"};
    private String[] grosswt = {"Kilograms", "Pounds"};
    private String[] shipmenttypes = {"Air", "Ground", "Ocean", "Standard", "Unknown"};

    private StringBuffer stringlength;
    private StringBuffer stringBuffer = new StringBuffer();
    private String length;
    /**
     * Set on every bind, so with recycling it refers to whichever row was bound most recently, not
     * to a fixed item.
     */
    public MyViewHolder holder1;
    private View focusview = null;
    private boolean cancel = false;


    /**
     * The context is only stored here; the casts that need it to be the activity happen later, on
     * click.
     */
    public MeasurementUploadAdapter(Context context, String upDateStatus) {
        this.mContext = context;
        this.upDateStatus = upDateStatus;
    }

    /**
     * Replaces the list reference and rebinds every visible row. Until the first call,
     * getItemCount reports 0 rows.
     */
    public void setData(List<PreWrBillFormdatum> data) {
        this.bookingDetailsModels = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.warehouse_receipt_deatils_adapter_two, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder1 = holder;
        // The item name and measure id are joined before formatting; for example, name "Box" and
        // id 12 become "Box - ID: 12", which is then inserted into the itemId string resource.
        holder.ItemIdTv.setText(String.format(mContext.getResources().getString(R.string.itemId), bookingDetailsModels.get(position).getItemName() + " - ID: " + bookingDetailsModels.get(position).getIdkmeasureItem()));
        // The five slot labels are read from public fields rather than getters, and a null value
        // shows as empty text.
        holder.locationtv.setText(bookingDetailsModels.get(position).warehouseLocname);
        holder.shelvetv.setText(bookingDetailsModels.get(position).warehouseShelve);
        holder.racktv.setText(bookingDetailsModels.get(position).warehouseRack);
        holder.zonetv.setText(bookingDetailsModels.get(position).warehouseZone);
        holder.nametv.setText(bookingDetailsModels.get(position).warehouseName);
        // Length comes from the public field getlenthtv, while the other measures use getters.
        holder.lengthEt.setText(bookingDetailsModels.get(position).getlenthtv);
        holder.widthEt.setText(bookingDetailsModels.get(position).getWidth());
        holder.heightEt.setText(bookingDetailsModels.get(position).getHeight());
        holder.grossWtEt.setText(bookingDetailsModels.get(position).getGrossweight());
        holder.modelEt.setText(bookingDetailsModels.get(position).getModel());
        holder.rmadescEt.setText(bookingDetailsModels.get(position).getRma());
        holder.orderidEt.setText(bookingDetailsModels.get(position).getOrderidw());
        // Stores the length text as it now appears, so a null getlenthtv ends up as "" in the
        // model after binding.
        bookingDetailsModels.get(position).setGetlenthtv(holder.lengthEt.getText().toString());
        // A new adapter is built on every bind. The spinner shows the model's grade, or the first
        // grade, "A", and the selection listener stores whichever entry ends up selected.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, grade);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.gradeEt.setAdapter(adapter);
        // indexOf gives -1 for a null or unknown grade, and max clamps that to 0; for example, "C"
        // selects index 2 and "E" selects 0.
        holder.gradeEt.setSelection(Math.max(0, java.util.Arrays.asList(grade).indexOf(bookingDetailsModels.get(position).getGrade())));
    }

    @Override
    public int getItemCount() {
        // Before setData has been called the list is null, so the adapter shows no rows instead of
        // failing.
        if (bookingDetailsModels != null)
            return bookingDetailsModels.size();
        else
            return 0;
    }

    public String getdata() {
        return length;
    }


    public void setData1(ArrayList<ContentValues> list) {
        this.list = list;
    }

    /**
     * The cases fall through on purpose, so a lower level number clears more. Level 0 (new name)
     * clears zone, rack, shelve and location. Level 1 (new zone) clears rack, shelve and location.
     * Level 2 clears shelve and location, and level 3 clears location only. The level that changed
     * is left alone because its caller sets it right after, and any other number clears nothing.
     */
    private void clearLevelsBelow(PreWrBillFormdatum m, int level) {
        switch (level) {
            case 0:
                m.setWarehouseZone(null);
                m.setWarehouseZoneId(null);
            case 1:
                m.setWarehouseRack(null);
                m.setWarehouseRackId(null);
            case 2:
                m.setWarehouseShelve(null);
                m.setWarehouseShelveId(null);
            case 3:
                m.setWarehouseLocname(null);
                m.setWarehouseLocId(null);
        }
    }

    /**
     * One holder per visible row. It also serves as the click listener for every slot label and
     * scan icon, and it routes each click by view id in onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView ItemIdTv, itemdetailstv, nametv, locationtv, zonetv, racktv, shelvetv;
        private final EditText heightEt, orderidEt, grossWtEt, rmadescEt, widthEt, modelEt;
        /**
         * Public, unlike the other fields, so code outside the holder can reach the length box
         * through holder1.
         */
        public EditText lengthEt;
        private final Spinner gradeEt;
        private final ImageView loactionimag, nameImg, rackImg, shelveImg, zoneImg, orderidimage;

        /**
         * Finds the row's views and attaches the click listeners and edit watchers once. Because
         * the watchers look up the model by getAdapterPosition() each time they fire, a recycled
         * holder writes into whichever item it is currently bound to.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            lengthEt = itemView.findViewById(R.id.length);
            rmadescEt = itemView.findViewById(R.id.rmadiscription);
            orderidEt = itemView.findViewById(R.id.orderid);
            widthEt = itemView.findViewById(R.id.width);
            heightEt = itemView.findViewById(R.id.height);
            grossWtEt = itemView.findViewById(R.id.grossWt);
            modelEt = itemView.findViewById(R.id.model);
            gradeEt = itemView.findViewById(R.id.grade);
            ItemIdTv = itemView.findViewById(R.id.itemId);
            nametv = itemView.findViewById(R.id.name);
            locationtv = itemView.findViewById(R.id.location);
            zonetv = itemView.findViewById(R.id.zone);
            racktv = itemView.findViewById(R.id.rack);
            shelvetv = itemView.findViewById(R.id.shelve);
            itemdetailstv = itemView.findViewById(R.id.itemdetals);
            loactionimag = itemView.findViewById(R.id.locationImg);
            nameImg = itemView.findViewById(R.id.nameImg);
            rackImg = itemView.findViewById(R.id.rackImg);
            shelveImg = itemView.findViewById(R.id.shelveImg);
            zoneImg = itemView.findViewById(R.id.zoneImg);
            orderidimage = itemView.findViewById(R.id.orderidimage);

            // Each slot has both a text label and an icon. The labels open pick-list dialogs and
            // the icons open the barcode scanner, both handled in onClick.
            locationtv.setOnClickListener(this);
            loactionimag.setOnClickListener(this);
            nameImg.setOnClickListener(this);
            rackImg.setOnClickListener(this);
            shelveImg.setOnClickListener(this);
            zoneImg.setOnClickListener(this);
            nametv.setOnClickListener(this);
            zonetv.setOnClickListener(this);
            racktv.setOnClickListener(this);
            shelvetv.setOnClickListener(this);
            orderidimage.setOnClickListener(this);
            // Each watcher below follows the same pattern: only afterTextChanged acts, copying the
            // whole field text into the matching model setter once the edit is applied.
            lengthEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The position is looked up when the edit happens, not when the watcher was
                    // made, so the value goes to the row's current item.
                    bookingDetailsModels.get(getAdapterPosition()).setGetlenthtv(lengthEt.getText().toString());
                }
            });
            widthEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Width, height, gross weight, model, order id and RMA below all store raw
                    // text exactly as typed. No number parsing or checking is done here.
                    bookingDetailsModels.get(getAdapterPosition()).setWidth(widthEt.getText().toString());
                }
            });
            heightEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bookingDetailsModels.get(getAdapterPosition()).setHeight(heightEt.getText().toString());
                }
            });
            grossWtEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bookingDetailsModels.get(getAdapterPosition()).setGrossweight(grossWtEt.getText().toString());
                }
            });
            modelEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bookingDetailsModels.get(getAdapterPosition()).setModel(modelEt.getText().toString());
                }
            });
            orderidEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bookingDetailsModels.get(getAdapterPosition()).setOrderidw(orderidEt.getText().toString());
                }
            });
            rmadescEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    bookingDetailsModels.get(getAdapterPosition()).setRma(rmadescEt.getText().toString());
                }
            });
            // Fires when a new adapter is set during binding as well as on user picks. A rebind
            // therefore writes back the grade it shows.
            gradeEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The value saved is the spinner's string entry, one of "A" to "D", not its
                    // index.
                    bookingDetailsModels.get(getAdapterPosition()).setGrade(gradeEt.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    bookingDetailsModels.get(getAdapterPosition()).setGrade(gradeEt.getSelectedItem().toString());
                }
            });

        }

        @Override
        public void onClick(View v) {
            // Taken once for the pre-checks below. The dialog callbacks use the position the
            // dialog hands back, which is the adapter position put into its bundle.
            int position = getAdapterPosition();
            if (v.getId() == R.id.orderidimage) {
                // Scanning the order id opens the scanner with request code 1 and passes along
                // every editable field plus the row position. The activity gets the result back in
                // its onActivityResult.
                Intent intent = new Intent(mContext, LoactionShelZoneRackBarcodeActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("scanitem", "orderid");
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("length", lengthEt.getText().toString());
                intent.putExtra("width", widthEt.getText().toString());
                intent.putExtra("height", heightEt.getText().toString());
                intent.putExtra("grossweight", grossWtEt.getText().toString());
                // gradeEt always has an item selected here, because every bind sets a four-entry
                // adapter and a selection.
                intent.putExtra("grade", gradeEt.getSelectedItem().toString());
                intent.putExtra("model", modelEt.getText().toString());
                intent.putExtra("rma", rmadescEt.getText().toString());
                intent.putExtra("orderid", orderidEt.getText().toString());
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.name) {
                // Naming the warehouse is the top of the chain, so unlike the levels below it
                // needs no parent check.
                FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                NameDialog pd = new NameDialog();
                Bundle bundle = new Bundle();
                bundle.putString("scanitem", "name");
                bundle.putInt("position", getAdapterPosition());
                // Reads the order id from the first idkmeasure entry, so this row's idkmeasure
                // list must hold at least one element.
                bundle.putString("ORDERID", bookingDetailsModels.get(getAdapterPosition()).getIdkmeasure().get(0).getOrderId());
                pd.setArguments(bundle);
                pd.show(fm, "fragment_alert");
                // The listener is attached after show(), and the callback parameter position
                // shadows the outer position.
                pd.setListener(new NameDialog.SelectionListener() {
                    @Override
                    public void OnPopUpItemSelected(int selectedItem, String s, String s1, int position, String s2) {
                        // TextUtils.equals treats two nulls as equal, so picking the same
                        // warehouse again, or a first pick when both ids are null, keeps the zone,
                        // rack, shelve and location already chosen.
                        if (!TextUtils.equals(bookingDetailsModels.get(position).getWarehouseId(), s1)) {
                            clearLevelsBelow(bookingDetailsModels.get(position), 0);
                        }
                        bookingDetailsModels.get(position).setWarehouseName(s);
                        bookingDetailsModels.get(position).setWarehouseId(s1);
                        // Rebinds all rows rather than just this one, so the cleared levels below
                        // also show as empty.
                        notifyDataSetChanged();
                        ((MeasurementActivity) mContext).getzonelist(selectedItem, position, true);
                    }
                });


            } else if (v.getId() == R.id.zone) {

                // Zone lists are keyed by the warehouse id, so with no warehouse yet a toast is
                // shown and no dialog opens.
                if (bookingDetailsModels.get(position).getWarehouseId() == null) {
                    Toast.makeText(mContext, "Please select name", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    ZoneDialog pd = new ZoneDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "zone");
                    // The bundle key is warehouseName, but the value is the parent warehouse id,
                    // and the same key carries the zone, rack and shelve ids in the branches
                    // below.
                    bundle.putString("warehouseName", bookingDetailsModels.get(position).getWarehouseId());
                    bundle.putInt("position", getAdapterPosition());
                    pd.setArguments(bundle);
                    pd.show(fm, "fragment_alert");
                    pd.setListener(new ZoneDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int selectedItem, String s, String s1, int position, String s2) {
                            // A changed zone id clears rack, shelve and location, then the new
                            // zone is stored and the rack list for it is requested.
                            if (!TextUtils.equals(bookingDetailsModels.get(position).getWarehouseZoneId(), s1)) {
                                clearLevelsBelow(bookingDetailsModels.get(position), 1);
                            }
                            bookingDetailsModels.get(position).setWarehouseZone(s);
                            bookingDetailsModels.get(position).setWarehouseZoneId(s1);
                            notifyDataSetChanged();

                            ((MeasurementActivity) mContext).getracklist(selectedItem, position, true);
                        }
                    });
                }
            } else if (v.getId() == R.id.rack) {
                // A rack can only be picked under a selected zone, checked by its id being
                // non-null.
                if (bookingDetailsModels.get(position).getWarehouseZoneId() == null) {
                    Toast.makeText(mContext, "Please select Zone", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    RackDialog pd = new RackDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "rack");
                    bundle.putString("warehouseName", bookingDetailsModels.get(position).getWarehouseZoneId());
                    bundle.putInt("position", getAdapterPosition());
                    pd.setArguments(bundle);
                    pd.show(fm, "fragment_alert");
                    pd.setListener(new RackDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int selectedItem, String s, String s1, int position, String s2) {
                            // Level 2 clears shelve and location but keeps the zone, because only
                            // the rack changed.
                            if (!TextUtils.equals(bookingDetailsModels.get(position).getWarehouseRackId(), s1)) {
                                clearLevelsBelow(bookingDetailsModels.get(position), 2);
                            }
                            bookingDetailsModels.get(position).setWarehouseRack(s);
                            bookingDetailsModels.get(position).setWarehouseRackId(s1);
                            notifyDataSetChanged();
                            ((MeasurementActivity) mContext).getShelveList(selectedItem, position, true);
                        }
                    });
                }
            } else if (v.getId() == R.id.shelve) {
                // A shelve can only be picked once a rack id exists for this row.
                if (bookingDetailsModels.get(position).getWarehouseRackId() == null) {
                    Toast.makeText(mContext, "Please select Rack", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    ShelveDialog pd = new ShelveDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "shelve");
                    bundle.putString("warehouseName", bookingDetailsModels.get(position).getWarehouseRackId());
                    bundle.putInt("position", getAdapterPosition());
                    pd.setArguments(bundle);
                    pd.show(fm, "fragment_alert");

                    pd.setListener(new ShelveDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int selectedItem, String s, String s1, int position, String s2) {
                            // Level 3 clears only the location, since it is the one level below
                            // shelve.
                            if (!TextUtils.equals(bookingDetailsModels.get(position).getWarehouseShelveId(), s1)) {
                                clearLevelsBelow(bookingDetailsModels.get(position), 3);
                            }
                            bookingDetailsModels.get(position).setWarehouseShelve(s);
                            bookingDetailsModels.get(position).setWarehouseShelveId(s1);
                            notifyDataSetChanged();
                            ((MeasurementActivity) mContext).getLocationList(selectedItem, position, true);
                        }
                    });
                }
            } else if (v.getId() == R.id.location) {
                // Location is the last level and needs a shelve id first.
                if (bookingDetailsModels.get(position).getWarehouseShelveId() == null) {
                    Toast.makeText(mContext, "Please select Shelve", Toast.LENGTH_SHORT).show();
                } else {
                    FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
                    LocationDialog pd = new LocationDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("scanitem", "Location");
                    bundle.putString("warehouseName", bookingDetailsModels.get(position).getWarehouseShelveId());
                    bundle.putInt("position", getAdapterPosition());
                    pd.setArguments(bundle);
                    pd.show(fm, "fragment_alert");

                    pd.setListener(new LocationDialog.SelectionListener() {
                        @Override
                        public void OnPopUpItemSelected(int selectedItem, String s, String s1, int position, String s2) {
                            // Nothing lies below location, so there is nothing to clear and no
                            // further list to request.
                            bookingDetailsModels.get(position).setWarehouseLocname(s);
                            bookingDetailsModels.get(position).setWarehouseLocId(s1);
                            notifyDataSetChanged();
                        }
                    });
                }
            } else if (v.getId() == R.id.locationImg) {
                // This and the rack, shelve and zone icons below repeat the order-id scan launch
                // and differ only in the scanitem value. That value is lowercase for location and
                // capitalised for Rack, Shelve and Zone. None of these scan launches checks
                // whether the parent levels are chosen, unlike the dialogs.
                Intent intent = new Intent(mContext, LoactionShelZoneRackBarcodeActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("scanitem", "location");
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("length", lengthEt.getText().toString());
                intent.putExtra("width", widthEt.getText().toString());
                intent.putExtra("height", heightEt.getText().toString());
                intent.putExtra("grossweight", grossWtEt.getText().toString());
                intent.putExtra("grade", gradeEt.getSelectedItem().toString());
                intent.putExtra("model", modelEt.getText().toString());
                intent.putExtra("rma", rmadescEt.getText().toString());
                intent.putExtra("orderid", orderidEt.getText().toString());
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.rackImg) {
                // Scans a rack code with the same extras and request code 1 as the other scan
                // icons.
                Intent intent = new Intent(mContext, LoactionShelZoneRackBarcodeActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("scanitem", "Rack");
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("length", lengthEt.getText().toString());
                intent.putExtra("width", widthEt.getText().toString());
                intent.putExtra("height", heightEt.getText().toString());
                intent.putExtra("grossweight", grossWtEt.getText().toString());
                intent.putExtra("grade", gradeEt.getSelectedItem().toString());
                intent.putExtra("model", modelEt.getText().toString());
                intent.putExtra("rma", rmadescEt.getText().toString());
                intent.putExtra("orderid", orderidEt.getText().toString());
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.shelveImg) {
                // Scans a shelve code, passing along the row's current field values as the other
                // scan launches do.
                Intent intent = new Intent(mContext, LoactionShelZoneRackBarcodeActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("scanitem", "Shelve");
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("length", lengthEt.getText().toString());
                intent.putExtra("width", widthEt.getText().toString());
                intent.putExtra("height", heightEt.getText().toString());
                intent.putExtra("grossweight", grossWtEt.getText().toString());
                intent.putExtra("grade", gradeEt.getSelectedItem().toString());
                intent.putExtra("model", modelEt.getText().toString());
                intent.putExtra("rma", rmadescEt.getText().toString());
                intent.putExtra("orderid", orderidEt.getText().toString());
                ((Activity) mContext).startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.zoneImg) {
                // Scans a zone code. As with every scan branch, the result goes to the hosting
                // activity, not back to this adapter.
                Intent intent = new Intent(mContext, LoactionShelZoneRackBarcodeActivity.class);
                intent.putExtra("AutoFocus", true);
                intent.putExtra("scanitem", "Zone");
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("length", lengthEt.getText().toString());
                intent.putExtra("width", widthEt.getText().toString());
                intent.putExtra("height", heightEt.getText().toString());
                intent.putExtra("grossweight", grossWtEt.getText().toString());
                intent.putExtra("grade", gradeEt.getSelectedItem().toString());
                intent.putExtra("model", modelEt.getText().toString());
                intent.putExtra("rma", rmadescEt.getText().toString());
                intent.putExtra("orderid", orderidEt.getText().toString());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }

        }
    }

}
