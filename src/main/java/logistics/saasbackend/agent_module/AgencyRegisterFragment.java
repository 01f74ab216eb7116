/*
 * Registration form for adding a customer under the current agency. It collects name, address,
 * postal code, phone with dial code, email, account type and a country, state and city chain,
 * checks them, and POSTs them as JSON. Country, state, city and dial code come from picker dialogs
 * that report back through projectTaskSelectListener. That listener shows each chosen name in its
 * field and writes the matching ID to SharedPrefUtils, and Insertion later reads the IDs back from
 * preferences rather than from the fields. Pickers open in order (state needs a country, city
 * needs a state), and choosing a higher level clears the lower ones. The sign-up button calls
 * validations(), which stops at the first bad field, and only a full pass reaches Insertion().
 */
package logistics.saasbackend.agent_module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.regex.Pattern;

import logistics.saasbackend.CoutryStateListener;
import logistics.saasbackend.FragmentLocationsList;
import logistics.saasbackend.R;
import logistics.saasbackend.api.CustomPostRequest;
import logistics.saasbackend.api.VolleyRequestQueue;
import logistics.saasbackend.api.models.CityDatum;
import logistics.saasbackend.api.models.CountryDatum;
import logistics.saasbackend.api.models.LocationModel;
import logistics.saasbackend.api.models.StateDatum;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.InputValidation;
import logistics.saasbackend.utils.LogUtils;
import logistics.saasbackend.utils.SharedPrefUtils;
import logistics.saasbackend.views.CustomEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state is the widget references assigned in initView plus the shared picker listener.
 * Preferences carry the selected IDs between the picker callbacks and submission.
 */
public class AgencyRegisterFragment extends BaseFragment {
    private CustomEditText emailEt;
    private CustomEditText firstNameEt;
    private CustomEditText lastNameEt;
    private CustomEditText addressOneEt;
    private CustomEditText addressTwoEt;
    private CustomEditText zipCodeEt;
    private CustomEditText phNumberEt;
    /**
     * Shows the dial-code name chosen in the phone picker. The code itself is stored in prefs
     * under country_dail_code, and that stored value is what gets submitted.
     */
    private CustomEditText phNumberEtcode;
    private ArrayList<CountryDatum> countryData1;
    private EditText countriesEt;
    private ArrayList<StateDatum> statedata1;
    private EditText statesEt;
    private EditText citiesEt;
    private String countryName;
    /**
     * Holds the most recently opened state or city picker. It is replaced on each open and used
     * only to show the dialog and attach the listener.
     */
    private FragmentLocationsList countryDfragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    public static final int COUNTRY = 0x64;
    private Spinner accountTypeEt;


    /**
     * Inflates the customer_info layout and wires every field in initView before returning the
     * view. setHasOptionsMenu lets the fragment add menu items.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.customer_info, container, false);
        initView(v);
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Every widget field stays null until it is assigned here, so this must run before any
     * listener or validation. It binds the views, attaches the blur-time checks, the reset and
     * submit buttons, and the three picker launchers.
     */
    private void initView(View v) {
        Button done = v.findViewById(R.id.reg_sign_up);
        firstNameEt = (CustomEditText) v.findViewById(R.id.reg_first_name);
        lastNameEt = (CustomEditText) v.findViewById(R.id.reg_last_name);
        addressOneEt = (CustomEditText) v.findViewById(R.id.address1);
        addressTwoEt = (CustomEditText) v.findViewById(R.id.address2);
        zipCodeEt = (CustomEditText) v.findViewById(R.id.zip_code);
        emailEt = (CustomEditText) v.findViewById(R.id.reg_email_address);
        accountTypeEt = (Spinner) v.findViewById(R.id.account_type);
        countriesEt = (EditText) v.findViewById(R.id.country_spinner);
        statesEt = (EditText) v.findViewById(R.id.state_spinner);
        citiesEt = (EditText) v.findViewById(R.id.city_spinner);

        phNumberEt = (CustomEditText) v.findViewById(R.id.reg_cellphone_number);
        phNumberEtcode = (CustomEditText) v.findViewById(R.id.reg_cellphone_number_code);
        accountTypeEt = (Spinner) v.findViewById(R.id.account_type);

        Button reset = v.findViewById(R.id.reset);
        // Clears text and inline errors on the fields and puts the spinner back on the placeholder
        // at position 0, which validations() rejects. The preference entries for dial code and
        // location IDs are not touched here, so only the next picker choice overwrites them.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstNameEt.setText("");
                firstNameEt.setError(null);
                lastNameEt.setText("");
                lastNameEt.setError(null);
                addressOneEt.setText("");
                addressOneEt.setError(null);
                addressTwoEt.setText("");
                addressTwoEt.setError(null);
                zipCodeEt.setText("");
                zipCodeEt.setError(null);
                emailEt.setText("");
                emailEt.setError(null);
                countriesEt.setText("");
                countriesEt.setText(null);
                statesEt.setText("");
                statesEt.setError(null);
                citiesEt.setText("");
                citiesEt.setError(null);
                phNumberEt.setText("");
                phNumberEt.setError(null);
                phNumberEtcode.setText("");
                accountTypeEt.setSelected(false);
                accountTypeEt.setSelection(0);

            }
        });
        // Relabels the two name fields. Business uses them for company name and contact person;
        // any other item, including the placeholder, uses first and last name. Insertion sends
        // them as FirstName and LastName in both cases.
        accountTypeEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String name = accountTypeEt.getSelectedItem().toString();
                if (name.equalsIgnoreCase("Business")) {

                    firstNameEt.setHint("*Company Name");
                    lastNameEt.setHint("*Contact Person");
                } else {
                    firstNameEt.setHint("*First Name");
                    lastNameEt.setHint("*Last Name");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The blur checks below run when a field loses focus and only set or clear the inline
        // error; submission is gated separately by validations(). For example, a first name of
        // "Al" trims to 2 characters and gets the error, while "Ali" clears it.
        firstNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (firstNameEt.getText().toString().trim().length() < 3) {

                        firstNameEt.setError("min 3 max 30 characters");
                    } else {

                        firstNameEt.setError(null);
                    }


                }
            }
        });
        // Any non-blank last name passes. Whitespace alone trims to length 0 and is flagged.
        lastNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (lastNameEt.getText().toString().trim().length() < 1) {

                        lastNameEt.setError("min 1 max 30 characters");
                    } else {

                        lastNameEt.setError(null);
                    }
                }
            }
        });
        // Both address lines accept 3 to 150 trimmed characters on blur, so a 151-character
        // address is flagged here.
        addressOneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (addressOneEt.getText().toString().trim().length() < 3 || addressOneEt.getText().toString().trim().length() > 150) {

                        addressOneEt.setError("min 3 max 150 " +
                                "characters");
                    } else {

                        addressOneEt.setError(null);
                    }
                }
            }
        });
        addressTwoEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (addressTwoEt.getText().toString().trim().length() < 3 || addressTwoEt.getText().toString().trim().length() > 150) {

                        addressTwoEt.setError("min 3 max 150 " +
                                "characters");
                    } else {

                        addressTwoEt.setError(null);
                    }
                }
            }
        });

        // isValidzip sets the error itself when the length is outside 5-10, so its return value is
        // not needed on blur.
        zipCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                        isValidzip(zipCodeEt.getText().toString());



                }
            }
        });
        // isValidMobile marks the field when the length is outside 10-15. A value made only of
        // letters returns false without any error text.
        phNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    isValidMobile(phNumberEt.getText().toString());


                }
            }
        });


       // Runs on both gaining and losing focus, and only when the field has text. An empty email
       // is left to validations().
       emailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
           @Override
           public void onFocusChange(View v, boolean hasFocus) {
               if (!emailEt.getText().toString().isEmpty()) {

                           if (!InputValidation.isValidEmail(getFieldText(emailEt))) {

                               emailEt.setError("enter valid email");


                   }
               }
           }
       });
        // Position 0 is a placeholder that validations() rejects by its text. The spinner
        // listener, validations() and Insertion() all match the other labels by name, so renaming
        // one must be done in all those places.
        String account_spinner[] = new String[]{
                "Please Select Account Type",
                "Business",
                "Individual"
        };
        ArrayAdapter<String> account_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, account_spinner);
        accountTypeEt.setAdapter(account_adapter);


        // Submits only when every check passes. validations() shows the first problem it finds and
        // returns false.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validations()) {
                    Insertion();
                }
            }
        });


        // Opens the dial-code picker. Its choice arrives in onCountryselected, which fills this
        // field and stores the code.
        phNumberEtcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentPhoneNumberList fragment = new FragmentPhoneNumberList();
                Bundle bundle = new Bundle();
                bundle.putInt("country_type", 1);
                fragment.setArguments(bundle);

                fragment.show(getActivity().getSupportFragmentManager(), "country");

                // Passing the listener so the picker can report the selection back to this fragment

                fragment.setListener(projectTaskSelectListener);
            }
        });

        // Opening the country picker clears the state and city text at once, before any choice is
        // made, so an old state or city is never shown with a new country. The stored state_id and
        // city_id are replaced only when new picks are made.
        countriesEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentLocationsList fragment = new FragmentLocationsList();
                Bundle bundle = new Bundle();
                bundle.putInt("country_type", 1);
                fragment.setArguments(bundle);

                fragment.show(getActivity().getSupportFragmentManager(), "country");

                // Passing the listener so the picker can report the selection back to this fragment

                fragment.setListener(projectTaskSelectListener);
                statesEt.setText("");
                citiesEt.setText("");

            }
        });
        // A state list is offered only when a country is shown and its text is not NONE; otherwise
        // an alert asks for a country. country_type 2 picks the state list, and citiesEt is
        // cleared because any earlier city belongs to the previous state.
        statesEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEmptyField(countriesEt)) {
                    if (!(countriesEt.getText().toString().equalsIgnoreCase("NONE"))) {
                        countryDfragment = new FragmentLocationsList();
                        Bundle bundle = new Bundle();
                        bundle.putInt("country_type", 2);
                        countryDfragment.setArguments(bundle);

                        countryDfragment.show(getActivity().getSupportFragmentManager(), "states");

                        // Passing the listener so the picker can report the selection back to this fragment

                        countryDfragment.setListener(projectTaskSelectListener);
                        citiesEt.setText("");

                    } else {
                        DDAlerts.showAlert(getActivity(), "CargoApp",
                                "Please select a country", "ok",
                                null, new DDAlerts.AlertListener() {
                                    @Override
                                    public void onClick(int which) {

                                    }
                                });

                    }
                } else {
                    DDAlerts.showAlert(getActivity(), "CargoApp",
                            "Please select a country", "ok",
                            null, new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {

                                }
                            });

                }
            }
        });
        // Same gate one level down: the city picker (country_type 3) opens only when a state is
        // shown and is not NONE.
        citiesEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEmptyField(statesEt)) {
                    if (!(statesEt.getText().toString().equalsIgnoreCase("NONE"))) {

                        countryDfragment = new FragmentLocationsList();
                        Bundle bundle = new Bundle();
                        bundle.putInt("country_type", 3);
                        countryDfragment.setArguments(bundle);

                        countryDfragment.show(getActivity().getSupportFragmentManager(), "city");

                        // Passing the listener so the picker can report the selection back to this fragment

                        countryDfragment.setListener(projectTaskSelectListener);
                    } else {
                        DDAlerts.showAlert(getActivity(), "CargoApp",
                                "Please select a state", "ok",
                                null, new DDAlerts.AlertListener() {
                                    @Override
                                    public void onClick(int which) {

                                    }
                                });

                    }
                } else {
                    DDAlerts.showAlert(getActivity(), "CargoApp",
                            "Please select a state", "ok",
                            null, new DDAlerts.AlertListener() {
                                @Override
                                public void onClick(int which) {

                                }
                            });

                }

            }
        });


    }

    /**
     * One callback shared by all pickers. It writes the visible name into a field and the matching
     * ID into SharedPrefUtils, where Insertion reads it. validations() checks the field text, but
     * the stored ID is what gets sent.
     */
    CoutryStateListener projectTaskSelectListener = new CoutryStateListener() {
        @Override
        public void onCountryselected(int position, LocationModel countryDatum) {


            // Called by the dial-code picker. The dial name goes on screen and the dial code goes
            // into prefs for the Countrydialcode field.
            String countyName = countryDatum.getCountryDialName();
            String countyID = countryDatum.getCountryDialcode();
            SharedPrefUtils.putData(getActivity(), "country_dail_code", countyID);
            phNumberEtcode.setText(countyName);


        }

        // State and city objects are not handled here; every location choice arrives through
        // onLocationSelected instead.
        @Override
        public void onstateslected(int position, StateDatum stateDatum) {
        }

        @Override
        public void onCitiesSelected(int index, CityDatum cityDatum) {
        }

        // index: 1 = country, 2 = state, 3 = city
        @Override
        public void onLocationSelected(int index, LocationModel cityDatum) {
            // Case 2 also clears the city, because a new state makes the old one invalid. Case 1
            // has no break, but it is the last case, so nothing falls through.
            switch (index) {
                case 3:
                    citiesEt.setText(cityDatum.getCityName());
                    String cityID = cityDatum.getCityID();
                    SharedPrefUtils.putData(getActivity(), "city_id", cityID);
                    break;

                case 2:
                    String stateName = cityDatum.getStateName();
                    statesEt.setText(stateName);
                    SharedPrefUtils.putData(getActivity(), "state_id", cityDatum.getStateID());
                    citiesEt.setText("");
                    break;

                case 1:
                    countryName = cityDatum.getCountryName();
                    String countyID = cityDatum.getCountryID();
                    SharedPrefUtils.putData(getActivity(), "country_id", countyID);

                    countriesEt.setText(countryName);
            }
        }

    };

    /**
     * Builds {"RegistrationDetails": {...}} from field text plus prefs. The dial code and the
     * country, state and city IDs come from the picker callbacks; AgencyId comes from CustId,
     * CompanyId from CompanyName, and AgencyName from SharedPrefUtils.getName. Business is sent as
     * COMP and anything else as CUST, while BranchId and Status are fixed values. Call it only
     * after validations() passes, since nothing here checks the values.
     */
    private void Insertion() {
        JSONObject request = new JSONObject();
        JSONObject RegistrationDetails = new JSONObject();

        try {
            RegistrationDetails.put("FirstName", firstNameEt.getText().toString());
            RegistrationDetails.put("LastName", lastNameEt.getText().toString());
            RegistrationDetails.put("Address1", addressOneEt.getText().toString());
            RegistrationDetails.put("Address2", addressTwoEt.getText().toString());
            RegistrationDetails.put("PostalCode", zipCodeEt.getText().toString());
            RegistrationDetails.put("PhoneNumber", phNumberEt.getText().toString());
            RegistrationDetails.put("Countrydialcode", SharedPrefUtils.getString(getActivity(), "country_dail_code", ""));
            if (accountTypeEt.getSelectedItem().toString().equalsIgnoreCase("Business")) {
                RegistrationDetails.put("AccountType", "COMP");
            } else {
                RegistrationDetails.put("AccountType", "CUST");

            }
            RegistrationDetails.put("Email", emailEt.getText().toString());
            RegistrationDetails.put("Country", SharedPrefUtils.getString(getActivity(), "country_id", ""));
            RegistrationDetails.put("State", SharedPrefUtils.getString(getActivity(), "state_id", ""));
            RegistrationDetails.put("City", SharedPrefUtils.getString(getActivity(), "city_id", ""));
            RegistrationDetails.put("AgencyId", SharedPrefUtils.getString(getActivity(), "CustId", ""));
            RegistrationDetails.put("BranchId", "ALL");
            RegistrationDetails.put("CompanyId", SharedPrefUtils.getString(getActivity(), "CompanyName", ""));

            RegistrationDetails.put("Status", "ACT");
            RegistrationDetails.put("AgencyName", SharedPrefUtils.getName(getActivity()));
            request.put("RegistrationDetails", RegistrationDetails);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.e("" + request);
        // On success the progress is dismissed and a confirmation is shown. Its OK finishes the
        // host activity and starts it again with the same intent, which gives a fresh form.
        CustomPostRequest signup_request = new CustomPostRequest(Request.Method.POST, "" +
                " https://saas-mobile.example/Services/Agent/Agent.svc/RegisterCustomer", request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        LogUtils.e("" + response);
                        DDAlerts.showAlert(getActivity(), "Customer Created Successfully.", getString(R.string.ok), new DDAlerts.AlertListener() {
                            @Override
                            public void onClick(int which) {
                                getActivity().finish();
                                startActivity(getActivity().getIntent());
                            }
                        });
                        // A ResposeCode of 406 is shown as the email already existing. This alert
                        // appears in addition to the confirmation above.
                        if (response.optString("ResposeCode").equalsIgnoreCase("406")) {
                            DDAlerts.showAlert(getActivity(), "Email Already Exists", getString(R.string.ok));

                        }
                    }
                },
                new Response.ErrorListener() {
                    // Network or server errors hide the progress and show a generic failure alert.
                    // The form keeps its contents so the user can try again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e("" + error.getLocalizedMessage());
                        dismissProgress();
                        DDAlerts.showAlert(getActivity(), "Registration failed. Please try again.", getString(R.string.ok));
                    }
                });
        // A 150000 ms timeout with 0 retries means the registration is sent once, and the user may
        // wait up to 150 s before the error listener runs.
        signup_request.setRetryPolicy(new DefaultRetryPolicy(
                150000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyRequestQueue.getInstance(getActivity()).addToRequestQueue(signup_request);
        // Progress is shown after the request is queued, and both response listeners dismiss it.
        showProgress();
    }

    /**
     * Returns true for 10 to 15 characters unless the whole string is letters. Pattern.matches
     * needs a full match, so "abcdefghij" is rejected with no message, while "12345abcde" passes
     * on length alone. "12345" fails and sets the range error. An empty string does not match
     * [a-zA-Z]+, so it falls to the length check and gets the error.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() >= 10 && phone.length() <= 15) {
                check = true;
            } else {
                check = false;
                phNumberEt.setError("must be 10-15 characters");
            }
        } else {
            check = false;

        }
        return check;
    }

    /**
     * Same rule with a 5 to 10 range: "560001" (6 characters) passes, and "1234" sets the error.
     * An all-letter value like "ABCDE" returns false with no message.
     */
    private boolean isValidzip(String zip) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", zip)) {
            if (zip.length() >= 5 && zip.length() <= 10) {
                check = true;
            } else {
                check = false;
                zipCodeEt.setError("must be 5-10 characters");
            }
        } else {
            check = false;

        }
        return check;
    }


    /**
     * Checks the fields top to bottom and returns false at the first failure, after marking that
     * field or showing an alert, so each tap reports only one problem. Email presence is checked
     * before the location fields, but email format is checked last, after them.
     */
    private boolean validations() {

        // The spinner's placeholder text counts as no selection.
        if (accountTypeEt.getSelectedItem().toString().isEmpty() || accountTypeEt.getSelectedItem().toString().equalsIgnoreCase("Please Select Account Type")) {
            DDAlerts.showFieldsAlert(getActivity(), getString(R.string.it_looks_like_you_forgot_to_enter_the_account_type));
            return false;
        }
        // The empty-name messages follow the account type, so they match the hints the spinner
        // listener set.
        if (isEmptyField(firstNameEt)) {
            if (accountTypeEt.getSelectedItem().toString().equalsIgnoreCase("Business")) {
                firstNameEt.setError("Please enter Company Name");
            } else {
                firstNameEt.setError("Please enter First Name");

            }

            return false;
        }

        if (firstNameEt.getText().toString().trim().length() < 3) {

            firstNameEt.setError("min 3 max 20 characters");
            return false;
        }
        if (isEmptyField(lastNameEt)) {
            if (accountTypeEt.getSelectedItem().toString().equalsIgnoreCase("Business")) {
                lastNameEt.setError("Please enter Contact Person");
            } else {
                lastNameEt.setError("Please enter Last Name");

            }
            return false;
        }
        if (lastNameEt.getText().toString().trim().length() < 1) {

            lastNameEt.setError("min 1 max 30 characters");
            return false;
        }
        if (isEmptyField(addressOneEt)) {
            addressOneEt.setError("Please enter Address1");
            return false;
        }
        if (addressOneEt.getText().toString().trim().length() < 3) {

            addressOneEt.setError("min 3 max 150 characters");
            return false;
        }
        if (isEmptyField(addressTwoEt)) {
            addressTwoEt.setError("Please enter Address2");
            return false;
        }
        if (addressTwoEt.getText().toString().trim().length() < 3) {

            addressTwoEt.setError("min 3 max 150 characters");
            return false;
        }
        if (isEmptyField(zipCodeEt)) {
            zipCodeEt.setError("Please enter Zip Code");
            return false;
        }
        // isValidzip sets its own error, so only its result is needed here.
        if (!isValidzip(zipCodeEt.getText().toString())) {
            return false;
        }
        // The dial-code field is filled only by the picker, so an empty one means no code has been
        // chosen since the last reset.
        if (isEmptyField(phNumberEtcode)) {
            DDAlerts.showAlert(getActivity(), "Please select DailCode", "ok");
            return false;
        }

        if (isEmptyField(phNumberEt)) {
            phNumberEt.setError("Please enter Phone Number");
            return false;
        }
        // Called for its side effect of flagging a 10-15 length problem on the field. The pass or
        // fail decision comes from InputValidation.isValidMobileNo on the next line.
        isValidMobile(phNumberEt.getText().toString());
        if (!InputValidation.isValidMobileNo(getFieldText(phNumberEt))) {
            DDAlerts.showFieldsAlert(getActivity(), getString(R.string.valid_cellphone));
            phNumberEt.requestFocus();
            return false;
        }

        if (isEmptyField(emailEt)) {
            emailEt.setError("Please enter Email");
            return false;
        }

        // The location fields are filled by pickers. The text NONE counts as empty here, as it
        // does in the picker click handlers.
        if (isEmptyField(countriesEt) || countriesEt.getText().toString().equalsIgnoreCase("NONE")) {
            DDAlerts.showAlert(getActivity(), "Please select a country", "ok");
            return false;
        }
        if (isEmptyField(statesEt) || statesEt.getText().toString().equalsIgnoreCase("NONE")) {
            DDAlerts.showAlert(getActivity(), "Please select a state", "ok");

            return false;
        }
        if (isEmptyField(citiesEt) || citiesEt.getText().toString().equalsIgnoreCase("NONE")) {
            DDAlerts.showAlert(getActivity(), "Please select a city", "ok");

            return false;
        }

        if (!InputValidation.isValidEmail(getFieldText(emailEt))) {
            DDAlerts.showFieldsAlert(getActivity(), getString(R.string.hmmm_it_does_not_look_like_a_valid_email_address_please_try_again));
            emailEt.requestFocus();
            return false;
        }

        return true;
    }
}
