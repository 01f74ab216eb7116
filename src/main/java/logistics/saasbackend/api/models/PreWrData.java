/*
 * Groups one order's bill form lines read from JSON, with the scanned and total counts kept as
 * strings. Implements Serializable, and each line is a PreWrBillFormdatum, which is Serializable
 * too.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PreWrData implements Serializable {

    @SerializedName("OrderID")
    @Expose
    private String orderID;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; the field
     * is null when BillFormdata is absent.
     */
    @SerializedName("BillFormdata")
    @Expose
    private ArrayList<PreWrBillFormdatum> billFormdata = null;

    public ArrayList<PreWrBillFormdatum> getBillFormdata() {
        return billFormdata;
    }

    public void setBillFormdata(ArrayList<PreWrBillFormdatum> billFormdata) {
        this.billFormdata = billFormdata;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    /**
     * The counts are strings such as "4" and "9"; parse them before comparing.
     */
    @SerializedName("ScanedCount")
    @Expose
    private String scanedCount;
    @SerializedName("TotalCount")
    @Expose
    private String totalCount;

}
