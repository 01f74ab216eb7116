/*
 * Wraps a single Gson-mapped field, the bill form number, in a nested Databill class.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CargoDatabill {
    /**
     * Non-static inner class, so each Databill needs an enclosing CargoDatabill instance, for
     * example outer.new Databill().
     */
    public class Databill {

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
}
