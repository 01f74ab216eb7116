/*
 * Drives the warehouse dashboard screen. onCreate binds the views, shows or hides tiles according
 * to the stored Picking and Packing flags and the user role, and wires each tile and button to an
 * activity, dialog fragment or fragment. Every onResume and every swipe-to-refresh calls
 * updatecount, which posts a GetDashBoardCount request. Its listener parses the returned data
 * object into CountData and writes six counts into the tile labels. The floating menu opens and
 * closes on isAllFabsVisible, and a barcode returned through onActivityResult is passed to the
 * open RepackingFragment.
 */
package logistics.saasbackend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Map;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.CountData;
import logistics.saasbackend.service.LocationUpdatesService;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.views.CustomTextView;
import logistics.saasbackend.views.GlobalSearchActivity;
import logistics.saasbackend.zebraprinter.NoOfBluetoothPrvconnecteddevices;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private boolean isSignedIn = false;
    private ImageView logoImage;
    private EditText search;
    private TextView loginusername;
    FloatingActionButton mAddAlarmFab, addcargorepack;
    FloatingActionButton mAddFab, mAddPersonFab;
    TextView addAlarmActionText, addPersonActionText;
    /**
     * Whether the floating sub-buttons are open; onCreate starts it at false and each tap of the
     * main button flips it.
     */
    Boolean isAllFabsVisible;
    private TextView paking_layout_coount, orderlist_count_demo_count;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView orderlistCount;
    private TextView loadingCount;
    private TextView packingCount;
    private TextView unloadingCount;
    private TextView ounForDeliveryCount;
    private TextView delrejCount;
    /**
     * Kept so that onActivityResult can hand a scanned barcode to the dialog opened from repackTv;
     * it stays null until that first tap.
     */
    private RepackingFragment repackingFragment;
    private LinearLayout pickpacklayout;
    private RelativeLayout packingdemo;
    private CustomTextView warehouse_receipt;
    private TextView repackTv;
    private ImageView itemRacklocation;
    private RelativeLayout pickedLayoutdemo;
    private CargoRepackingFragment cargoReleaseFragment;
    /**
     * One bundle is shared by the loaded, unloaded, out-for-delivery and delivered tiles; each
     * click overwrites its status key just before attaching it to the new intent.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_new);
        mAddFab = findViewById(R.id.add_fab);
        mAddAlarmFab = findViewById(R.id.add_alarm_fab);
        mAddPersonFab = findViewById(R.id.add_person_fab);
        addcargorepack = findViewById(R.id.add_cargo_repack);
        pickpacklayout = findViewById(R.id.pickandpack_layout);
        loginusername = findViewById(R.id.company_name);
        // The header shows the stored customer id, which is the same value updatecount sends as
        // UserName.
        loginusername.setText(SharedPrefUtils.getCustomerId(this));
        itemRacklocation = findViewById(R.id.itemRacklocation);
        ImageView blutooth = findViewById(R.id.blutooth);
        blutooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NoOfBluetoothPrvconnecteddevices.class);
                startActivity(intent);
            }
        });
        itemRacklocation.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, WarehouseItemSearch.class);
            startActivity(intent);
        });
        // The sub-buttons start hidden so that the first tap of the main button opens them.
        mAddAlarmFab.setVisibility(View.GONE);
        mAddPersonFab.setVisibility(View.GONE);
        addcargorepack.setVisibility(View.GONE);
        isAllFabsVisible = false;
        mAddFab.setOnClickListener(
                view -> {
                    if (!isAllFabsVisible) {
                        mAddAlarmFab.show();
                        mAddPersonFab.show();
                        // The cargo repack button is hidden in both branches, so this toggle never
                        // shows it.
                        addcargorepack.hide();
                        // show() makes the person button appear, then the Maps flag decides
                        // whether it stays; without Maps it is set back to GONE.
                        if(SharedPrefUtils.getBoolean(MainActivity.this,"Maps",false)) {
                            mAddPersonFab.setVisibility(View.VISIBLE);
                        }else {
                            mAddPersonFab.setVisibility(View.GONE);
                        }
                        isAllFabsVisible = true;
                    } else {
                        mAddAlarmFab.hide();
                        mAddPersonFab.hide();
                        addcargorepack.hide();
                        isAllFabsVisible = false;
                    }
                });
        // Opens the driver map inside this activity's container through replaceFragment rather
        // than starting a new screen.
        mAddPersonFab.setOnClickListener(view -> replaceFragment(new FragmentDriverMap()));
        addcargorepack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created on every tap and shown with its simple class name as the
                // tag.
                cargoReleaseFragment = new CargoRepackingFragment();
                cargoReleaseFragment.show(getSupportFragmentManager(), CargoRepackingFragment.class.getSimpleName());
            }
        });
        repackTv = findViewById(R.id.repack_tv);
        repackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                repackingFragment = new RepackingFragment();
                // This tag matches the lookup in onActivityResult, so the dialog can still be
                // found when this field is null.
                repackingFragment.show(getSupportFragmentManager(), RepackingFragment.class.getSimpleName());
            }
        });
        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        // Pulling down requests the counts again; the listener turns the spinner off on success
        // and on failure.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            updatecount();
        });
        search = findViewById(R.id.search);
        warehouse_receipt = findViewById(R.id.warehouse_receipt);
        warehouse_receipt.setOnClickListener(view -> {
            Intent i = new Intent(MainActivity.this, ReceiveActivity_one.class);
            startActivity(i);
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        });
        logoImage = findViewById(R.id.banner);
        String logo = SharedPrefUtils.getString(MainActivity.this,"logo","");
        // The banner is loaded only when a logo URL has been stored; Picasso scales it to fit
        // inside the image view.
        if (!logo.equalsIgnoreCase("")) {
            Picasso.get().load(logo).fit().centerInside().into(logoImage);
        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, GlobalSearchActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
        orderlistCount = findViewById(R.id.orderlist_count);
        packingCount = findViewById(R.id.picking_coount);
        loadingCount = findViewById(R.id.loading_count);
        unloadingCount = findViewById(R.id.unloaded_count);
        ounForDeliveryCount = findViewById(R.id.outfordelivery_count);
        delrejCount = findViewById(R.id.delivery_reject_count);
        bundle = new Bundle();

        CardView pickedLatOut = findViewById(R.id.picked_layout);
        RelativeLayout quantityLayout = findViewById(R.id.quantity_layout);
        CardView loadedLayout = findViewById(R.id.loaded_layout);
        CardView unloadedLayout = findViewById(R.id.unloaded_layout);
        CardView outofDelivery = findViewById(R.id.outfordelivery_layout);
        CardView receivedLayout = findViewById(R.id.received_layout);
        CardView deliveredLayout = findViewById(R.id.delivery_layout);
        // These stored flags decide which of the picking and packing tiles appear below.
        boolean isPicking = SharedPrefUtils.getBoolean(MainActivity.this,"Picking",false);
        boolean isPacking = SharedPrefUtils.getBoolean(MainActivity.this,"Packing",false);
        boolean isMaps = SharedPrefUtils.getBoolean(MainActivity.this, "Maps", false);

        // With both flags true the layout's default visibility is kept. With packing only, the
        // received tile is hidden and the picked tile is shown with the packing background.
        // Without packing, the received tile is shown with the picking background and the picked
        // tile is hidden.
        if (isPacking) {
            if (isPicking) {

            } else {
                receivedLayout.setVisibility(View.GONE);
                pickedLatOut.setVisibility(View.VISIBLE);
                pickedLatOut.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.packing_demo));
            }
        } else {
            receivedLayout.setVisibility(View.VISIBLE);
            receivedLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.picling_demo));
            pickedLatOut.setVisibility(View.GONE);
        }

        // When neither flag is set, the whole pick-and-pack row is hidden as well.
        if (isPacking || isPicking) {

        } else {
            pickpacklayout.setVisibility(View.GONE);
        }


        // The alarm sub-button acts as logout and asks for confirmation first.
        findViewById(R.id.add_alarm_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DDAlerts.showAlert(MainActivity.this, getString(R.string.sure_logout), getString(R.string.log_out), getString(R.string.cancel), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int buttonPosition) {
                        // Only button position 0 logs out; any other position leaves the session
                        // as it is.
                        if (buttonPosition == 0) {
                            SharedPrefUtils.putData(MainActivity.this, "UserId", 0);
                            // The location service gets a start intent that carries a true boolean
                            // under this key, sent before the screen is left.
                            Intent startIntent = new Intent(MainActivity.this, LocationUpdatesService.class);
                            startIntent.putExtra("com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_notification", true);
                            startService(startIntent);
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            // finish() only schedules the activity to close, so the preference
                            // cleanup below still runs in this same call.
                            finish();
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                            // Clear all preferences except device token, company name and logo
                            SharedPreferences prefs = SharedPrefUtils.getSharedPref(MainActivity.this);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Keys are compared case-insensitively; every entry except
                            // deviceToken, CompanyName and logo is removed and committed one at a
                            // time.
                            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                                if (!entry.getKey().equalsIgnoreCase("deviceToken")) {
                                    if (!entry.getKey().equalsIgnoreCase("CompanyName")) {
                                        if (!entry.getKey().equalsIgnoreCase("logo")) {
                                            editor.remove(entry.getKey()).commit();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });


        pickedLatOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PickingListActivity.class);
                intent.putExtra("commandType","SelectPacking");
                intent.putExtra("status","Packed");
                MainActivity.this.startActivity(intent);
            }
        });

        loadedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users with role DD or Driver get a no-permission alert. Any other role opens
                // HistoryActivity with status Loaded.
                if (SharedPrefUtils.getUserRole(MainActivity.this).equalsIgnoreCase("DD")) {
                    DDAlerts.showAlert(MainActivity.this, "No permission", "ok");
                } else if (SharedPrefUtils.getUserRole(MainActivity.this).equalsIgnoreCase("Driver")) {
                    DDAlerts.showAlert(MainActivity.this, "No permission", "ok");
                } else {
                    Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                    bundle.putString("status", "Loaded");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        unloadedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same role gate as the loaded tile, but the history opens with status Un-Loaded.
                if (SharedPrefUtils.getUserRole(MainActivity.this).equalsIgnoreCase("DD")) {
                    DDAlerts.showAlert(MainActivity.this, "No permission", "ok");
                } else if (SharedPrefUtils.getUserRole(MainActivity.this).equalsIgnoreCase("Driver")) {
                    DDAlerts.showAlert(MainActivity.this, "No permission", "ok");
                } else {
                    Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                    bundle.putString("status", "Un-Loaded");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        outofDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the DD role is blocked here, so drivers can open the out-for-delivery cargo
                // list.
                if (SharedPrefUtils.getUserRole(MainActivity.this).equalsIgnoreCase("DD")) {
                    DDAlerts.showAlert(MainActivity.this, "No permission", "ok");
                } else {
                    Intent intent = new Intent(MainActivity.this, CargoActivity.class);
                    bundle.putString("status", "Out for delivery");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        deliveredLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no role check, so every user can open the delivered or rejected list.
                Intent intent = new Intent(MainActivity.this, CargoActivity.class);
                bundle.putString("status", "Delivered/Rejected");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        receivedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tile and the quantity tile send the same SelectPicking command and Picked
                // status, but to different activities.
                Intent intent = new Intent(MainActivity.this, PickingListActivity.class);
                intent.putExtra("commandType","SelectPicking");
                intent.putExtra("status","Picked");
                startActivity(intent);
            }
        });

        quantityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ReceiveActivity.class);
                intent.putExtra("commandType","SelectPicking");
                intent.putExtra("status","Picked");
                startActivity(intent);
            }
        });
        ImageView cargoRelease = findViewById(R.id.cargoreleaseimage);
        // The cargo release button is shown only to the DD role.
        if (SharedPrefUtils.getUserRole(MainActivity.this).equalsIgnoreCase("DD")) {
            cargoRelease.setVisibility(View.VISIBLE);
        } else {
            cargoRelease.setVisibility(View.GONE);
        }
        cargoRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A local dialog with an empty tag, so unlike the repack dialog it cannot be found
                // again by tag.
                CargoReleaseFragment cargoReleaseFragment = new CargoReleaseFragment();
                cargoReleaseFragment.show(getSupportFragmentManager(), "");

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refreshed each time the screen comes back to the foreground, including the
        // first start right after onCreate.
        updatecount();
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean status, JSONObject statusData, int requestCode) {
            // The pull-to-refresh spinner is stopped first, so it clears whatever the status is.
            swipeRefreshLayout.setRefreshing(false);
            if (status) {
                dismissProgress();
                // The counts arrive as strings inside the data object and are shown exactly as
                // received, with no formatting.
                CountData itemData = new Gson().fromJson(statusData.optJSONObject("data").toString(), CountData.class);
                String loadedCount = itemData.getLoadedCount();
                String ordersListCount = itemData.getOrdersListCount();
                String packedCount = itemData.getPackedCount();
                String unLoadedCount = itemData.getUnLoadedCount();
                String outforDeliveryCount = itemData.getOutforDeliveryCount();
                String deliveredOrRejectedCount = itemData.getDeliveredOrRejectedCount();
                loadingCount.setText(loadedCount);
                orderlistCount.setText(ordersListCount);
                packingCount.setText(packedCount);
                unloadingCount.setText(unLoadedCount);
                ounForDeliveryCount.setText(outforDeliveryCount);
                delrejCount.setText(deliveredOrRejectedCount);
            } else {
                // A false status only hides the progress; the tiles keep their previous counts.
                dismissProgress();
            }

        }

        @Override
        public void onResponseFailed(String error, int requestCode) {
            // On failure both indicators are cleared and the counts are left unchanged.
            dismissProgress();
            swipeRefreshLayout.setRefreshing(false);

        }
    };

    private void updatecount() {
        // Both the swipe spinner and the blocking progress are shown here; each listener path
        // turns them off again.
        swipeRefreshLayout.setRefreshing(true);
        showProgress();
        PostData jsonData = new PostData("GetDashBoardCount",MainActivity.this);
        jsonData.put("UserName", SharedPrefUtils.getCustomerId(this));
        ApiRequest request = new ApiRequest(this, apiResponseListener);
        request.request(214, jsonData);
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in the driver content container and records the swap on the back
        // stack under the fragment's class name, so Back restores the previous view.
        transaction.replace(R.id.content_layout_driver, fragment);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used; their barcode extra goes to the repack dialog.
        if (resultCode == RESULT_OK) {
            if (repackingFragment != null) {
                repackingFragment.setBarcodeValue(data.getStringExtra("barcode"));
            } else {
                // When the field is null, the dialog is looked up by the tag it was shown with. If
                // none is found, the barcode is dropped.
                RepackingFragment repackFragment = (RepackingFragment) getSupportFragmentManager().findFragmentByTag(RepackingFragment.class.getSimpleName());
                if (repackFragment != null) repackFragment.setBarcodeValue(data.getStringExtra("barcode"));
            }
        }
    }
}
