/*
 * Response envelope for a cargo release reply, pairing a description and a response code with a
 * CargoReleaseData object under the "data" key.
 */
package logistics.saasbackend.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CargoReleaseExample {

        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("ResposeCode")
        @Expose
        private String resposeCode;
        /**
         * Null when the key is absent or its JSON value is null, so chained calls such as
         * getData().getCargoNo() can throw NullPointerException.
         */
        @SerializedName("data")
        @Expose
        private CargoReleaseData data;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getResposeCode() {
            return resposeCode;
        }

        public void setResposeCode(String resposeCode) {
            this.resposeCode = resposeCode;
        }

        public CargoReleaseData getData() {
            return data;
        }

        public void setData(CargoReleaseData data) {
            this.data = data;
        }

    }
