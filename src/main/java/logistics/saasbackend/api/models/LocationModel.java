/*
 * One Serializable model serves country, state and city rows alike, so on a given row any field
 * whose key is missing stays null. Only the three names have setters; the IDs and dial fields come
 * only from parsing.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One row of the country, state and city lists.
 */
public class LocationModel implements Serializable {

    /**
     * Keys must match exactly: this one is CountryID without an underscore, while the rest use
     * underscores.
     */
    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("Country_Name")
    @Expose
    private String countryName;
    @SerializedName("State_ID")
    @Expose
    private String stateID;
    @SerializedName("State_Name")
    @Expose
    private String stateName;
    @SerializedName("City_ID")
    @Expose
    private String cityID;
    @SerializedName("City_Name")
    @Expose
    private String cityName;
    /**
     * The dial name and dial code are read-only and are separate keys from Country_Name.
     */
    @SerializedName("Country_DialName")
    @Expose
    private String countryDialName;
    @SerializedName("Country_Dialcode")
    @Expose
    private String countryDialcode;

    public String getCountryID() {
        return countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateID() {
        return stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryDialName() {
        return countryDialName;
    }

    public String getCountryDialcode() {
        return countryDialcode;
    }

}
