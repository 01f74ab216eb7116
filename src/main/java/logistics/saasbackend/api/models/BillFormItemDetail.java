/*
 * Empty class: it declares no fields or methods, so it carries no data.
 */
package logistics.saasbackend.api.models;

public class BillFormItemDetail {


}
