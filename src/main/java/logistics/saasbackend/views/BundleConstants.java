package logistics.saasbackend.views;

/**
 * class to maintain all bundle constant for Fragment and Activity
 */

public class BundleConstants {
    /**
     * Each value is an extras key, so writer and reader must use the same string.
     */
    public static final String STATUS = "status";
    public static final String TITLE = "title";
    public static final String BARCODES = "BarCodes";
    public static final String ORDERID = "orderid";
    public static final String CARGOID = "cargoid";
    public static final String GLOBALSEARCH = "globalsearch";
}
