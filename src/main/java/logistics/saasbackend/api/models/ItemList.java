/*
 * Holds one bill form's items and payment details from JSON and can be passed between Android
 * components as a Parcelable. Gson fills the annotated fields, while scanCount and totalCount
 * carry no annotations. Parcelling covers just billFormNO, scanCount and totalCount: writeToParcel
 * writes them and the Parcel constructor reads them back, so the item list and payment fields keep
 * their defaults in an object rebuilt from a Parcel.
 */
package logistics.saasbackend.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemList implements Parcelable {


    @SerializedName("BillFormNO")
    @Expose
    private String billFormNO;
    @SerializedName("Item")
    @Expose
    private List<Item> item = null;
    /**
     * Unannotated counters that stay 0 until set; a Gson that excludes unexposed fields ignores
     * them.
     */
    private int scanCount;
    private int totalCount;

    /**
     * The amounts are boxed Double, so an absent value stays null, and unboxing it to double
     * without a check throws NullPointerException.
     */
    @SerializedName("BillFinalsales")
    @Expose
    private Double  billFinalsales;
    @SerializedName("BillPaymentType")
    @Expose
    private String  billPaymentType;
    @SerializedName("CODAmount")
    @Expose
    private Double  cODAmount;
    @SerializedName("CODCheckType")
    @Expose
    private String  cODCheckType;
    @SerializedName("CODPaymnettype")
    @Expose
    private String  cODPaymnettype;



    public Double  getBillFinalsales() {
        return billFinalsales;
    }

    public void setBillFinalsales(Double  billFinalsales) {
        this.billFinalsales = billFinalsales;
    }

    public String  getBillPaymentType() {
        return billPaymentType;
    }

    public void setBillPaymentType(String  billPaymentType) {
        this.billPaymentType = billPaymentType;
    }

    public Double  getcODAmount() {
        return cODAmount;
    }

    public void setcODAmount(Double  cODAmount) {
        this.cODAmount = cODAmount;
    }

    public String  getcODCheckType() {
        return cODCheckType;
    }

    public void setcODCheckType(String  cODCheckType) {
        this.cODCheckType = cODCheckType;
    }

    public String  getcODPaymnettype() {
        return cODPaymnettype;
    }

    public void setcODPaymnettype(String  cODPaymnettype) {
        this.cODPaymnettype = cODPaymnettype;
    }



    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Reads a string, then two ints, in exactly the order writeToParcel writes them, so a new
     * parcelled field must go at the same position in both methods. The class has no no-arg
     * constructor, so Gson creates instances without calling this one.
     */
    protected ItemList(Parcel in) {
        billFormNO = in.readString();
        scanCount = in.readInt();
        totalCount = in.readInt();
    }


    public String getBillFormNO() {
        return billFormNO;
    }

    public void setBillFormNO(String billFormNO) {
        this.billFormNO = billFormNO;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billFormNO);
        dest.writeInt(scanCount);
        dest.writeInt(totalCount);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this static CREATOR field to rebuild instances: createFromParcel hands the
     * Parcel to the protected constructor, and newArray allocates a typed array of the requested
     * size.
     */
    public static final Creator<ItemList> CREATOR = new Creator<ItemList>() {
        @Override
        public ItemList createFromParcel(Parcel in) {
            return new ItemList(in);
        }

        @Override
        public ItemList[] newArray(int size) {
            return new ItemList[size];
        }
    };


}
