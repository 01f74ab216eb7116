/*
 * Describes one item line of a pre-warehouse bill form: item identity, order and RMA values,
 * warehouse placement as both names and ids, dimensions, grade and scan counts. Gson fills the
 * annotated fields from their JSON keys, while code sets the unannotated ones through setters or
 * public fields. Implements Serializable, so Java object serialization accepts the type.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PreWrBillFormdatum implements Serializable {


    @SerializedName("IdkmeasureItem")
    @Expose
    private String idkmeasureItem;
    @SerializedName("ItemName")
    @Expose
    private String itemName;
    /**
     * Null when the lower-case idkmeasure key is absent.
     */
    @SerializedName("idkmeasure")
    @Expose
    private List<Idkmeasure> idkmeasure = null;


    public String getRma() {
        return rma;
    }

    public void setRma(String rma) {
        this.rma = rma;
    }

    /**
     * Public and unannotated, like several fields below; code can set it directly or through
     * setRma, and a Gson built with excludeFieldsWithoutExposeAnnotation neither reads nor writes
     * it.
     */
    public String rma;

    public String getOrderidw() {
        return orderidw;
    }

    public void setOrderidw(String orderidw) {
        this.orderidw = orderidw;
    }

    public String orderidw;

    public String getWarehouseLocname() {
        return warehouseLocname;
    }

    public void setWarehouseLocname(String warehouseLocname) {
        this.warehouseLocname = warehouseLocname;
    }

    /**
     * Holds the location name; WarehouseLoc further down is a separate key and field, and this
     * class does not keep the two in step.
     */
    @SerializedName("WarehouseLocName")
    @Expose
    public String warehouseLocname;
    @SerializedName("OrderId")
    @Expose
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRmaValue() {
        return rmaValue;
    }

    public void setRmaValue(String rmaValue) {
        this.rmaValue = rmaValue;
    }

    /**
     * Separate from the unannotated rma field; only this field is tied to the RMAValue key by
     * annotation.
     */
    @SerializedName("RMAValue")
    @Expose
    private String rmaValue;
    /**
     * Has no annotation; its getter and setter sit at the end of the class.
     */
    private String grade;

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    @SerializedName("WarehouseName")
    @Expose
    public String warehouseName;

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

    @SerializedName("WarehouseRack")
    @Expose
    public String warehouseRack;
    @SerializedName("WarehouseShelve")
    @Expose
    public String warehouseShelve;
    @SerializedName("WarehouseZone")
    @Expose
    public String warehouseZone;


    /**
     * Each name field above (WarehouseName, WarehouseRack, WarehouseShelve, WarehouseZone,
     * WarehouseLoc) has a matching id key here; the class stores both sides independently and
     * never checks that they agree.
     */
    @SerializedName("WarehouseId")
    @Expose
    private String warehouseId;
    @SerializedName("WarehouseLocId")
    @Expose
    private String warehouseLocId;
    @SerializedName("WarehouseRackId")
    @Expose
    private String warehouseRackId;
    @SerializedName("WarehouseShelveId")
    @Expose
    private String warehouseShelveId;
    @SerializedName("WarehouseZoneId")
    @Expose
    private String warehouseZoneId;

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

    @SerializedName("WarehouseLoc")
    @Expose
    public String warehouseLoc;

    public String getWarehouseLoc() {
        return warehouseLoc;
    }

    public void setWarehouseLoc(String warehouseLoc) {
        this.warehouseLoc = warehouseLoc;
    }

    /**
     * The getter follows directly, but the setter appears further down; a count that is never set
     * reads as 0.
     */
    private int scanCount;
    public String model;

    public int getScanCount() {
        return scanCount;
    }
    /**
     * The dimensions are unannotated public strings; the length is reached through getGetlenthtv
     * and setGetlenthtv because the field itself is named getlenthtv.
     */
    public String height;
    public  String width;
    public  String getlenthtv;

    public String getGetlenthtv() {
        return getlenthtv;
    }

    public void setGetlenthtv(String getlenthtv) {
        this.getlenthtv = getlenthtv;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getGrossweight() {
        return grossweight;
    }

    public void setGrossweight(String grossweight) {
        this.grossweight = grossweight;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Like the dimensions, the weight is an unannotated public string.
     */
    public String grossweight;



    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Primitive int, so a total that is never set reads as 0, and scanCount 3 then shows as 3 of
     * 0.
     */
    private  int totalCount;
    public String getGrade() {
        return grade;
    }

    public String getIdkmeasureItem() {
        return idkmeasureItem;
    }

    public void setIdkmeasureItem(String idkmeasureItem) {
        this.idkmeasureItem = idkmeasureItem;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<Idkmeasure> getIdkmeasure() {
        return idkmeasure;
    }

    public void setIdkmeasure(List<Idkmeasure> idkmeasure) {
        this.idkmeasure = idkmeasure;
    }


    /**
     * Sets the unannotated grade field declared near the top of the class.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

}
