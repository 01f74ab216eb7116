/*
 * Pairs a numeric WarehouseShelveId with its WarehouseShelveName, both read by Gson from JSON.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseShelveDetail {

    /**
     * Integer rather than int, so a missing id stays null instead of 0; unboxing that null throws.
     */
    @SerializedName("WarehouseShelveId")
    @Expose
    private Integer warehouseShelveId;
    @SerializedName("WarehouseShelveName")
    @Expose
    private String warehouseShelveName;

    public Integer getWarehouseShelveId() {
        return warehouseShelveId;
    }

    public void setWarehouseShelveId(Integer warehouseShelveId) {
        this.warehouseShelveId = warehouseShelveId;
    }

    public String getWarehouseShelveName() {
        return warehouseShelveName;
    }

    public void setWarehouseShelveName(String warehouseShelveName) {
        this.warehouseShelveName = warehouseShelveName;
    }

}
