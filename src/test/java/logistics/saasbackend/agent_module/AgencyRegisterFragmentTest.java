/*
 * Exercises AgencyRegisterFragment inside a BaseActivity built by Robolectric, with its data
 * served by BackendServer. open() logs in, attaches the fragment and keeps the host and the
 * fragment's root view in fields that field, pick and choose read, so every test calls it first.
 * Tests type into the form, work the dial-code and location pickers through their DialogFragments
 * and press the sign-up button. They read the outcome from field errors, the latest dialog's
 * alert_message, shared preferences and BackendServer's "agentcustomers" list. Looper idling and
 * waitFor stand between each action and its check, because transactions and answers complete
 * later.
 */
package logistics.saasbackend.agent_module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import backendstub.BackendServer;
import logistics.saasbackend.BackendHarness;
import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Registering a customer under the agency (H3), with the dial-code and location pickers (216, 217, 218). */
@RunWith(RobolectricTestRunner.class)
public class AgencyRegisterFragmentTest extends BackendHarness {

    /**
     * Set by open(); pick and choose look up the picker dialogs by tag in its fragment manager.
     */
    private BaseActivity host;
    /**
     * Root view of the attached fragment; valid only after open() has idled the looper, since
     * getView() is null before the transaction runs.
     */
    private View form;

    /** Shows the form as Agent_Main_Activity's menu does (replace in the content container, on the back stack). */
    private void open() {
        // Login comes before the activity is built; the stored customer later carries CompanyId
        // "C100".
        logIn("C100", "agency");
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment fragment = new AgencyRegisterFragment();
        String tag = fragment.getClass().getSimpleName();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag)
                .addToBackStack(tag).commit();
        // commit() only schedules the transaction; idling the main looper runs it, so the
        // fragment's view exists when read below.
        shadowOf(Looper.getMainLooper()).idle();
        form = fragment.getView();
    }

    private EditText field(int id) {
        return form.findViewById(id);
    }

    /** The message of the latest DDAlerts alert ("" while the latest dialog is another, e.g. the progress). */
    private static String alert() {
        // Needs at least one dialog to have been shown, since getLatestDialog() gives null
        // otherwise and this line would throw.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps the picker field, waits for its list and returns the names shown in it. */
    private String pick(int fieldId, String tag) {
        // The click is expected to show a DialogFragment under the given tag; idling lets its
        // transaction run before the lookup below.
        field(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        RecyclerView list = dialog.findViewById(R.id.locations_recycler_list);
        // Rows are read only once the dialog's page_progress view is GONE, taken here as the sign
        // that loading finished; reading earlier could return an empty list.
        waitFor(() -> dialog.findViewById(R.id.page_progress).getVisibility() == View.GONE);
        return names(list);
    }

    private static String names(RecyclerView list) {
        // RecyclerView creates child rows only during layout, so a forced 600x2000 pixel measure
        // and layout makes them exist; rows beyond 2000 pixels would not be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Assumes every row is a TextView; each name is followed by '|', so rows A and B give
            // "A|B|".
            names.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        return names.toString();
    }

    /** Taps the row with that name in the open picker of that tag. */
    private void choose(String tag, String name) {
        Dialog dialog = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        RecyclerView list = dialog.findViewById(R.id.locations_recycler_list);
        // Called only for its layout side effect, so the rows exist as children before they are
        // searched.
        names(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is exact and case-sensitive, and every matching row is clicked.
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) list.getChildAt(i).performClick();
        }
        // Lets work posted by the click run before the caller checks the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerPostsTheCustomerAndRefusesAKnownEmail() {
        open();
        ((Spinner) form.findViewById(R.id.account_type)).setSelection(2);
        int[] ids = {R.id.reg_first_name, R.id.reg_last_name, R.id.address1, R.id.address2, R.id.zip_code,
                R.id.reg_cellphone_number, R.id.reg_email_address};
        String[] texts = {"Nina", "Simone", "4 Brigade Road", "Flat 2", "12", "9845012345", "nina@simone.example"};
        // ids[i] receives texts[i]; the zip "12" makes the first submit fail.
        for (int i = 0; i < ids.length; i++) field(ids[i]).setText(texts[i]);
        // The dial-code picker opens under the same tag "country" as the country picker and lists
        // each country with its dial code in brackets.
        assertEquals("United States (+1)|Canada (+1)|India (+91)|", pick(R.id.reg_cellphone_number_code, "country"));
        choose("country", "India (+91)");
        // The chosen row's full text goes into the field, while the stored record below keeps only
        // "+91".
        assertEquals("India (+91)", field(R.id.reg_cellphone_number_code).getText().toString());
        pick(R.id.country_spinner, "country");
        choose("country", "India");
        pick(R.id.state_spinner, "states");
        choose("states", "Karnataka");
        pick(R.id.city_spinner, "city");
        choose("city", "Bengaluru");

        form.findViewById(R.id.reg_sign_up).performClick();  // refused: the zip code is too short
        // String.valueOf turns a missing error into "null", so the assertion also fails when no
        // error is set.
        assertEquals("must be 5-10 characters", String.valueOf(field(R.id.zip_code).getError()));
        field(R.id.zip_code).setText("560025");
        form.findViewById(R.id.reg_sign_up).performClick();
        // Seven customers exist before the test (the validation test ends by checking 7), so the
        // eighth entry, at index 7, is the one just posted.
        waitFor(() -> BackendServer.list("agentcustomers").size() == 8);
        JsonObject stored = BackendServer.list("agentcustomers").get(7).getAsJsonObject();
        StringBuilder sent = new StringBuilder();
        // Values are joined in this fixed key order so one assertion checks them all; a key
        // missing from the record makes stored.get return null and the loop throw.
        for (String key : new String[]{"FirstName", "LastName", "Address1", "Address2", "PostalCode", "PhoneNumber",
                "Email", "Countrydialcode", "AccountType", "Country", "State", "City", "AgencyId", "BranchId",
                "CompanyId", "Status", "AgencyName"}) {
            sent.append(stored.get(key).getAsString()).append('|');
        }
        // Country, state and city are stored as ids (3, 31, 311), not as the names chosen in the
        // pickers.
        assertEquals("Nina|Simone|4 Brigade Road|Flat 2|560025|9845012345|nina@simone.example|+91|CUST|3|31|311|1004|ALL"
                + "|C100|ACT|Abe Agency|", sent.toString());
        waitFor(() -> alert().equals("Customer Created Successfully."));

        form.findViewById(R.id.reg_sign_up).performClick();  // the same email again
        waitFor(() -> alert().equals("Email Already Exists"));
        // The refused submit stored nothing, so the count stays at 8.
        assertEquals(8, BackendServer.list("agentcustomers").size());
    }

    /**
     * Builds the form up one field at a time and submits after each step, so each expected message
     * is the first check that still fails and the table fixes the order in which the fragment
     * validates.
     */
    @Test
    public void submitChecksTheFieldsInTheCodesOrder() {
        open();
        // Account type is a Spinner, so it is set by position rather than through field().
        Spinner accountType = form.findViewById(R.id.account_type);
        // each step: what is filled in next, then the field whose error (or 0: the alert) tells what is missing
        Object[][] steps = {
                {0, null, 0, "It looks like you forgot to enter the account type."},
                {R.id.account_type, "Business", R.id.reg_first_name, "Please enter Company Name"},
                {R.id.reg_first_name, "Ab", R.id.reg_first_name, "min 3 max 20 characters"},
                {R.id.reg_first_name, "Acme Ltd", R.id.reg_last_name, "Please enter Contact Person"},
                {R.id.reg_last_name, "Li", R.id.address1, "Please enter Address1"},
                {R.id.reg_last_name, "Bob Stone", R.id.address1, "Please enter Address1"},
                {R.id.address1, "1 Main St", R.id.address2, "Please enter Address2"},
                {R.id.address2, "Unit 5", R.id.zip_code, "Please enter Zip Code"},
                {R.id.zip_code, "10001", 0, "Please select DailCode"},
                {R.id.reg_cellphone_number_code, "United States (+1)", R.id.reg_cellphone_number, "Please enter Phone Number"},
                {R.id.reg_cellphone_number, "12345", 0, "Please enter a valid cellphone number (10 to 15 digits)."},
                {R.id.reg_cellphone_number, "2125550199", R.id.reg_email_address, "Please enter Email"},
                {R.id.reg_email_address, "bob@", 0, "Please select a country"},
                {R.id.country_spinner, "NONE", 0, "Please select a country"},
                {R.id.country_spinner, "Canada", 0, "Please select a state"},
                {R.id.state_spinner, "Ontario", 0, "Please select a city"},
                {R.id.city_spinner, "Toronto", 0, "Hmmm, it does not look like a valid email address. Please try again."},
        };
        // One form is reused across all steps and earlier values stay in place; email presence is
        // checked before the dial code but its format only after the city, so "bob@" first brings
        // the location messages.
        for (Object[] step : steps) {
            int fill = (int) step[0];
            // Position 1 stands for "Business" in the table; step[1] only labels the assertion and
            // is null for the first step, which fills nothing.
            if (fill == R.id.account_type) accountType.setSelection(1);
            else if (fill != 0) field(fill).setText((String) step[1]);
            // Picker fields were filled with setText alone, without their dialogs; the table shows
            // the text "NONE" still counts as no country.
            form.findViewById(R.id.reg_sign_up).performClick();
            int shown = (int) step[2];
            // A 0 in step[2] reads the alert dialog instead of a field error; String.valueOf gives
            // "null" for a field without an error.
            String message = shown == 0 ? alert() : String.valueOf(field(shown).getError());
            assertEquals("after filling " + step[1], step[3], message);
        }
        // Every submit failed validation, so nothing was posted and the count stays at the seven
        // present before the test.
        assertEquals(7, BackendServer.list("agentcustomers").size());
    }

    @Test
    public void locationsAreChosenLevelByLevel() {
        open();
        // Before any country is chosen, tapping the state field gives an alert instead of opening
        // a picker.
        field(R.id.state_spinner).performClick();
        assertEquals("Please select a country", alert());

        assertEquals("NONE|United States|Canada|India|", pick(R.id.country_spinner, "country"));
        EditText search = ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("country"))
                .getDialog().findViewById(R.id.search);
        // Typing filters the list as the text changes; "zz" matches no country, so the empty view
        // shows its message.
        search.setText("zz");
        TextView empty = search.getRootView().findViewById(R.id.locations_empty);
        // Visibility and text are joined so one assertion checks both; View.VISIBLE is 0, making
        // the expected string start with "0 ".
        assertEquals(View.VISIBLE + " Sorry, there are no countries available to select.",
                empty.getVisibility() + " " + empty.getText());
        // "ca" matches "Canada" although the case differs, so the filter ignores case.
        search.setText("ca");
        assertEquals("Canada|", names(search.getRootView().findViewById(R.id.locations_recycler_list)));
        choose("country", "Canada");
        // Choosing a country saves its id in shared preferences under country_id; Canada's id here
        // is "2".
        assertEquals("2", SharedPrefUtils.getString(host, "country_id", ""));

        field(R.id.city_spinner).performClick();
        assertEquals("Please select a state", alert());
        assertEquals("NONE|Ontario|Quebec|", pick(R.id.state_spinner, "states"));
        choose("states", "Ontario");
        // The city list follows the chosen state, and each level's list starts with "NONE".
        assertEquals("NONE|Toronto|Ottawa|", pick(R.id.city_spinner, "city"));
        choose("city", "Ottawa");
        // The fields show names while the city's id goes to shared preferences under city_id.
        assertEquals("Ontario/Ottawa/212", field(R.id.state_spinner).getText() + "/" + field(R.id.city_spinner).getText()
                + "/" + SharedPrefUtils.getString(host, "city_id", ""));

        // another country: state and city are chosen again; "NONE" counts as no country
        pick(R.id.country_spinner, "country");
        // Merely opening the country picker again has already cleared state and city, before any
        // new country is chosen.
        assertEquals("", field(R.id.state_spinner).getText() + "" + field(R.id.city_spinner).getText());
        choose("country", "NONE");
        field(R.id.state_spinner).performClick();
        assertEquals("Please select a country", alert());
    }
}
