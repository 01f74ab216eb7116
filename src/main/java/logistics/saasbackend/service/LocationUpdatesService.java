/*
 * Runs as a foreground location service. onStartCommand posts the ongoing notification, then asks
 * the fused provider for high-accuracy fixes on the main looper once a location permission is
 * held. Each fix goes through locationCallback to onNewLocation, which broadcasts it within the
 * app and sends it by GET to the backend. The requestingUpdates flag keeps repeated starts from
 * registering the callback twice, and both stopTracking and onDestroy remove it.
 */
package logistics.saasbackend.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import java.util.Map;

import logistics.saasbackend.R;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.UrlConstants;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.utils.SharedPrefUtils;

/**
 * Tracks the driver's location in the foreground (started by DriverDashBoardActivity, and by
 * FragmentDriverMap once location is granted). Each fix is reported to the backend as a GetDriverLatLog
 * record (Message "AutoRefresh") and broadcast to the app's screens as "DRIVER_LOCATION_UPDATE"
 * (LocationUpdateBroadCast). A start with EXTRA_STARTED_FROM_NOTIFICATION true (logout) ends it.
 */
public class LocationUpdatesService extends Service {

    /**
     * Senders must put this exact key with the value true to stop the service.
     */
    public static final String EXTRA_STARTED_FROM_NOTIFICATION =
            "com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_notification";
    /**
     * Receivers register for this action, and LocationUpdateBroadCast reads the fix from
     * EXTRA_LOCATION.
     */
    public static final String ACTION_BROADCAST = "DRIVER_LOCATION_UPDATE";
    public static final String EXTRA_LOCATION = "location";

    private static final String CHANNEL_ID = "location_updates";
    private static final int NOTIFICATION_ID = 245;
    /**
     * The requested gap between fixes: 30000 ms, or 30 seconds.
     */
    private static final long UPDATE_INTERVAL_MS = 30000;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * True while locationCallback is registered, so a second start adds no second registration.
     */
    private boolean requestingUpdates;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(@NonNull LocationResult locationResult) {
            // Only the newest fix of a batch is used, and earlier ones in the same result are
            // dropped.
            onNewLocation(locationResult.getLastLocation());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stop request ends here, before the notification is posted.
        if (intent != null && intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false)) {
            stopTracking();
            return START_NOT_STICKY;
        }
        // From Android Q, a location foreground service must state its type; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification());
        }
        // Without either permission, the service still runs in the foreground but gets no fixes.
        // Because the flag stays false, a later start checks again.
        if (!requestingUpdates && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build();
            // On the main looper, callbacks, and so the broadcast and the request enqueue, run on
            // the main thread.
            fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
            requestingUpdates = true;
        }
        // If the service is killed, the system may recreate it with a null intent, which the null
        // check above allows.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only: binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removed here as well, because the service may be destroyed without going through
        // stopTracking.
        fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    private void stopTracking() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
        requestingUpdates = false;
        // true removes the notification as the service leaves the foreground.
        stopForeground(true);
        stopSelf();
    }

    private void onNewLocation(Location location) {
        Intent broadcast = new Intent(ACTION_BROADCAST);
        // setPackage limits delivery to this app's own receivers.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra(EXTRA_LOCATION, location);
        sendBroadcast(broadcast);
        report(location);
    }

    // GetDriverLatLog with the parameters the screens send for a delivery or pickup; the reply is not read
    private void report(Location location) {
        PostData postData = new PostData("", this);
        postData.put("deviceToken", SharedPrefUtils.getDeviceToken(this));
        postData.put("Latitude", String.valueOf(location.getLatitude()));
        postData.put("EmpID", SharedPrefUtils.getString(this, "CustId", ""));
        postData.put("Key", "123456");
        postData.put("RecordType", "newrecord");
        postData.put("TransactionId", "");
        postData.put("DeviceType", "Android");
        postData.put("Message", "AutoRefresh");
        postData.put("Longitude", String.valueOf(location.getLongitude()));
        StringBuilder url = new StringBuilder(UrlConstants.UPDATE_LOCATION);
        // Each entry adds key=value&, and the trailing '&' is then dropped.
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            url.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        url.deleteCharAt(url.length() - 1);
        // The request goes onto the shared Volley queue. With null listeners, neither success nor
        // error is handled.
        VolleyRequestQueue.getInstance(this).addToRequestQueue(new StringRequest(Request.Method.GET, url.toString(), null, null));
    }

    private Notification notification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating an existing channel again does nothing, so calling this on every start is
            // harmless. IMPORTANCE_LOW shows the notification without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.location_tracking), NotificationManager.IMPORTANCE_LOW));
        }
        // setOngoing keeps the user from swiping the notification away while tracking runs.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.location_tracking))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setOngoing(true)
                .build();
    }
}
