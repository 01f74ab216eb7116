/*
 * Holds one delivery count for one destination, read from the JSON keys DeliveryCount and
 * desc_cntry.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryByDestination {

    /**
     * A boxed Integer, so a missing count reads as null rather than 0, and unboxing it into an int
     * then throws NullPointerException.
     */
    @SerializedName("DeliveryCount")
    @Expose
    private Integer deliveryCount;
    @SerializedName("desc_cntry")
    @Expose
    private String descCntry;

    public Integer getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(Integer deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public String getDescCntry() {
        return descCntry;
    }

    public void setDescCntry(String descCntry) {
        this.descCntry = descCntry;
    }

}
