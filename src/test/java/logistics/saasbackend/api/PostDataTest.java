/*
 * Checks that PostData.put percent-escapes values, replacing "%" before spaces, so "%20" becomes
 * "%2520" and "50% off" becomes "50%25%20off".
 */
package logistics.saasbackend.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PostDataTest {

    @Test
    public void putEscapesPercentThenSpace() {
        PostData data = new PostData();
        data.put("a", "50% off");
        data.put("b", "%20");
        data.put("c", "a+b&c");
        assertEquals("50%25%20off", data.get("a"));
        assertEquals("%2520", data.get("b"));
        assertEquals("a%2Bb%26c", data.get("c"));
    }
}
