/*
 * Pairs a LatLong list with a Mesg string, both read by Gson from the keys of the same names.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserLoggedIn {

    /**
     * Starts as an empty list, so the getter returns an empty list rather than null when the JSON
     * lacks this key or the object is made with new.
     */
    @SerializedName("LatLong")
    @Expose
    private List<LatLong> latLong = new ArrayList<LatLong>();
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
