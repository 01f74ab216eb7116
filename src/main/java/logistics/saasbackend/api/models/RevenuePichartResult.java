/*
 * Wraps a response with a description, a ResposeCode string and a list of RevenuePichart entries,
 * each mapped by Gson from its SerializedName key. Every field has a plain setter and a
 * with-variant. The with-variant sets the same field and returns this, so calls can be chained
 * when a result is built by hand.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RevenuePichartResult {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * Starts null, so a response without this key yields null from the getter, not an empty list;
     * check it before iterating.
     */
    @SerializedName("RevenuePichart")
    @Expose
    private List<RevenuePichart> revenuePichart = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RevenuePichartResult withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getResposeCode() {
        return resposeCode;
    }

    public void setResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
    }

    public RevenuePichartResult withResposeCode(String resposeCode) {
        this.resposeCode = resposeCode;
        return this;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<RevenuePichart> getRevenuePichart() {
        return revenuePichart;
    }

    public void setRevenuePichart(List<RevenuePichart> revenuePichart) {
        this.revenuePichart = revenuePichart;
    }

    public RevenuePichartResult withRevenuePichart(List<RevenuePichart> revenuePichart) {
        this.revenuePichart = revenuePichart;
        return this;
    }

}
