/*
 * Gson-mapped model for one warehouse booking item. It adds scan counts, a bill id, a list of
 * warehouse details and location fields (location, name, rack, shelf, zone) to what
 * BookingInHouseItem already holds. Each field is bound to a JSON key by @SerializedName, so a
 * Java field can be renamed freely, but changing the annotation string breaks parsing. The
 * accessors only read and write their fields.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingWareHouseItem extends BookingInHouseItem{
    /**
     * Primitive int, so a response without this key leaves the value at 0 rather than null;
     * totalCount below behaves the same way.
     */
    @SerializedName("ScanedCount")
    @Expose
    private int scanedCount;

    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    /**
     * The JSON key is the singular "IdBill", and the accessors getIdBill and setIdBill at the end
     * of the class read and write this field.
     */
    @SerializedName("IdBill")
    @Expose
    private String idBills;

    public List<WarehouseDetail> getWarehouseDetails() {
        return warehouseDetails;
    }

    public void setWarehouseDetails(List<WarehouseDetail> warehouseDetails) {
        this.warehouseDetails = warehouseDetails;
    }

    /**
     * Stays null, not an empty list, when the response has no "warehouseDetails" key, so code that
     * iterates it needs a null check.
     */
    @SerializedName("warehouseDetails")
    @Expose
    private List<WarehouseDetail> warehouseDetails = null;

    public int getScanedCount() {
        return scanedCount;
    }

    public void setScanedCount(int scanedCount) {
        this.scanedCount = scanedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The field name starts with a capital letter, so the setter can assign it without "this.",
     * because its parameter name differs in case.
     */
    @SerializedName("WarehouseLoc")
    @Expose
    private String WarehouseLoc;
    @SerializedName("WarehouseName")
    @Expose
    private String warehouseName;
    @SerializedName("WarehouseRack")
    @Expose
    private String warehouseRack;
    @SerializedName("WarehouseShelve")
    @Expose
    private String warehouseShelve;
    @SerializedName("WarehouseZone")
    @Expose
    private String warehouseZone;

    public String getWarehouseLoc() {
        return WarehouseLoc;
    }

    public void setWarehouseLoc(String warehouseLoc) {
        WarehouseLoc = warehouseLoc;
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

    public String getIdBill() {
        return idBills;
    }

    public void setIdBill(String idBills) {
        this.idBills = idBills;
    }
}
