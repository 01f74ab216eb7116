/*
 * Country id and name, filled by Gson and passed between Android components as a Parcelable. The
 * parcel constructor reads the two strings in the same order that writeToParcel writes them. Any
 * added field must be written and read at the same position in both methods.
 */
package logistics.saasbackend.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDatum implements Parcelable {

    @SerializedName("CountryID")
    @Expose
    private String countryID;
    @SerializedName("Country_Name")
    @Expose
    private String countryName;

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Protected and called from CREATOR. Because there is no no-argument constructor, Gson creates
     * instances without running any constructor, so fields missing from the JSON stay null.
     */
    protected CountryDatum(Parcel in) {
        countryID = in.readString();
        countryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryID);
        dest.writeString(countryName);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up a public static final field named exactly CREATOR to rebuild instances.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CountryDatum> CREATOR = new Creator<CountryDatum>() {
        @Override
        public CountryDatum createFromParcel(Parcel in) {
            return new CountryDatum(in);
        }

        @Override
        public CountryDatum[] newArray(int size) {
            return new CountryDatum[size];
        }
    };
}
