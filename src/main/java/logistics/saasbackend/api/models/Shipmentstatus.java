/*
 * Maps one shipment-status row that Gson reads from JSON: an IdAgecy string, a status label and
 * the count of items with that status. It is the element type of the list in ShipmentstatusResult.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shipmentstatus {

    @SerializedName("IdAgecy")
    @Expose
    private String idAgecy;
    /**
     * Integer rather than int, so a missing count reads as null; unboxing that null into an int
     * throws a NullPointerException.
     */
    @SerializedName("Item_Status_Count")
    @Expose
    private Integer itemStatusCount;
    @SerializedName("Item_Status")
    @Expose
    private String itemStatus;

    public String getIdAgecy() {
        return idAgecy;
    }

    public void setIdAgecy(String idAgecy) {
        this.idAgecy = idAgecy;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public Integer getItemStatusCount() {
        return itemStatusCount;
    }

    public void setItemStatusCount(Integer itemStatusCount) {
        this.itemStatusCount = itemStatusCount;
    }

}
