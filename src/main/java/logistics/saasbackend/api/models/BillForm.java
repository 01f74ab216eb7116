/*
 * Gson model extending Cargo with an InhouseNO string and a list of DataInhouse entries.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillForm extends Cargo{

    @SerializedName("dataInhouse")
    @Expose
    private List<DataInhouse> dataInhouse = null;
    /**
     * Public as well as reachable through its accessors, so callers may write it directly without
     * going through setInhouseNO.
     */
    @SerializedName("InhouseNO")
    @Expose
    public String inhouseNO;

    public String getInhouseNO() {
        return inhouseNO;
    }

    public void setInhouseNO(String inhouseNO) {
        this.inhouseNO =inhouseNO;
    }

    
    public List<DataInhouse> getDataInhouse() {
        return dataInhouse;
    }

    
    public void setDataInhouse(List<DataInhouse> dataInhouse) {
        this.dataInhouse = dataInhouse;
    }

}
