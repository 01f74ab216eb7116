/*
 * Extends BillForm with one more Gson-mapped field: the bill form number, read from the
 * "BillFormNO" key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataInhouse extends BillForm{
    @SerializedName("BillFormNO")
    @Expose
    private String billFormNO;

    public String getBillFormNO() {
        return billFormNO;
    }

    public void setBillFormNO(String billFormNO) {
        this.billFormNO = billFormNO;
    }
}
