/*
 * Maps one row of the ItemLabel table: nine text columns keyed by order number, read and written
 * through getters and setters.
 */
package logistics.saasbackend.service;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One scanned pick or pack list in the local cart; a list is stored once, under its order number.
 */
@Entity
public class ItemLabel {

    /**
     * Each column name here must match the table SQL and the schema check in AppDatabase_Impl.
     * Renaming one without a new version fails validation on open.
     */
    @ColumnInfo(name = "label_display_name")
    private String LabelDisplayName;

    /**
     * As the primary key it is NOT NULL, so it starts as an empty string rather than null. No two
     * rows can share a number.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "order_number")
    private String OrderNumber = "";

    @ColumnInfo(name = "shipment_type")
    private String ShipmentType;

    @ColumnInfo(name = "country")
    private String Country;

    @ColumnInfo(name = "status")
    private String Status;

    @ColumnInfo(name = "source")
    private String Source;

    @ColumnInfo(name = "destinationhub")
    private String Destinationhub;

    /**
     * This name and Wtunits keep their capitalization, and the schema check in AppDatabase_Impl
     * matches names exactly.
     */
    @ColumnInfo(name = "Dimunits")
    private String Dimunits;

    @ColumnInfo(name = "Wtunits")
    private String Wtunits;

    public String getLabelDisplayName() {
        return LabelDisplayName;
    }

    public void setLabelDisplayName(String labelDisplayName) {
        LabelDisplayName = labelDisplayName;
    }

    @NonNull
    public String getOrderNumber() {
        return OrderNumber;
    }

    /**
     * Must not be null, since the column is NOT NULL.
     */
    public void setOrderNumber(@NonNull String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getShipmentType() {
        return ShipmentType;
    }

    public void setShipmentType(String shipmentType) {
        ShipmentType = shipmentType;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getDestinationhub() {
        return Destinationhub;
    }

    public void setDestinationhub(String destinationhub) {
        Destinationhub = destinationhub;
    }

    public String getDimunits() {
        return Dimunits;
    }

    public void setDimunits(String dimunits) {
        Dimunits = dimunits;
    }

    public String getWtunits() {
        return Wtunits;
    }

    public void setWtunits(String wtunits) {
        Wtunits = wtunits;
    }
}
