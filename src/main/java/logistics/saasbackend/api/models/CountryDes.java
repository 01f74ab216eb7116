/*
 * Response envelope holding a description, a response code and a "data" object parsed as
 * CountryData with its country, state and city lists.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDes {

    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ResposeCode")
    @Expose
    private String resposeCode;
    /**
     * Null when the key is absent, so chained calls such as getData().getCountryData() throw
     * NullPointerException in that case.
     */
    @SerializedName("data")
    @Expose
    private CountryData data;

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

    public CountryData getData() {
        return data;
    }

    public void setData(CountryData data) {
        this.data = data;
    }


}
