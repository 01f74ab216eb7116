/*
 * Holds a response envelope that Gson maps from JSON: a description, a response code kept as a
 * string, and a nested RepackData payload under the "data" key.
 */
package logistics.saasbackend.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Repack {

    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Gson matches this field only to the JSON key spelled exactly "ResposeCode", so the payload
     * key and this annotation must agree.
     */
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    @SerializedName("data")
    @Expose
    private RepackData data;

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

    public RepackData getData() {
        return data;
    }

    public void setData(RepackData data) {
        this.data = data;
    }

}
