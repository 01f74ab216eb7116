package logistics.saasbackend.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;

/**
 * Hands the driver's position that LocationUpdatesService broadcasts ("DRIVER_LOCATION_UPDATE") to a
 * screen's listener. Registered and unregistered by the screen (FragmentDriverMap).
 */
public class LocationUpdateBroadCast extends BroadcastReceiver {

    private final LocationListener listener;

    public LocationUpdateBroadCast(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);
        listener.onLocationChanged(location);
    }
}
