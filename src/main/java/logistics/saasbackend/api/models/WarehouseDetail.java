/*
 * Describes one warehouse placement as Gson reads it: an IdkMeasure number plus five strings for
 * location, name, rack, shelve and zone. Each field is exposed through a plain getter and setter,
 * with no validation.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarehouseDetail {

    /**
     * A primitive int, unlike the boxed ids elsewhere. A missing IdkMeasure therefore reads as 0
     * and cannot be told apart from a real 0.
     */
    @SerializedName("IdkMeasure")
    @Expose
    private int idkMeasure;
    /**
     * Location, rack, shelve and zone are held here as free-text strings. This differs from
     * WarehouseRackDetail and WarehouseShelveDetail, which pair an Integer id with a name.
     */
    @SerializedName("WarehouseLoc")
    @Expose
    private String warehouseLoc;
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

    public int getIdkMeasure() {
        return idkMeasure;
    }

    public void setIdkMeasure(int idkMeasure) {
        this.idkMeasure = idkMeasure;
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

}
