/*
 * Describes one order read from JSON, adding order-specific string fields to those inherited from
 * ReceiveData. Every value, including weight, quantity and date, stays the raw string from the
 * payload, so any parsing into numbers or dates is left to callers.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order extends ReceiveData {

    @SerializedName("Conginee")
    @Expose
    private String conginee;
    @SerializedName("Customername")
    @Expose
    private String customername;
    @SerializedName("PickupAddress")
    @Expose
    private String PickupAddress;
    /**
     * Gross weight and quantity are kept as strings, so a value such as "12.5" is neither checked
     * nor converted here, and a missing key leaves null.
     */
    @SerializedName("Grosswt")
    @Expose
    private String grosswt;
    @SerializedName("Qty")
    @Expose
    private String qty;
    @SerializedName("ShipmentType")
    @Expose
    private String ShipmentType;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("OrderID")
    @Expose
    private String orderID;

    public String getIsSpecialCustomer() {
        return IsSpecialCustomer;
    }

    public void setIsSpecialCustomer(String isSpecialCustomer) {
        IsSpecialCustomer = isSpecialCustomer;
    }

    /**
     * Declared after its accessors but mapped like the other fields; the flag is a string, so
     * callers compare text rather than test a boolean.
     */
    @SerializedName("IsSpecialCustomer")
    @Expose
    private String IsSpecialCustomer;

    public String getConginee() {
        return conginee;
    }

    public void setConginee(String conginee) {
        this.conginee = conginee;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getPickupAddress() {
        return PickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.PickupAddress = pickupAddress;
    }

    public String getGrosswt() {
        return grosswt;
    }

    public void setGrosswt(String grosswt) {
        this.grosswt = grosswt;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getShipmentType() {
        return ShipmentType;
    }

    public void setShipmentType(String shipmentType) {
        ShipmentType = shipmentType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }


}
