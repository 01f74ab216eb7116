/*
 * Pairs a numeric WarehouseRackId with its WarehouseRackName, both read by Gson from JSON.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseRackDetail {

    /**
     * Integer rather than int, so a missing id stays null; unboxing that null throws.
     */
    @SerializedName("WarehouseRackId")
    @Expose
    private Integer warehouseRackId;
    @SerializedName("WarehouseRackName")
    @Expose
    private String warehouseRackName;

    public Integer getWarehouseRackId() {
        return warehouseRackId;
    }

    public void setWarehouseRackId(Integer warehouseRackId) {
        this.warehouseRackId = warehouseRackId;
    }

    public String getWarehouseRackName() {
        return warehouseRackName;
    }

    public void setWarehouseRackName(String warehouseRackName) {
        this.warehouseRackName = warehouseRackName;
    }

}
