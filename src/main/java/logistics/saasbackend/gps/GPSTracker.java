package logistics.saasbackend.gps;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import logistics.saasbackend.utils.DDAlerts;

/**
 * The device's last known location, read once when created, for the screens that report where a
 * delivery or pickup happened (SignatureActivity, ReceiveBarcodeActivity_New). The newest fix of the
 * enabled GPS and network providers is used; none is known without location permission.
 */
public class GPSTracker {

    private final Activity activity;
    private Location location;

    public GPSTracker(Context context, Activity activity) {
        this.activity = activity;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
    }

    /** True when a location is known. */
    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /** Offers the location settings. */
    public void showSettingsAlert() {
        DDAlerts.showGPSAlert(activity);
    }
}
