/*
 * Gson model for one carrier, an ID and a name read from the CarrierID and CarrierName keys, with
 * getters only.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Carrierdatum {

    @SerializedName("CarrierID")
    @Expose
    private String carrierID;
    @SerializedName("CarrierName")
    @Expose
    private String carrierName;

    public String getCarrierID() {
        return carrierID;
    }

    public String getCarrierName() {
        return carrierName;
    }

}
