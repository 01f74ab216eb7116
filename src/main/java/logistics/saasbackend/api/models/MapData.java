/*
 * Holds one parsed map-screen payload. Gson fills each field from the JSON key named in its
 * @SerializedName, and callers read the parts back through the getters. The keys Gmap, InTransit,
 * UndoInTransit and DriverLogout all use the Gmap type, while each other key has its own type.
 * Nothing here validates or links the fields, and a key missing from the JSON leaves its field
 * null.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapData {



    @SerializedName("Gmap")
    @Expose
    private Gmap gmap;
    @SerializedName("UserLoggedIn")
    @Expose
    private UserLoggedIn userLoggedIn;
    /**
     * Typed as Gmap, so a change to Gmap's fields also changes how InTransit, UndoInTransit and
     * DriverLogout parse.
     */
    @SerializedName("InTransit")
    @Expose
    private Gmap inTransit;
    @SerializedName("UndoInTransit")
    @Expose
    private Gmap undoInTransit;
    @SerializedName("DriverLogout")
    @Expose
    private Gmap driverLogout;
    @SerializedName("PickedUp")
    @Expose
    private PickedUp pickedUp;
    @SerializedName("DroppedOff")
    @Expose
    private DroppedOff droppedOff;
    @SerializedName("StartingPoint")
    @Expose
    private StartingPoint startingPoint;
    @SerializedName("AutoRefresh")
    @Expose
    private AutoRefresh autoRefresh;

    public AutoRefresh getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(AutoRefresh autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public Gmap getDriverLogout() {
        return driverLogout;
    }

    public void setDriverLogout(Gmap driverLogout) {
        this.driverLogout = driverLogout;
    }

    public DroppedOff getDroppedOff() {
        return droppedOff;
    }

    public void setDroppedOff(DroppedOff droppedOff) {
        this.droppedOff = droppedOff;
    }

    public Gmap getGmap() {
        return gmap;
    }

    public void setGmap(Gmap gmap) {
        this.gmap = gmap;
    }

    public Gmap getInTransit() {
        return inTransit;
    }

    public void setInTransit(Gmap inTransit) {
        this.inTransit = inTransit;
    }

    public PickedUp getPickedUp() {
        return pickedUp;
    }

    public void setPickedUp(PickedUp pickedUp) {
        this.pickedUp = pickedUp;
    }

    public StartingPoint getStartingPoint() {
        return startingPoint;
    }

    public void setStartingPoint(StartingPoint startingPoint) {
        this.startingPoint = startingPoint;
    }

    public Gmap getUndoInTransit() {
        return undoInTransit;
    }

    public void setUndoInTransit(Gmap undoInTransit) {
        this.undoInTransit = undoInTransit;
    }

    public UserLoggedIn getUserLoggedIn() {
        return userLoggedIn;
    }

    public void setUserLoggedIn(UserLoggedIn userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

}
