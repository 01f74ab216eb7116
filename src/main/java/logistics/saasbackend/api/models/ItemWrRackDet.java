/*
 * Describes one warehouse rack, its id and its shelves as Gson reads them, adding these to the
 * zone data of WrhouseZone. Each ItemWrShlvDet in the list is itself a subclass of this class, so
 * a shelf also carries the rack and zone fields.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemWrRackDet extends WrhouseZone {

    @SerializedName("WarehouseRack")
    @Expose
    private String warehouseRack;
    @SerializedName("WarehouseRackId")
    @Expose
    private String warehouseRackId;
    /**
     * Null when the key is absent, so check it before iterating.
     */
    @SerializedName("ItemWrShlvDet")
    @Expose
    private List<ItemWrShlvDet> itemWrShlvDet = null;

    public List<ItemWrShlvDet> getItemWrShlvDet() {
        return itemWrShlvDet;
    }

    public void setItemWrShlvDet(List<ItemWrShlvDet> itemWrShlvDet) {
        this.itemWrShlvDet = itemWrShlvDet;
    }

    public String getWarehouseRack() {
        return warehouseRack;
    }

    public void setWarehouseRack(String warehouseRack) {
        this.warehouseRack = warehouseRack;
    }

    public String getWarehouseRackId() {
        return warehouseRackId;
    }

    public void setWarehouseRackId(String warehouseRackId) {
        this.warehouseRackId = warehouseRackId;
    }

}
