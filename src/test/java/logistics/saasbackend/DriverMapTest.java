/*
 * Builds a GoogleMap over java.lang.reflect.Proxy implementations of the Maps interfaces, passes
 * it to FragmentDriverMap's onMapReady and reads what the fragment drew from the drawn list. fake
 * records addMarker and animateCamera calls as strings and answers every other call with zero,
 * false, null, wrapped arguments or another proxy, so calls on the map and its helpers do not
 * throw. map must run before the fragment uses BitmapDescriptorFactory or CameraUpdateFactory,
 * because it installs proxies into both. The tests then feed a device location through
 * Robolectric's LocationManager and check the camera move, listener removal on back and the
 * service started after a permission grant.
 */
package logistics.saasbackend;

import static logistics.saasbackend.PickingTest.idle;
import static logistics.saasbackend.StartTest.FINE;
import static logistics.saasbackend.StartTest.answerPermissions;
import static logistics.saasbackend.StartTest.grant;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logistics.saasbackend.service.LocationUpdatesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The driver map (B3) as the dashboard's FAB shows it. Under Robolectric there are no Google Play services, so
 * the MapView never calls onMapReady: the test hands the fragment a GoogleMap whose delegate (the part that
 * would draw) records the markers and camera moves it is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverMapTest extends BackendHarness {

    /**
     * JUnit creates a new instance per test, so the list starts empty in each.
     */
    private final List<String> drawn = new ArrayList<>();

    @Before
    public void picasso() {
        // Picasso's provider must exist before the dashboard is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** An implementation of a Maps API interface that records marker and camera calls and answers the rest plainly. */
    private Object fake(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            // equals compares identity; other Object methods answer 0.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? self == args[0] : 0;
            if (method.getName().equals("addMarker")) {
                MarkerOptions marker = (MarkerOptions) args[0];
                drawn.add("marker " + marker.getTitle() + " " + marker.getPosition());
            }
            if (method.getName().equals("animateCamera")) {
                // The update's wrapper holds the arguments of the factory call that made it, so a
                // move to 40.6, -74.1 at zoom 25 prints as "[lat/lng: (40.6,-74.1), 25.0]".
                drawn.add("camera " + Arrays.toString((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
            }
            Class<?> result = method.getReturnType();
            // Wrapping the call's own arguments is how a camera update from the proxied factory
            // carries its position and zoom to animateCamera.
            if (result == IObjectWrapper.class) return ObjectWrapper.wrap(args);
            // A CameraPosition at 0,0 and zoom 10 is answered instead of null.
            if (result == CameraPosition.class) return CameraPosition.fromLatLngZoom(new LatLng(0, 0), 10);
            // Interface results become further proxies, so objects wrapped around a returned
            // delegate keep working and recording into drawn.
            if (result.isInterface()) return fake(result);
            // Other primitives answer 0, other classes null.
            return result == boolean.class ? false : result.isPrimitive() ? 0 : null;
        });
    }

    private GoogleMap map() throws Exception {
        for (Class<?> factory : new Class<?>[]{BitmapDescriptorFactory.class, CameraUpdateFactory.class}) {
            for (Method m : factory.getMethods()) {  // what MapsInitializer hands the factories from Play services
                // Picks each static zza taking one interface and passes it a proxy of that
                // interface, so the factories build descriptors and updates without throwing.
                if (m.getName().equals("zza") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInterface()) {
                    m.invoke(null, fake(m.getParameterTypes()[0]));
                }
            }
        }
        // Every call the fragment makes on the map reaches fake's handler through this delegate.
        return new GoogleMap((IGoogleMapDelegate) fake(IGoogleMapDelegate.class));
    }

    private FragmentDriverMap showMap() {
        MainActivity main = DashboardTest.open(MainActivity.class, "admin");
        // Opens the FAB menu so the person FAB, which shows the map fragment in
        // content_layout_driver, can be clicked.
        main.findViewById(R.id.add_fab).performClick();
        main.findViewById(R.id.add_person_fab).performClick();
        idle();
        return (FragmentDriverMap) main.getSupportFragmentManager().findFragmentById(R.id.content_layout_driver);
    }

    @Test
    public void mapShowsTheDriversOfTodayAndFollowsTheDevice() throws Exception {
        grant(FINE);
        FragmentDriverMap fragment = showMap();
        fragment.onMapReady(map());
        // Markers appear only after the driver positions request answers.
        waitFor(() -> !drawn.isEmpty());
        // C100's one driver at its latest position of today (not yesterday's; C200's admin is no driver)
        assertEquals("[marker Dan Driver lat/lng: (40.7128,-74.006)]", drawn.toString());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.6);
        here.setLongitude(-74.1);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix reaches the fragment's registered listener; the last camera entry shows the move
        // to it at zoom 25.
        shadowOf(locations).simulateLocation(here);
        idle();
        assertEquals("camera [lat/lng: (40.6,-74.1), 25.0]", drawn.get(drawn.size() - 1));

        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();  // back to the dashboard
        idle();
        // An empty list shows that leaving the map unregistered its location listener.
        assertEquals(List.of(), shadowOf(locations).getLocationUpdateListeners());
    }

    @Test
    public void locationGrantedOnTheMapStartsTracking() throws Exception {
        FragmentDriverMap fragment = showMap();
        fragment.onMapReady(map());
        // No grant is made beforehand; answering the permission request with FINE after onMapReady
        // starts LocationUpdatesService.
        answerPermissions(fragment.getActivity(), FINE);
        assertEquals(LocationUpdatesService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
