/*
 * Holds one state's id and name, which Gson reads from State_ID and State_Name. They are parcelled
 * as two strings in a fixed order.
 */
package logistics.saasbackend.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateDatum implements Parcelable{

    @SerializedName("State_ID")
    @Expose
    private String stateID;
    @SerializedName("State_Name")
    @Expose
    private String stateName;

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }



    /**
     * Reads stateID and then stateName, the same order writeToParcel writes them. Swapping the
     * order on either side would swap the two values after a round trip.
     */
    protected StateDatum(Parcel in) {
        stateID = in.readString();
        stateName = in.readString();
    }

    /**
     * Used by Android, including StateData's readList, to rebuild StateDatum objects from a
     * Parcel.
     */
    public static final Creator<StateDatum> CREATOR = new Creator<StateDatum>() {
        @Override
        public StateDatum createFromParcel(Parcel in) {
            return new StateDatum(in);
        }

        @Override
        public StateDatum[] newArray(int size) {
            return new StateDatum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a missing id or name comes back as null.
        dest.writeString(stateID);
        dest.writeString(stateName);
    }
}
