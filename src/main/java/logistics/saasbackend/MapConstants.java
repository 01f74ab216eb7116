/*
 * Holds one shared map zoom level for classes that implement or reference this interface.
 */
package logistics.saasbackend;

public interface MapConstants {
    float ZOOM_LEVEL = 25f;
}
