/*
 * Shared string keys for request parameters, JSON fields and stored preferences; as interface
 * fields they are implicitly public static final.
 */
package logistics.saasbackend.api;

public interface ApiStringConstants {
    String GetLogin="GetLogin";
    String GET_PASSWORD="GetPassword";
    String USER_NAME="UserName";
    /**
     * Key under which each command constructor of PostData stores the command, so it comes first
     * in the query string.
     */
    String COMMAND_TYPE="commandType";
    String KEY="Key";
    String PACKINGLIST_ID="PackingListId";
    String PASSWORD="Password";
    /**
     * ApiRequest reads this key for the response code only when the body has no "Respcode" key.
     */
    String RESPOSE_CODE="ResposeCode";
    String DESCRIPTION="Description";
    String ACTIVATION_KEY="ActivationKey";
    String TITLE="title";
    String TOTAL_BOOKING_COUNT="totalBookingCount";
    String TOTAL_BOOKING_SCAN_COUNT="totalBookingScanCount";
    String CURRENT_MONTH_DETAILS_LIST="currentMounthInvaioceDetailList";
    String BODY="body";
    String URL="Url";
    String CARGO_NUM="cargoNum";
    String CMD_TYPE="CmdType";
    String COD_AMOUNT="codAmount";
    String COD_CHECK_TYPE="codchecktype";
    String PHONE="Phone";
    String OPCREATED="OpCreated";
    String BILL_PAYMENT_TYPE="billPaymentType";
    String LATITUDE="Latitude";
    String LONGITUDE="Longitude";
    String isfirstlocation="isfirstloc";
    String RADIO_CHECK="radioCheck";
    String BILL_FINALSALES="billFinalsales";
    String ITEM_DETAILS="item_details";
    String ITEM_LIST="item_list";
    String STATUS="Status";
    String RepacklblForPicking="RepacklblForPicking";
    String EMAIL="Email";
    String FIRST_NAME="FirstName";
    String WAREHOUSEID = "WarehouseId";
    String COUNTRY="country";
    String STATES="states";
    String COUNTRY_TYPE="country_type";
    String COUNTRY_ID="country_id";
    String STATE_TYPE="state_type";
    String STATES_ID="state_id";
    String CITY_ID="city_id";
    String LOGO="logo";
    String DEVICE_TOKEN="deviceToken";
    String COUNTRY_DIAL_CODE="country_dail_code";
    String CUSTOMER_ID="CustomerId";
    String ID_CONTAINER="idContainer";
    String DIM_LEN_CONTAINER="DimLContainer";
    String DIM_WIDTH_CONTAINER="DimWContainer";
    String DIM_HEIGHT_CONTAINER="DimHContainer";
    String CONTAINER_TYPE="ContainerType";
    String PACKAGE_CONTAINER="PackageContainer";
    String BARCODES="barcodelbl_list";
    String MAPS="Maps";

    String EMAIL_SMALL="email";
    String  PACKING="Packing";
    String WR_NUM="wrnum";
    String PICKING="Picking";

    /**
     * Preference key that PostData reads to fill CompanyId, with "" when nothing is stored.
     */
    String companyName = "CompanyName";
    /**
     * Holds the same string as companyNameTv, so both names refer to one key.
     */
    String companyNameN = "CompanyNameN";
    String companyNameTv = "CompanyNameN";

}
