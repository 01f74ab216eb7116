/*
 * Shows a Google map with the driver's own position and a car marker for each driver returned by
 * the server. onCreateView starts the MapView and asks for the map; onMapReady then stores it,
 * starts location tracking through prepairMap and requests the driver list through getdriverList.
 * Position fixes reach animateDriverLocation from two sources: a LocationHelper listener, and a
 * broadcast receiver for DRIVER_LOCATION_UPDATE that is registered in onResume and removed in
 * onPause. Both sources move one shared marker. The fragment forwards its own lifecycle callbacks
 * to the MapView by hand, and the map field stays null until onMapReady runs.
 */
package logistics.saasbackend;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import logistics.saasbackend.agent_module.BaseFragment;
import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.ActiveDriver;
import logistics.saasbackend.gps.LocationHelper;
import logistics.saasbackend.service.LocationUpdateBroadCast;
import logistics.saasbackend.service.LocationUpdatesService;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

public class FragmentDriverMap extends BaseFragment implements OnMapReadyCallback {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1000;
    private GoogleMap map;
    private MapView mMapView;
    private ViewGroup rootView;
    private FragmentActivity activity;
    private Context context;
    /**
     * Template for the own-location marker, built once in initViews. Its position and rotation are
     * rewritten on each fix.
     */
    private MarkerOptions markerOptions;
    /**
     * True until the first fix has centred the camera; later fixes move only the marker.
     */
    private boolean moveCamera;
    /**
     * Created on the first non-null fix and moved in place afterwards, so one own-location marker
     * is reused.
     */
    private Marker myLocationMarker;
    private LocationUpdateBroadCast receiver;
    private LocationHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. When it is reused, it is first
        // detached from its previous parent, since a view that already has a parent cannot be
        // added to another.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.fragment_driver_map, container, false);
            mMapView = (MapView) rootView.findViewById(R.id.map);
            // MapView needs its lifecycle calls forwarded by hand, starting with onCreate, before
            // getMapAsync is used.
            mMapView.onCreate(savedInstanceState);
            initViews(rootView);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(rootView);
        }
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        // Context and activity are captured here, before onCreateView, because prepairMap, the
        // location helper and the receiver registration all use them.
        this.context = context;
        activity = getActivity();
        super.onAttach(context);
    }

    private void initViews(View rootView) {
        moveCamera = true;
        // If the resource lookup throws, the exception is printed and null is passed to icon.
        BitmapDescriptor markerIcon = null;
        try {
            markerIcon = BitmapDescriptorFactory
                    .fromResource(android.R.drawable.ic_menu_mylocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        markerOptions = new MarkerOptions().title(getString(R.string.your_location)).icon(markerIcon);
        // Anchor 0.5, 0.5 centres the icon on the position. flat makes the icon lie on the map, so
        // the bearing rotation is relative to the map rather than the screen.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.flat(true);
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onMapReady runs later, once the map has loaded; map is null until then.
        mMapView.getMapAsync(this);
    }
    private void getdriverList() {
        ((BaseActivity)getActivity()).showProgress();
        logistics.saasbackend.api.PostData postData = new logistics.saasbackend.api.PostData();
        // The company comes from the stored "CompanyName" preference, which logout on the
        // dashboard keeps.
        postData.put("CompanyId", SharedPrefUtils.getString(getActivity(), "CompanyName", ""));
        postData.put("DeviceType", "Android");
        postData.put("Key", "123456");
        postData.put("EmpID", "0");
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calandar=Calendar.getInstance();
        // The date is today on the device clock in yyyy-MM-dd form, formatted with Locale.US so
        // the digits stay ASCII whatever the device language.
        postData.put("date", df.format(calandar.getTime()));
        postData.put("status", "0");
        new logistics.saasbackend.api.ApiRequest(activity,apiResponseListener).request(243, postData);
    }
    ApiResponseListener apiResponseListener=new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, final int responseCode) {
            // The reply can arrive after the fragment has been detached; getActivity is then null
            // and the reply is dropped.
            if (getActivity() == null)
                return;
            ((BaseActivity) getActivity()).dismissProgress();
            if (success) {
                Gson gson = new Gson();
                // The whole reply is mapped, and its "data" array becomes the driver list.
                final AllDrivers allDrivers = gson.fromJson(response.toString(), AllDrivers.class);
                List<ActiveDriver> data=allDrivers.getData();
                // One options object is reused for every driver. Each addMarker call uses the
                // values set just before it, giving one car marker per driver.
                MarkerOptions    markerOptions = new MarkerOptions();
                for(ActiveDriver driver:data){
                    markerOptions.position(new   LatLng(driver.getLatitude(),driver.getLongitude()));
                    markerOptions.icon(bitmapDescriptorFromVector(getActivity(), R.drawable.ic_car));
                    markerOptions.title(driver.getDriverName());
                    Marker marker = map.addMarker(markerOptions);
                    // The driver record is attached as the marker's tag, so marker callbacks can
                    // read it back.
                    marker.setTag(driver);
                }

            }else {
                    String responseCode1 = response.optString("ResposeCode");
                    if (responseCode1.equals("110")) {
                        ((BaseActivity) getActivity()).dismissProgress();
                        DDAlerts.showResponseError(getActivity(), response);
                    } else {
                        ((BaseActivity) getActivity()).dismissProgress();
                        DDAlerts.showResponseError(getActivity(), response);

                    } }
        }

        @Override
        public void onResponseFailed(String errorMessage, int errorCode) {
            if (getActivity() == null)
                return;
            ((BaseActivity)getActivity()).dismissProgress();
            // A transport failure shows the error message in an alert with a single OK button.
            DDAlerts.showAlert(getActivity(), errorMessage, getString(R.string.ok));
        }
    };
    @Override
    public void onMapReady(final GoogleMap map) {
        this.map = map;
        this.map.getUiSettings().setMyLocationButtonEnabled(true);
        prepairMap(map);
        // Driver markers are requested only after map is set, because the listener adds them to
        // it.
        getdriverList();
    this.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
            }
        });
    }

    /**
     * Called from onMapReady and again after a permission grant; googleMap is the map on which the
     * own-location marker is drawn.
     */
    private void prepairMap(final GoogleMap googleMap) {
        // Location is treated as denied only when both fine and coarse are missing; either one is
        // enough to start tracking. Otherwise the permission is requested and the method returns,
        // and onRequestPermissionsResult calls it again after a grant.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            return;
        }else {
            helper = new LocationHelper(context, new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {
                   animateDriverLocation(location,googleMap);
                }

                @Override
                public void onStatusChanged(String s, int i, Bundle bundle) {

                }

                @Override
                public void onProviderEnabled(String s) {

                }

                @Override
                public void onProviderDisabled(String s) {

                }
            });
            helper.startRetrievingLocation();
        }
    }

    private void animateDriverLocation(final Location location,GoogleMap googleMap){
        if (location == null)
            return;
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        markerOptions.position(latLng);
        markerOptions.rotation(location.getBearing());
        // The first fix adds the marker from the template; later fixes only update its position
        // and bearing.
        if (myLocationMarker == null) {
            myLocationMarker = googleMap.addMarker(markerOptions);
        } else {
            myLocationMarker.setPosition(latLng);
            myLocationMarker.setRotation(location.getBearing());
        }
        LogUtils.d("lat:" + latLng.latitude + "\n long:" + latLng.longitude);
        // Only the first fix after initViews moves the camera.
        if (!moveCamera)
            return;
        // The current zoom is raised to at least 25 and kept if already higher: at zoom 15 the
        // camera is asked to go to 25.
        float zoom = googleMap.getCameraPosition().zoom;
        if (zoom < 25.0f)
            zoom = 25.0f;
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        moveCamera = false;
    }

    public void animateMarker(final Marker marker, final LatLng toPosition, final float rotation,
                              final boolean hideMarker) {
        // The no-argument Handler binds to the calling thread's looper, so this method must run on
        // the main thread, where marker updates also belong.
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = map.getProjection();
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        // The start position is taken through the projection to a screen point and back, so it is
        // the marker's position as drawn on screen.
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 10000;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each frame blends start and target linearly by elapsed time. At 2500 ms t is
                // 0.25, so lat = 0.25 * target + 0.75 * start.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // Frames repeat until the elapsed time reaches the 10000 ms duration: about 625
                // frames at 16 ms each.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked, matching the single fine-location permission requested
        // in prepairMap. On a grant, tracking is started again and LocationUpdatesService is
        // started with startService.
        if (requestCode ==  MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
           prepairMap(map);
            getActivity().startService(new Intent(getActivity(), LocationUpdatesService.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
        // A new receiver is built on every resume and stored in receiver, so the unregister in
        // onPause targets the one registered here. The two calls must stay paired, because
        // unregisterReceiver throws for a receiver that is not registered.
        receiver = new LocationUpdateBroadCast(new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
               animateDriverLocation(location,map);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        });
        activity.registerReceiver(receiver, new IntentFilter("DRIVER_LOCATION_UPDATE"));
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        activity.unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        // helper is created only when permission was already held in prepairMap, so it can be null
        // here.
        if (helper != null)
            helper.stopRetrievingLocation();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }
    /**
     * Renders a drawable resource at its intrinsic size into an ARGB_8888 bitmap, so a vector icon
     * can be used as a marker image; it supplies the car icon for each driver.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId){
        Drawable vectorDrawable = ContextCompat.getDrawable(context,vectorResId);
        vectorDrawable.setBounds(0,0,vectorDrawable.getIntrinsicWidth(),vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
    /**
     * Gson model for the driver-list reply, whose "data" array holds one ActiveDriver per driver.
     */
    public class AllDrivers {

        @SerializedName("data")
        @Expose
        private List<ActiveDriver> data = new ArrayList<ActiveDriver>();

        public AllDrivers() {
        }

        public List<ActiveDriver> getData() {
            return data;
        }

        public void setData(List<ActiveDriver> data) {
            this.data = data;
        }
    }
}
