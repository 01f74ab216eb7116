/*
 * Response envelope whose "data" key holds a JSON array, parsed into a list of CompanyDatum next
 * to a description and a response code. The fields are declared below their accessors, but Gson
 * binds by field and annotation, not by declaration order.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyExample {
    @SerializedName("Description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public List<CompanyDatum> getData() {
        return data;
    }

    public void setData(List<CompanyDatum> data) {
        this.data = data;
    }

    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * Null when the response has no "data" key; an empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<CompanyDatum> data = null;

}
