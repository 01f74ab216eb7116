/*
 * Serializable model holding one order ID from the OrderId key, so Java serialization can carry it
 * between components.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Idkmeasure implements Serializable {

    @SerializedName("OrderId")
    @Expose
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

}
