/*
 * Gson model for an item's warehouse location: the warehouse ID and name plus its zone list. Only
 * the name has a setter, so callers can relabel a row after parsing. The zone list stays null when
 * WrhouseZonelist is absent.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ItemLocationDet {

    @SerializedName("WarehouseId")
    @Expose
    private String warehouseId;
    @SerializedName("WarehouseName")
    @Expose
    private String warehouseName;
    @SerializedName("WrhouseZonelist")
    @Expose
    private List<WrhouseZone> wrhouseZonelist = null;

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<WrhouseZone> getWrhouseZonelist() {
        return wrhouseZonelist;
    }

}
