/*
 * Gson model pairing a list of LatLong points with a Mesg text.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AutoRefresh {

    /**
     * Starts as an empty list, so when the LatLong key is missing the getter returns an empty list
     * rather than null; a JSON null or setLatLong(null) still leaves it null.
     */
    @SerializedName("LatLong")
    @Expose
    private List<LatLong> latLong = new ArrayList<LatLong>();
    @SerializedName("Mesg")
    @Expose
    private String mesg;

    /**
     * 
     * @return
     *     The latLong
     */
    public List<LatLong> getLatLong() {
        return latLong;
    }

    /**
     * 
     * @param latLong
     *     The LatLong
     */
    public void setLatLong(List<LatLong> latLong) {
        this.latLong = latLong;
    }

    /**
     * 
     * @return
     *     The mesg
     */
    public String getMesg() {
        return mesg;
    }

    /**
     * 
     * @param mesg
     *     The Mesg
     */
    public void setMesg(String mesg) {
        this.mesg = mesg;
    }

}
