/*
 * Holds the app-specific C2D_MESSAGE permission name as a compile-time string constant.
 */
package logistics.saasbackend;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "logistics.saasbackend.permission.C2D_MESSAGE";
    }
}
