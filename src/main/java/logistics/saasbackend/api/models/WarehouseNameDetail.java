/*
 * Gson model for one warehouse, an ID and a name from the WarehouseId and WarehouseName keys.
 * There are getters only.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseNameDetail {

    @SerializedName("WarehouseId")
    @Expose
    private String warehouseId;
    @SerializedName("WarehouseName")
    @Expose
    private String warehouseName;

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

}
