/*
 * Gson model for a branch, adding its code, its name and a nested WrData object to whatever
 * Resdata declares.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillBrnchLocation extends Resdata {

    /**
     * Keys here are lower-case with underscores, unlike the capitalized keys in the other models,
     * and must match the JSON exactly to be filled.
     */
    @SerializedName("code_branch")
    @Expose
    private String codeBranch;
    /**
     * Holds a single WrData object, not a list, and stays null when the data key is absent.
     */
    @SerializedName("data")
    @Expose
    private WrData data;
    @SerializedName("name_branch")
    @Expose
    private String nameBranch;

    /**
     * 
     * @return
     *     The codeBranch
     */
    public String getCodeBranch() {
        return codeBranch;
    }

    /**
     * 
     * @param codeBranch
     *     The code_branch
     */
    public void setCodeBranch(String codeBranch) {
        this.codeBranch = codeBranch;
    }

    /**
     * 
     * @return
     *     The data
     */
    public WrData getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(WrData data) {
        this.data = data;
    }

    /**
     * 
     * @return
     *     The nameBranch
     */
    public String getNameBranch() {
        return nameBranch;
    }

    /**
     * 
     * @param nameBranch
     *     The name_branch
     */
    public void setNameBranch(String nameBranch) {
        this.nameBranch = nameBranch;
    }

}
