/*
 * Holds one current-month invoice entry: commission received, shipment amount, creation text,
 * agency id, customer id, invoice number, a name and a parent form number. Gson fills it, and it
 * is passed between components as a Parcelable. The parcel format is positional, so writeToParcel
 * and the parcel constructor must handle the same fields in the same order with the same types.
 * Otherwise, reading picks up the wrong bytes for every later field.
 */
package logistics.saasbackend.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentMonthInvoiceDetail implements Parcelable {

    /**
     * Boxed Float, so a missing amount stays null. A Parcel cannot hold a null float directly, so
     * each Float is written behind a presence byte.
     */
    @SerializedName("ComissionAmountReceived")
    @Expose
    private Float comissionAmountReceived;
    /**
     * Kept as the server's text; no date parsing happens in this class.
     */
    @SerializedName("Dti_created")
    @Expose
    private String dtiCreated;
    @SerializedName("IdAgecy")
    @Expose
    private String idAgecy;
    @SerializedName("IdCustomer")
    @Expose
    private String idCustomer;
    @SerializedName("Invoice_no")
    @Expose
    private String invoiceNo;
    @SerializedName("Name_f")
    @Expose
    private String nameF;
    @SerializedName("Parent_form_no")
    @Expose
    private String parentFormNo;
    @SerializedName("ShipmentAmount")
    @Expose
    private Float shipmentAmount;

    public Float getComissionAmountReceived() {
        return comissionAmountReceived;
    }

    public void setComissionAmountReceived(Float comissionAmountReceived) {
        this.comissionAmountReceived = comissionAmountReceived;
    }

    public String getDtiCreated() {
        return dtiCreated;
    }

    public void setDtiCreated(String dtiCreated) {
        this.dtiCreated = dtiCreated;
    }

    public String getIdAgecy() {
        return idAgecy;
    }

    public void setIdAgecy(String idAgecy) {
        this.idAgecy = idAgecy;
    }

    public String getIdCustomer() {
        return idCustomer;
    }

    public void setIdCustomer(String idCustomer) {
        this.idCustomer = idCustomer;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getNameF() {
        return nameF;
    }

    public void setNameF(String nameF) {
        this.nameF = nameF;
    }

    public String getParentFormNo() {
        return parentFormNo;
    }

    public void setParentFormNo(String parentFormNo) {
        this.parentFormNo = parentFormNo;
    }

    public Float getShipmentAmount() {
        return shipmentAmount;
    }

    public void setShipmentAmount(Float shipmentAmount) {
        this.shipmentAmount = shipmentAmount;
    }

    protected CurrentMonthInvoiceDetail(Parcel in) {
        // Reads the presence byte first. A 0 means the value was null and no float follows, while
        // 1 means a float follows. For example, writing 12.5f puts byte 1 and then 12.5, and
        // reading sees 1 and gets 12.5 back.
        if (in.readByte() == 0) {
            comissionAmountReceived = null;
        } else {
            comissionAmountReceived = in.readFloat();
        }
        // The six strings are read in exactly the order writeToParcel writes them;
        // Parcel.readString returns null for a string written as null.
        dtiCreated = in.readString();
        idAgecy = in.readString();
        idCustomer = in.readString();
        invoiceNo = in.readString();
        nameF = in.readString();
        parentFormNo = in.readString();
        // Same presence-byte scheme as above, for the last value in the parcel.
        if (in.readByte() == 0) {
            shipmentAmount = null;
        } else {
            shipmentAmount = in.readFloat();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling writeFloat with a null Float would throw NullPointerException on unboxing, so
        // null is written as a single 0 byte with no float after it.
        if (comissionAmountReceived == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(comissionAmountReceived);
        }
        dest.writeString(dtiCreated);
        dest.writeString(idAgecy);
        dest.writeString(idCustomer);
        dest.writeString(invoiceNo);
        dest.writeString(nameF);
        dest.writeString(parentFormNo);
        // Mirrors the shipmentAmount branch in the parcel constructor, so both sides agree on
        // whether a float follows.
        if (shipmentAmount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(shipmentAmount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final CREATOR field to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Creator<CurrentMonthInvoiceDetail> CREATOR = new Creator<CurrentMonthInvoiceDetail>() {
        @Override
        public CurrentMonthInvoiceDetail createFromParcel(Parcel in) {
            return new CurrentMonthInvoiceDetail(in);
        }

        @Override
        public CurrentMonthInvoiceDetail[] newArray(int size) {
            return new CurrentMonthInvoiceDetail[size];
        }
    };
}
