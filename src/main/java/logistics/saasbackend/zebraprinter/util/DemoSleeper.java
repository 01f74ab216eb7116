package logistics.saasbackend.zebraprinter.util;

/**
 * Pauses the calling thread, e.g. to give the printer time to take the bytes.
 */
public class DemoSleeper {

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
