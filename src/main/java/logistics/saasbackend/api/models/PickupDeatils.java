/*
 * Carries one bill's pickup scan state: the bill number, scanned and total counts as strings, and
 * the bill's items under the databillItem key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickupDeatils {
    @SerializedName("IdBillno")
    @Expose
    private String idBillno;

    public String getIdBillno() {
        return idBillno;
    }

    public void setIdBillno(String idBillno) {
        this.idBillno = idBillno;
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
     * The counts stay strings, such as "2" and "5", and need parsing before any arithmetic.
     */
    @SerializedName("ScanedCount")
    @Expose
    private String scanedCount;
    @SerializedName("TotalCount")
    @Expose
    private String totalCount;
    /**
     * Unlike the Pickupdata list in PickUpDetails, this list starts null, so a payload without
     * databillItem leaves getDatabillItem returning null.
     */
    @SerializedName("databillItem")
    @Expose
    private List<Item> databillItem = null;


    public List<Item> getDatabillItem() {
        return databillItem;
    }

    public void setDatabillItem(List<Item> databillItem) {
        this.databillItem = databillItem;
    }
}
