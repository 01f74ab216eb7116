/*
 * Pairs a LatLong list with a Mesg string, both read by Gson from the keys of the same names.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StartingPoint {

    /**
     * Starts as an empty list, so an instance built with new, or from JSON that lacks this key,
     * returns an empty list rather than null.
     */
    @SerializedName("LatLong")
    @Expose
    private List<LatLong> latLong = new ArrayList<>();
    @SerializedName("Mesg")
    @Expose
    private String mesg;

    public List<LatLong> getLatLong() {
        return latLong;
    }

    public void setLatLong(List<LatLong> latLong) {
        this.latLong = latLong;
    }

    public String getMesg() {
        return mesg;
    }

    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

}
