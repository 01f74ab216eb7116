/*
 * Wraps a response that lists DeliveryByDestination rows together with a Description and a
 * ResposeCode string, as Gson reads them from JSON. Each field has a plain setter and a
 * with-method that sets the same field and returns this, so a result can be built in one chained
 * expression.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryByDestinationResult {

    /**
     * Null, not empty, when the response has no DeliveryByDestination key, so check it before
     * iterating.
     */
    @SerializedName("DeliveryByDestination")
    @Expose
    private List<DeliveryByDestination> deliveryByDestination = null;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;

    public List<DeliveryByDestination> getDeliveryByDestination() {
        return deliveryByDestination;
    }

    public void setDeliveryByDestination(List<DeliveryByDestination> deliveryByDestination) {
        this.deliveryByDestination = deliveryByDestination;
    }

    /**
     * Example: new DeliveryByDestinationResult().withResposeCode(code).withDescription(text) sets
     * both fields and returns that same object.
     */
    public DeliveryByDestinationResult withDeliveryByDestination(List<DeliveryByDestination> deliveryByDestination) {
        this.deliveryByDestination = deliveryByDestination;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DeliveryByDestinationResult withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public DeliveryByDestinationResult withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }


}
