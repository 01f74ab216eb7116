/*
 * Shows a driver's home screen: it starts the location updates service, shows the customer id and
 * the stored logo, and shows two delivery counts fetched from the server. updatecount posts a
 * GetDashBoardCount request, and apiResponseListener writes the returned counts into the two count
 * views. It runs on every onResume and on swipe-to-refresh. Tiles open the cargo list with a
 * status filter or the receive screen. A floating button expands into a logout action and, when
 * the "Maps" preference is true, a button that swaps FragmentDriverMap into the content area.
 * Logout returns to the login screen and clears most stored preferences.
 */
package logistics.saasbackend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import logistics.saasbackend.zebraprinter.NoOfBluetoothPrvconnecteddevices;

import org.json.JSONObject;

public class DriverDashBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_dash_board_activity_new);
        initViews();
        // Below Android P the service is started as an ordinary service. From P on it is started
        // with startForegroundService, under which Android requires the service to call
        // startForeground shortly after starting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            startService(new Intent(this, LocationUpdatesService.class));
        } else {
            startForegroundService(new Intent(this, LocationUpdatesService.class));
        }
    }
    /**
     * The two count views are written only by apiResponseListener; loginusername holds the
     * customer id rather than a name.
     */
    private TextView loginusername, ounForDeliveryCount, delrejCount;

    private ImageView logoImage;

    private SwipeRefreshLayout swipeRefreshLayout;

    private void initViews() {
        // Both delivery tiles share this one Bundle. Each click overwrites its "status" key before
        // attaching it, so every intent carries the status of the tile just tapped.
        Bundle bundle = new Bundle();
        swipeRefreshLayout = findViewById(R.id.history_list_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updatecount();
            }
        });
        loginusername = findViewById(R.id.company_name);
        loginusername.setText(SharedPrefUtils.getCustomerId(this));

        ImageView blutooth = findViewById(R.id.blutooth);

        blutooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent inti = new Intent(DriverDashBoardActivity.this, NoOfBluetoothPrvconnecteddevices.class);
                startActivity(inti);
            }
        });

        mAddFab = findViewById(R.id.add_fab);
        mAddAlarmFab = findViewById(R.id.add_alarm_fab);
        mAddPersonFab = findViewById(R.id.add_person_fab);

        mAddAlarmFab.setVisibility(View.GONE);

        mAddPersonFab.setVisibility(View.GONE);

        // Tracks whether the two extra buttons are expanded. It starts false to match the GONE
        // state set above, and the main button flips it on each click.
        isAllFabsVisible = false;

        mAddFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (!isAllFabsVisible) {

                    mAddAlarmFab.show();
                    mAddPersonFab.show();
                    // show() makes the person button visible first, so this check hides it again
                    // when "Maps" is false, leaving only the logout button shown.
                    if (SharedPrefUtils.getBoolean(DriverDashBoardActivity.this, "Maps", false)) {
                        mAddPersonFab.setVisibility(View.VISIBLE);
                    } else {
                        mAddPersonFab.setVisibility(View.GONE);
                    }

                    isAllFabsVisible = true;
                } else {

                    mAddAlarmFab.hide();
                    mAddPersonFab.hide();

                    isAllFabsVisible = false;
                }
            }
        });

        mAddPersonFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new FragmentDriverMap());
            }
        });

        findViewById(R.id.add_alarm_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DDAlerts.showAlert(DriverDashBoardActivity.this, getString(R.string.sure_logout), getString(R.string.log_out), getString(R.string.cancel), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int id) {
                        // Only id 0 logs out; any other id leaves the session and preferences as
                        // they are.
                        if (id == 0) {
                            // The login screen is started and this activity finished before the
                            // preferences are cleared. The clearing still runs to the end within
                            // this same callback.
                            startActivity(new Intent(DriverDashBoardActivity.this, LoginActivity.class));
                            finish();
                            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                            // Clear stored preferences except the device token and company branding
                            SharedPreferences sharedPref = SharedPrefUtils.getSharedPref(DriverDashBoardActivity.this);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            Map<String, ?> keys = sharedPref.getAll();
                            // Keys are compared ignoring case, and each removal is committed on
                            // its own, so every other key is written out synchronously by the time
                            // the loop ends.
                            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                                if (entry.getKey().equalsIgnoreCase("deviceToken") || entry.getKey().equalsIgnoreCase("CompanyName") || entry.getKey().equalsIgnoreCase("logo")) {
                                    continue;
                                }
                                editor.remove(entry.getKey()).commit();
                            }
                        }
                    }
                });
            }
        });

        logoImage = findViewById(R.id.banner);

        ounForDeliveryCount = findViewById(R.id.outfordelivery_count);

        delrejCount = findViewById(R.id.delivery_reject_count);


        // The logo URL defaults to empty; in that case Picasso is not called and the banner view
        // is left untouched.
        String imgUrl = SharedPrefUtils.getString(this, "logo", "");
        if (!imgUrl.equalsIgnoreCase("")) {
            Picasso.get().load(imgUrl).fit().centerInside().into(logoImage);
        }

        findViewById(R.id.outfordelivery_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverDashBoardActivity.this, CargoActivity.class);
                bundle.putString("status", "Out for delivery");
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });

        findViewById(R.id.delivery_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverDashBoardActivity.this, CargoActivity.class);
                bundle.putString("status", "Delivered/Rejected");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ImageView logout = findViewById(R.id.logout);
        CardView receivedLayout = findViewById(R.id.received_layout);

        receivedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverDashBoardActivity.this, ReceiveActivity_one.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

    }

    /**
     * Wired in initViews: mAddFab toggles the other two, mAddAlarmFab asks to log out, and
     * mAddPersonFab opens the driver map.
     */
    FloatingActionButton mAddFab, mAddAlarmFab, mAddPersonFab;
    Boolean isAllFabsVisible;

    /**
     * Swaps the given fragment into content_layout_driver and records the transaction on the back
     * stack under the fragment's simple class name, so Back returns to what was shown before.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_layout_driver, fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the counts each time the screen comes to the front, including right after
        // onCreate.
        updatecount();
    }

    private void updatecount() {
        // Both the pull-to-refresh spinner and the progress dialog are shown here;
        // apiResponseListener turns both off on success, on an unsuccessful reply and on failure.
        swipeRefreshLayout.setRefreshing(true);
        BaseActivity activity = this;
        activity.showProgress();
        PostData postData = new PostData("GetDashBoardCount", this);

        // The stored customer id is sent as UserName; the reply arrives through
        // apiResponseListener.
        postData.put("UserName", SharedPrefUtils.getCustomerId(this));
        new ApiRequest(this, apiResponseListener).request(214, postData);
    }

    ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, final JSONObject response, int responseCode) {

            swipeRefreshLayout.setRefreshing(false);
            if (success) {
                dismissProgress();

                // Only the "data" object of the reply is mapped to CountData. Only its
                // out-for-delivery and delivered-or-rejected strings are shown, set as text
                // exactly as received.
                CountData countData = new Gson().fromJson(response.optJSONObject("data").toString(), CountData.class);

                countData.getLoadedCount();
                countData.getOrdersListCount();
                countData.getPackedCount();
                countData.getUnLoadedCount();
                String outCount = countData.getOutforDeliveryCount();
                String delRejCount = countData.getDeliveredOrRejectedCount();

                ounForDeliveryCount.setText(outCount);
                delrejCount.setText(delRejCount);

            } else {
                dismissProgress();
            }
        }

        @Override
        public void onResponseFailed(String errorMessage, int errorCode) {
            dismissProgress();
            swipeRefreshLayout.setRefreshing(false);
        }
    };
}
