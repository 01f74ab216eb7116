/*
 * Holds the list of ItemLocationDet that Gson reads from the ItemLocationDet key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrData {

    /**
     * Null until set or filled from JSON, so callers must check before iterating.
     */
    @SerializedName("ItemLocationDet")
    @Expose
    private List<ItemLocationDet> itemLocationDet = null;

    public List<ItemLocationDet> getItemLocationDet() {
        return itemLocationDet;
    }

    public void setItemLocationDet(List<ItemLocationDet> itemLocationDet) {
        this.itemLocationDet = itemLocationDet;
    }

}
