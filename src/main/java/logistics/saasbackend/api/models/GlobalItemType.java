/*
 * Wraps a response that returns a list of GlobalDatum records under data, together with a
 * Description and a ResposeCode string.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalItemType {

    /**
     * Stays null when the key is missing, so callers must check it for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<GlobalDatum> data = null;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Held as a string, so it must be compared as text, not as a number.
     */
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;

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

    public List<GlobalDatum> getData() {
        return data;
    }

    public void setData(List<GlobalDatum> data) {
        this.data = data;
    }

}
