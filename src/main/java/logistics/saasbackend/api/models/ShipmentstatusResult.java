/*
 * Wraps a response with a description, a ResposeCode string and a list of Shipmentstatus rows,
 * each filled by Gson from its SerializedName key. Each field also has a with-variant of its
 * setter that returns this, so a result can be built in one chained expression.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShipmentstatusResult {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * Left null when the JSON has no Shipmentstatus key, so callers get null rather than an empty
     * list.
     */
    @SerializedName("Shipmentstatus")
    @Expose
    private List<Shipmentstatus> shipmentstatus = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ShipmentstatusResult withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public ShipmentstatusResult withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

    /**
     * Hands out the stored list itself; edits the caller makes to it change this object.
     */
    public List<Shipmentstatus> getShipmentstatus() {
        return shipmentstatus;
    }

    public void setShipmentstatus(List<Shipmentstatus> shipmentstatus) {
        this.shipmentstatus = shipmentstatus;
    }

    public ShipmentstatusResult withShipmentstatus(List<Shipmentstatus> shipmentstatus) {
        this.shipmentstatus = shipmentstatus;
        return this;
    }

}
