/*
 * Describes where an item is stored and how much of it is there. It pairs the item's id, name and
 * quantity with an id and a display value for each storage level (warehouse, zone, rack, shelf and
 * location), plus an Idkmeasure value and a list of BillFormItemDetail rows. Gson maps every field
 * from the key in its @SerializedName. Unlike the nested ItemWrRackDet and ItemWrShlvDet classes,
 * it keeps all the levels flat in one object.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Itemlocation {

    /**
     * These fields are public as well as having getters and setters, so reads and writes can
     * bypass the accessors; billFormItemDetail is the one private field.
     */
    @SerializedName("ItemId")
    @Expose
    public String itemId;
    @SerializedName("ItemName")
    @Expose
    public String itemName;
    /**
     * A boxed Integer: an absent quantity reads as null, which differs from a stock of 0, and
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("ItemQuantity")
    @Expose
    public Integer itemQuantity;
    /**
     * Each level is held as an id string and a separate display string, and the two are set
     * independently, so nothing here keeps them consistent.
     */
    @SerializedName("WarehouseLocId")
    @Expose
    public String warehouseLocId;
    @SerializedName("WarehouseLoc")
    @Expose
    public String warehouseLoc;
    /**
     * The JSON key is WarehouseLocName, while the field and its accessors spell it
     * warehouseLocname. Renaming the field does not affect JSON mapping, but the key string must
     * stay as written.
     */
    @SerializedName("WarehouseLocName")
    @Expose
    public String warehouseLocname;
    @SerializedName("WarehouseId")
    @Expose
    public String warehouseId;
    @SerializedName("WarehouseName")
    @Expose
    public String warehouseName;
    @SerializedName("WarehouseRackId")
    @Expose
    public String warehouseRackId;
    @SerializedName("WarehouseRack")
    @Expose
    public String warehouseRack;
    @SerializedName("WarehouseShelveId")
    @Expose
    public String warehouseShelveId;
    @SerializedName("WarehouseShelve")
    @Expose
    public String warehouseShelve;
    @SerializedName("WarehouseZoneId")
    @Expose
    public String warehouseZoneId;
    @SerializedName("WarehouseZone")
    @Expose
    public String warehouseZone;
    /**
     * Kept as a string and passed through unchanged; this class does not interpret it.
     */
    @SerializedName("Idkmeasure")
    @Expose
    public String idkmeasure;
    /**
     * Private and null when the key is absent, so read it through getBillFormItemDetail and check
     * it for null before iterating.
     */
    @SerializedName("BillFormItemDetail")
    @Expose
    private List<BillFormItemDetail> billFormItemDetail = null;

    public String getWarehouseLocname() {
        return warehouseLocname;
    }

    public void setWarehouseLocname(String warehouseLocname) {
        this.warehouseLocname = warehouseLocname;
    }
    public List<BillFormItemDetail> getBillFormItemDetail() {
        return billFormItemDetail;
    }

    public void setBillFormItemDetail(List<BillFormItemDetail> billFormItemDetail) {
        this.billFormItemDetail = billFormItemDetail;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(Integer itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getWarehouseLoc() {
        return warehouseLoc;
    }

    public void setWarehouseLoc(String warehouseLoc) {
        this.warehouseLoc = warehouseLoc;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseRack() {
        return warehouseRack;
    }

    public void setWarehouseRack(String warehouseRack) {
        this.warehouseRack = warehouseRack;
    }

    public String getWarehouseShelve() {
        return warehouseShelve;
    }

    public void setWarehouseShelve(String warehouseShelve) {
        this.warehouseShelve = warehouseShelve;
    }

    public String getWarehouseZone() {
        return warehouseZone;
    }

    public void setWarehouseZone(String warehouseZone) {
        this.warehouseZone = warehouseZone;
    }

    public String getIdkmeasure() {
        return idkmeasure;
    }

    public void setIdkmeasure(String idkmeasure) {
        this.idkmeasure = idkmeasure;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseLocId() {
        return warehouseLocId;
    }

    public void setWarehouseLocId(String warehouseLocId) {
        this.warehouseLocId = warehouseLocId;
    }

    public String getWarehouseRackId() {
        return warehouseRackId;
    }

    public void setWarehouseRackId(String warehouseRackId) {
        this.warehouseRackId = warehouseRackId;
    }

    public String getWarehouseShelveId() {
        return warehouseShelveId;
    }

    public void setWarehouseShelveId(String warehouseShelveId) {
        this.warehouseShelveId = warehouseShelveId;
    }

    public String getWarehouseZoneId() {
        return warehouseZoneId;
    }

    public void setWarehouseZoneId(String warehouseZoneId) {
        this.warehouseZoneId = warehouseZoneId;
    }
}
