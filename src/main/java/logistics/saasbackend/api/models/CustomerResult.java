/*
 * Gson model for a customer response: a code bound to the key ResposeCode exactly as written, and
 * a Customer list that stays null when that key is absent.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CustomerResult {

    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    @SerializedName("Customer")
    @Expose
    private List<Customer> customer = null;

    public String getResposeCode() {
        return resposeCode;
    }

    public List<Customer> getCustomer() {
        return customer;
    }

}
