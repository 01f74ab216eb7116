/*
 * Holds three location lists for countries, states and cities, each made of LocationModel entries
 * filled by Gson. It implements Serializable so Java serialization can write the whole object.
 * Writing it throws NotSerializableException unless LocationModel is Serializable too.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryData implements Serializable {
    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's data.
     */
    public ArrayList<LocationModel> getCityData() {
        return cityData;
    }

    public void setCityData(ArrayList<LocationModel> cityData) {
        this.cityData = cityData;
    }

    public ArrayList<LocationModel> getStateData() {
        return stateData;
    }

    public void setStateData(ArrayList<LocationModel> stateData) {
        this.stateData = stateData;
    }

    public ArrayList<LocationModel> getCountryData() {
        return countryData;
    }

    public void setCountryData(ArrayList<LocationModel> countryData) {
        this.countryData = countryData;
    }

    /**
     * Declared as ArrayList rather than List, so Gson creates ArrayList instances for it. The
     * field is null when its key is absent.
     */
    @SerializedName("StateData")
    @Expose
    private ArrayList<LocationModel> stateData = null;

    @SerializedName("CountryData")
    @Expose
    private ArrayList<LocationModel> countryData = null;

    @SerializedName("CityData")
    @Expose
    private ArrayList<LocationModel> cityData = null;
}
