/*
 * Holds the HTTP endpoint addresses the app calls, as string constants joined from a shared base
 * address and a service path. Fields of an interface are implicitly public, static and final, so
 * any class can read them as UrlConstants.NAME or by implementing the interface. Constants ending
 * in '?' leave room for a query string to follow directly, while those without one are complete
 * paths on their own. Three pairs of names resolve to the same path, so each pair stays equal only
 * while both are edited together.
 */
package logistics.saasbackend.api;

public interface UrlConstants {
  /**
   * Every constant below except DUMMYURL begins with this value. Each sum is a compile-time
   * constant, so the compiler inlines the joined strings into the classes that use them, and a
   * change here reaches those classes only once they are recompiled.
   */
  public String BASE_URL = " http://mobile-backend.example/Services/";
  public String LOGIN = BASE_URL + "UserLogin.svc/GetLoginDetails?";
  public String SIGNUP = BASE_URL + "Agent/Agent.svc/RegisterCustomer";
  /**
   * GET_DATE_FILTER holds this same GetMasterWayBills path as a separate constant.
   */
  public String BOOKINGITEM = BASE_URL + "Master/Master.svc/GetMasterWayBills?";
  public  String COUNTRY = BASE_URL +"Agent/Agent.svc/GetCountry?";
  public String STATES =BASE_URL + "Agent/Agent.svc/GetState?";
  public String CITIES =BASE_URL + "Agent/Agent.svc/GetCity?";
  public String BOOKINGITEM_DETAILS =BASE_URL + "Master/Master.svc/Getinhousenosindetail?";
  public String GLOBAL_ITEMS =BASE_URL + "UserLogin.svc/GlobalSearch?";
  public String CARGO_ITEMS =BASE_URL + "Cargo/Cargo.svc/GetCargo?";
  public String CARGO_ITEM_DETAILS =BASE_URL + "Cargo/Cargo.svc/GetCargonoindetail?";
  public String AGENT_REPORT= BASE_URL + "Agent/Agent.svc/GetAgentReport?";
  public String UPDATE_LOCATION =BASE_URL + "GPS/gps.svc/GetDriverLatLog?";
  public String DRIVER_HISTORY = BASE_URL + "gps/GpsManage.svc/DriverHistory?";

  public String BOOKINGITEM_UPLOAD =BASE_URL + "Master/Master.svc/InsertorUpdateStatus";
  public String CARGO_SIGNATURE_UPLOAD =BASE_URL + "Cargo/Cargo.svc/InsertOrUpdateforCargostatus";
  public String BOOKINGITEM_CARGO_UPLOAD =BASE_URL + "Cargo/Cargo.svc/InsertOrUpdateforCargo?";
  public String FORGOT_PASSWORD =BASE_URL +"UserLogin.svc/GetPassword?";
  public String Count =BASE_URL +"UserLogin.svc/GetDashBoardCount?";
  public String GET_INSERTDEVICE_DETAILS =BASE_URL +"UserLogin.svc/InsertDevicedetails";
  public String GET_COMPANY_DETAILS =BASE_URL +"UserLogin.svc/GetCompanydetailss";
  public String GET_UPDATE_NOTES =BASE_URL + "orders/orders.svc/UpdateNotes?";


  public String GET_PICK_UP_LABELS = BASE_URL + "orders/orders.svc/GetPickupLabels?";
  /**
   * GET_PICKED_DATE_FILTER holds this identical path; editing one does not change the other.
   */
  public String GET_PICKUP_ITEMS =BASE_URL + "PickPack/PickPack.svc/GetPickPackList?";
  public String GET_REPACK_LABLE_DEATILS =BASE_URL + "Cargo/Cargo.svc/GetRepackLabledetails?";
  public String GET_REPACKING_DEATILS =BASE_URL + "PickPack/PickPack.svc/GetRepackingDetails?";
  public String GET_PICKUP_DETAILS =BASE_URL + "PickPack/PickPack.svc/Getinhousenosindetail?";
  public String GET_PICKED_DATE_FILTER =BASE_URL + "PickPack/PickPack.svc/GetPickPackList?";
  public String INSERSION_UPDATE_CONTAINER =BASE_URL + "PickPack/PickPack.svc/InsertOrUpdateContainer";
  public String PICKED_UP_ITEMS_UPLOAD =BASE_URL + "orders/orders.svc/InsertorUpdateStatus?";
  public String GET_DATE_FILTER =BASE_URL + "Master/Master.svc/GetMasterWayBills?";
  public String GET_RACK_LIST =BASE_URL + "orders/orders.svc/GetWarehouseRackList?";
  public String GET_SHELVE_LIST =BASE_URL + "orders/orders.svc/GetWarehouseShelveList?";
  public String GET_ZONE_LIST =BASE_URL + "orders/orders.svc/GetWarehouseZoneList?";
  public String GET_LOCATION_LIST=BASE_URL + "orders/orders.svc/GetWarehouselocList?";
  public String ORDER_PICKUP_ITEMS =BASE_URL + "orders/orders.svc/GetorderforPickup?";
  public String GET_WAREHOUSEDETAILS_BY_ANYID =BASE_URL +"orders/orders.svc/GetWarehouseDetails?";
  public String GET_BILLFROM_LABELS =BASE_URL +"orders/orders.svc/GetBillFormLabels?";
  public String GET_BILLFORM_DETAILS=BASE_URL +"orders/orders.svc/GetBillFormDetails?";
  public String GET_DRIVER_HISTORY =BASE_URL +"GPS/gps.svc/GetDriverhistory?";
  public String GET_WAREHOUSEDETAILS_BY_ANYID_List =BASE_URL +"orders/orders.svc/GetWarehouseDetailsList?";
  /**
   * GET_CONVERT_TO_PWR_TO_BILL on the next line holds the identical path.
   */
  public String GET_PREWAREOUSE_TO_BILL=BASE_URL +"orders/orders.svc/Converttopwrtobill?";
  public String GET_CONVERT_TO_PWR_TO_BILL=BASE_URL +"orders/orders.svc/Converttopwrtobill?";
  public String RECEIVED_ITEMS_UPLOAD =BASE_URL +"orders/orders.svc/Converttopickuptobill?";
  public String GET_WAREHOUSE_NAME_LIST =BASE_URL +"orders/orders.svc/GetWarehouseNameList?";

  /**
   * Written as a full address instead of being built on BASE_URL, so changing BASE_URL leaves it
   * untouched; it names the same GetPickupLabels method as GET_PICK_UP_LABELS but on a different
   * host.
   */
  public String DUMMYURL ="http://label-host.example/Services/orders/orders.svc/GetPickupLabels?";

  public String CARGO_RELEASE_DETAILS =BASE_URL + "Cargo/Cargo.svc/GetCargonoandOtherdetails?";
  public String INSERT_FOR_CARGO_DETAILS =BASE_URL + "Cargo/Cargo.svc/InsertForCargoDetails?";
  public String INSERT_CARGO=BASE_URL + "Cargo/Cargo.svc/InsertCargo?";



}
