/*
 * Wraps the BillBrnchLocation array of a response as a list of BillBrnchLocation objects; the list
 * stays null when the key is absent, so callers should check it before iterating.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resdata {

    @SerializedName("BillBrnchLocation")
    @Expose
    private List<BillBrnchLocation> billBrnchLocation = null;

    public List<BillBrnchLocation> getBillBrnchLocation() {
        return billBrnchLocation;
    }

    public void setBillBrnchLocation(List<BillBrnchLocation> billBrnchLocation) {
        this.billBrnchLocation = billBrnchLocation;
    }

}
