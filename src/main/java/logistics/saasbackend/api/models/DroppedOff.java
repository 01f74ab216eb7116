/*
 * Holds a message and a list of LatLong points, read from the Mesg and LatLong JSON keys.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DroppedOff {

    @SerializedName("Mesg")
    @Expose
    private String mesg;
    /**
     * Starts as an empty list, so when Gson builds the object through the implicit no-arg
     * constructor and the key is absent, the list stays empty rather than null.
     */
    @SerializedName("LatLong")
    @Expose
    private List<LatLong> latLong = new ArrayList<LatLong>();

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
