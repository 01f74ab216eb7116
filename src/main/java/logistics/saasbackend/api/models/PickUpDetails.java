/*
 * Carries one order's pickup scan state: the order id, its items, and scanned and total counts as
 * raw strings from the JSON.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PickUpDetails {

    @SerializedName("OrderID")
    @Expose
    private String orderID;
    /**
     * Initialised to an empty list, so when the Pickupdata key is missing from the JSON, the
     * getter returns an empty list rather than null.
     */
    @SerializedName("Pickupdata")
    @Expose
    private List<Item> pickupdata = new ArrayList<>();

    /**
     * Both counts arrive as strings such as "3" and "10"; parse them before comparing or doing
     * arithmetic.
     */
    @SerializedName("ScanedCount")
    @Expose
    private String scanedCount;
    @SerializedName("TotalCount")
    @Expose
    private String totalCount;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public List<Item> getPickupdata() {
        return pickupdata;
    }

    public void setPickupdata(List<Item> pickupdata) {
        this.pickupdata = pickupdata;
    }

    public String getScanedCount() {
        return scanedCount;
    }

    public void setScanedCount(String scanedCount) {
        this.scanedCount = scanedCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

}
