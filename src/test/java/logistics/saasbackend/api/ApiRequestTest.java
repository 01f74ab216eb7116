/*
 * Sends the login request through ApiRequest with a PostData body built on a live activity, and
 * keeps the listener's callback results in fields the tests assert on. login() waits until
 * onResponseSuccess has set success, while onResponseFailed throws, so a failed request fails the
 * test at once.
 */
package logistics.saasbackend.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import logistics.saasbackend.BackendHarness;
import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ApiRequest against the backend stand-in: the login request as LoginActivity sends it. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest extends BackendHarness {

    /**
     * Boxed Boolean, so null means no answer yet; waitFor polls until the callback sets it.
     */
    private Boolean success;
    private JSONObject answer;

    private void login(String user, String password) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The company name is saved in the activity's preferences before PostData is built from
        // that activity.
        SharedPrefUtils.putData(activity, "CompanyName", "C100");
        PostData postData = new PostData("GetLogin", activity);
        postData.put("UserName", user);
        postData.put("Password", password);
        postData.put("deviceToken", "token 1");
        new ApiRequest(activity, new ApiResponseListener() {
            @Override
            public void onResponseSuccess(boolean isSuccess, JSONObject response, int requestId) {
                // The id given to request() must come back unchanged in the callback.
                assertEquals(RequestConstants.REQUEST_LOGIN, requestId);
                answer = response;
                success = isSuccess;
            }

            @Override
            public void onResponseFailed(String message, int requestId) {
                throw new AssertionError(message);
            }
        }).request(RequestConstants.REQUEST_LOGIN, postData);
        waitFor(() -> success != null);
    }

    @Test
    public void loginGetsTheUsersAnswer() throws Exception {
        withoutPlainHttp(() -> login("driver", "driver123"));  // the password goes over https only
        assertTrue(success);
        assertEquals("Driver", answer.getJSONObject("data").getString("idrole"));
    }

    @Test
    public void wrongPasswordIsNoSuccess() throws Exception {
        login("driver", "admin123");
        assertFalse(success);
        // A wrong password still arrives through onResponseSuccess, with isSuccess false and the
        // reason in Description.
        assertEquals("Invalid User Name or Password", answer.getString("Description"));
    }
}
