/*
 * Gson model holding a single BillFormNo string, read from the JSON key of that name and left null
 * when the key is absent.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillFormdatum {

    @SerializedName("BillFormNo")
    @Expose
    private String billFormNo;

    /**
     * 
     * @return
     *     The billFormNo
     */
    public String getBillFormNo() {
        return billFormNo;
    }

    /**
     * 
     * @param billFormNo
     *     The BillFormNo
     */
    public void setBillFormNo(String billFormNo) {
        this.billFormNo = billFormNo;
    }

}
