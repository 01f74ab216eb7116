/*
 * Holds six order counts from the server, each as a String bound to its own JSON key: listed,
 * loaded, unloaded, out for delivery, delivered or rejected, and packed.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountData {
    /**
     * The counts are typed String, so Gson turns a JSON number such as 12 into the text "12".
     * Doing arithmetic needs Integer.parseInt, which throws NumberFormatException on null or
     * non-numeric text. A missing key leaves the field null.
     */
    @SerializedName("OrdersListCount")
    @Expose
    private String ordersListCount;
    @SerializedName("LoadedCount")
    @Expose
    private String loadedCount;
    @SerializedName("UnLoadedCount")
    @Expose
    private String unLoadedCount;
    @SerializedName("OutforDeliveryCount")
    @Expose
    private String outforDeliveryCount;
    /**
     * A single value covers both delivered and rejected orders, because the server sends them
     * under one combined key.
     */
    @SerializedName("DeliveredOrRejectedCount")
    @Expose
    private String deliveredOrRejectedCount;
    @SerializedName("PackedCount")
    @Expose
    private String packedCount;

    public String getDeliveredOrRejectedCount() {
        return deliveredOrRejectedCount;
    }

    public void setDeliveredOrRejectedCount(String deliveredOrRejectedCount) {
        this.deliveredOrRejectedCount = deliveredOrRejectedCount;
    }

    public String getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(String loadedCount) {
        this.loadedCount = loadedCount;
    }

    public String getOrdersListCount() {
        return ordersListCount;
    }

    public void setOrdersListCount(String ordersListCount) {
        this.ordersListCount = ordersListCount;
    }

    public String getOutforDeliveryCount() {
        return outforDeliveryCount;
    }

    public void setOutforDeliveryCount(String outforDeliveryCount) {
        this.outforDeliveryCount = outforDeliveryCount;
    }

    public String getPackedCount() {
        return packedCount;
    }

    public void setPackedCount(String packedCount) {
        this.packedCount = packedCount;
    }

    public String getUnLoadedCount() {
        return unLoadedCount;
    }

    public void setUnLoadedCount(String unLoadedCount) {
        this.unLoadedCount = unLoadedCount;
    }

}
