/*
 * Gson model for the account object the backend returns. SerializedName maps JSON keys such as
 * "Email" to fields, and each field stays null when its key is missing.
 */
package logistics.saasbackend.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginResponse{
    @SerializedName("Email")
    @Expose
    var email: String? = null
    @SerializedName("Name")
    @Expose
    var name: String? = null
    @SerializedName("Maps")
    @Expose
    var maps: Boolean? = null
    @SerializedName("branchcode")
    @Expose
    var branchcode: String? = null
    @SerializedName("idcust")
    @Expose
    var idcust: String? = null

    @SerializedName("PickingList")
    @Expose
    var pickingList: Boolean? = null

    @SerializedName("PackingList")
    @Expose
    var packingList: Boolean? = null

    @SerializedName("idrole")
    @Expose
    var idrole: String? = null
}
