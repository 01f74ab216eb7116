/*
 * Extends ItemLocationDet with a zone name, a zone id and a nested ItemWrRackDet list, all read by
 * Gson. Because it is a subclass, an instance fits in a List of ItemLocationDet, such as the one
 * WrData holds.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrhouseZone extends ItemLocationDet{

    @SerializedName("WarehouseZone")
    @Expose
    private String warehouseZone;
    /**
     * Kept as a String, unlike the Integer ids in WarehouseRackDetail and WarehouseShelveDetail.
     */
    @SerializedName("WarehouseZoneId")
    @Expose
    private String warehouseZoneId;
    /**
     * Null when the JSON omits this key, not an empty list.
     */
    @SerializedName("ItemWrRackDet")
    @Expose
    private List<ItemWrRackDet> itemWrRackDet = null;

    public List<ItemWrRackDet> getItemWrRackDet() {
        return itemWrRackDet;
    }

    public void setItemWrRackDet(List<ItemWrRackDet> itemWrRackDet) {
        this.itemWrRackDet = itemWrRackDet;
    }

    public String getWarehouseZone() {
        return warehouseZone;
    }

    public void setWarehouseZone(String warehouseZone) {
        this.warehouseZone = warehouseZone;
    }

    public String getWarehouseZoneId() {
        return warehouseZoneId;
    }

    public void setWarehouseZoneId(String warehouseZoneId) {
        this.warehouseZoneId = warehouseZoneId;
    }

}
