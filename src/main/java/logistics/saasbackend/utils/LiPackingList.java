/*
 * Gson model holding a single packing list id, read as a string from the packing_list_id JSON key.
 */
package logistics.saasbackend.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiPackingList {

    @SerializedName("packing_list_id")
    @Expose
    private String packingListId;

    public String getPackingListId() {
        return packingListId;
    }

    public void setPackingListId(String packingListId) {
        this.packingListId = packingListId;
    }

}
