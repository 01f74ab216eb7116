/*
 * Gson model for one warehouse zone, an ID and a name from the WarehouseZoneId and
 * WarehouseZoneName keys. There are getters only.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseZoneDetail {

    @SerializedName("WarehouseZoneId")
    @Expose
    private String warehouseZoneId;
    @SerializedName("WarehouseZoneName")
    @Expose
    private String warehouseZoneName;

    public String getWarehouseZoneId() {
        return warehouseZoneId;
    }

    public String getWarehouseZoneName() {
        return warehouseZoneName;
    }

}
