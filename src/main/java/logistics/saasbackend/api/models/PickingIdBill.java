/*
 * Extends Datainh with one picked bill's id, its warehouse placement names, scan progress and
 * per-warehouse details. Gson fills each annotated field from its JSON key, and the getters and
 * setters only read and replace the values.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickingIdBill extends Datainh {
    public String getWarehouseLoc() {
        return WarehouseLoc;
    }

    public void setWarehouseLoc(String warehouseLoc) {
        WarehouseLoc = warehouseLoc;
    }

    @SerializedName("WarehouseLoc")
    @Expose
    private String WarehouseLoc;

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

    @SerializedName("WarehouseName")
    @Expose
    private String warehouseName; @SerializedName("IdBill")

    @Expose
    private String idBill;
    @SerializedName("WarehouseRack")
    @Expose
    private String warehouseRack;
    @SerializedName("WarehouseShelve")
    @Expose
    private String warehouseShelve;
    @SerializedName("WarehouseZone")
    @Expose
    private String warehouseZone;
    /**
     * Primitive int, so a missing ScanedCount reads as 0.
     */
    @SerializedName("ScanedCount")
    @Expose
    private int scanedCount;
    /**
     * Boxed Integer, so a missing TotalCount stays null, and assigning getTotalCount() to an int
     * then throws NullPointerException; for example, ScanedCount 4 with no TotalCount gives 4 and
     * null.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;

    public List<WarehouseDetail> getWarehouseDetails() {
        return warehouseDetails;
    }

    public void setWarehouseDetails(List<WarehouseDetail> warehouseDetails) {
        this.warehouseDetails = warehouseDetails;
    }

    /**
     * This key is lower-camel warehouseDetails, unlike the capitalised keys above; the list is
     * null when the key is absent.
     */
    @SerializedName("warehouseDetails")
    @Expose
    private  List<WarehouseDetail> warehouseDetails = null;

    public String getIdBill() {
        return idBill;
    }

    public void setIdBill(String idBill) {
        this.idBill = idBill;
    }

    public int getScanedCount() {
        return scanedCount;
    }

    public void setScanedCount(int scanedCount) {
        this.scanedCount = scanedCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
