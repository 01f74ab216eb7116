/*
 * Gson model for one driver: an ID and a name read from the DriverID and DriverName keys. No
 * setters, so only reflection fills the fields.
 */
package logistics.saasbackend.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Driverdatum {

    @SerializedName("DriverID")
    @Expose
    private String driverID;
    @SerializedName("DriverName")
    @Expose
    private String driverName;

    public String getDriverID() {
        return driverID;
    }

    public String getDriverName() {
        return driverName;
    }

}
