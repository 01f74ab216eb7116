/*
 * Extends ItemWrShlvDet with a location name and a location id, both read by Gson as strings.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Wrhouseloc extends ItemWrShlvDet {

    @SerializedName("WarehouseLoc")
    @Expose
    private String warehouseLoc;
    /**
     * The id stays a String as sent, so any numeric use needs parsing by the caller.
     */
    @SerializedName("WarehouseLocId")
    @Expose
    private String warehouseLocId;

    public String getWarehouseLoc() {
        return warehouseLoc;
    }

    public void setWarehouseLoc(String warehouseLoc) {
        this.warehouseLoc = warehouseLoc;
    }

    public String getWarehouseLocId() {
        return warehouseLocId;
    }

    public void setWarehouseLocId(String warehouseLocId) {
        this.warehouseLocId = warehouseLocId;
    }

}
