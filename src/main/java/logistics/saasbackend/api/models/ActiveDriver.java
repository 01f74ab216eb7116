/*
 * Gson model for one active driver: latitude and longitude as doubles plus a name, readable only
 * through getters. A coordinate whose key is absent stays 0.0.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveDriver {

    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;
    @SerializedName("DriverName")
    @Expose
    private String driverName;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDriverName() {
        return driverName;
    }

}
