/*
 * Holds the package's cloud-to-device messaging permission name as a constant.
 */
package tornevik.armyphotosuit;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "tornevik.armyphotosuit.permission.C2D_MESSAGE";
    }
}
