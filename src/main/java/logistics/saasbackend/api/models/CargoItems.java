package logistics.saasbackend.api.models;

/**
 * The data object of GetCargo.
 */
public class CargoItems extends CargoData {


}
