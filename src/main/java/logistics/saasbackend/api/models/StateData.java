/*
 * Carries a list of StateDatum under the JSON key StateData and can pass between Android
 * components as a Parcelable. writeToParcel writes a one-byte flag and then, only if the list is
 * non-null, the list. The Parcel constructor reads that flag first to decide whether a list
 * follows, so both sides must keep the same order.
 */
package logistics.saasbackend.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StateData implements Parcelable
{

    @SerializedName("StateData")
    @Expose
    private ArrayList<StateDatum> stateData = null;

    public ArrayList<StateDatum> getStateData() {
        return stateData;
    }

    public void setStateData(ArrayList<StateDatum> stateData) {
        this.stateData = stateData;
    }


    /**
     * Reads in the order writeToParcel wrote. A flag of 0x01 means a list follows, and it is
     * filled using StateDatum's class loader. Any other byte restores null.
     */
    protected StateData(Parcel in) {
        if (in.readByte() == 0x01) {
            stateData = new ArrayList<StateDatum>();
            in.readList(stateData, StateDatum.class.getClassLoader());
        } else {
            stateData = null;
        }
    }

    /**
     * Android calls CREATOR to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<StateData> CREATOR = new Creator<StateData>() {
        @Override
        public StateData createFromParcel(Parcel in) {
            return new StateData(in);
        }

        @Override
        public StateData[] newArray(int size) {
            return new StateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag lets a null list come back as null instead of as an empty list.
        if (stateData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(stateData);
        }
    }

}
