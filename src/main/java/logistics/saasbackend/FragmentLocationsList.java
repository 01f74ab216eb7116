/*
 * Shows a searchable picker dialog that lists countries, states or cities, chosen by the integer
 * "country_type" argument (1, 2 or 3), and hands the tapped entry to a CoutryStateListener.
 * Creating the dialog inflates the views, sets the title from the "title" argument and sends one
 * API request for the matching list. The response listener parses the reply with Gson, puts a
 * "NONE" entry first and feeds the adapter. The search field then filters the parsed response by
 * name prefix, and showWatermark toggles the empty-state message after each change to the list.
 * Tapping a row reports the location type and model to the listener and dismisses the dialog.
 */
package logistics.saasbackend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.ApiStringConstants;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.CountryDes;
import logistics.saasbackend.api.models.LocationModel;
import logistics.saasbackend.utils.KeyBoardUtils;
import logistics.saasbackend.utils.SharedPrefUtils;

import org.json.JSONObject;

public class FragmentLocationsList extends DialogFragment implements ApiStringConstants {

    /**
     * Kept so onStart can size the window and onDismiss can change its soft-input mode.
     */
    private AlertDialog alertDialog;
    private View rootView;
    /**
     * Set in onAttach, which runs before onCreateDialog, so findViews can build the layout manager
     * with it.
     */
    private Context context;
    private TextView emptyView, title;
    private RecyclerView locationsRecyclerList;
    private LocationsAdapter adapter;
    private EditText search;
    private CoutryStateListener listener;
    /**
     * Stays null until a successful response is parsed; the search watcher returns early while it
     * is null, and a failed request leaves it null.
     */
    private CountryDes response;
    private int mLocationType = -1;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        rootView = layoutInflater.inflate(R.layout.fragment_locations_list, null, false);
        builder.setView(rootView);
        // findViews must run before the title is set and before getOrderDetails, because both use
        // view fields and the progress view inside rootView.
        findViews(rootView);
        title.setText(getArguments().getString("title", ""));
        getOrderDetails(getLocationType());
        alertDialog = builder.create();
        return alertDialog;
    }

    private int getLocationType() {
        // Read from the arguments on each call, so the type is fixed for the dialog's life. getInt
        // returns 0 when the argument is absent, which matches no case in any switch on the type:
        // no request body is built, rows bind with an empty name and the states empty message is
        // shown.
        return getArguments().getInt("country_type");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        super.onAttach(context);
    }


    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the window exists and is sized here, after that call.
        setDialogWindow(alertDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Hides the soft keyboard through the window's input mode as well as through KeyBoardUtils
        // before the dialog goes away.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        KeyBoardUtils.hideKeyboard(getActivity());
        super.onDismiss(dialogInterface);
    }

    private void setDialogWindow(AlertDialog dialog) {
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // copyFrom starts from the current attributes, so only width and height change.
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        Rect displaysize = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(displaysize);
        // The window takes 80 percent of the visible frame's width and half its height, truncated
        // by the cast: a 1080 by 1917 frame gives 864 by 958 (958.5 truncated).
        wmlp.width = (int) (displaysize.width() * 0.8f);
        wmlp.height = (int) (displaysize.height() * 0.5f);
        dialog.getWindow().setAttributes(wmlp);
    }

    private void findViews(View v) {
        emptyView = v.findViewById(R.id.locations_empty);
        locationsRecyclerList = v.findViewById(R.id.locations_recycler_list);
        title = v.findViewById(R.id.location_header);
        search = v.findViewById(R.id.search);
        adapter = new LocationsAdapter();
        locationsRecyclerList.setLayoutManager(new LinearLayoutManager(context));
        locationsRecyclerList.setAdapter(adapter);
        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.hideKeyboard(getActivity());
                dismiss();
            }
        });

        // beforeTextChanged and afterTextChanged are empty, so filtering runs once per text change
        // in onTextChanged.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s; trimming and lowercasing with the default
                // locale make " Ma " match any name starting with "ma" in any case.
                final String searchString = FragmentLocationsList.this.search.getText().toString().trim().toLowerCase(Locale.getDefault());
                if (response == null) {
                    return;
                }
                // These are the same lists the response listener already prefixed with the NONE
                // entry, so NONE is searchable too, e.g. "no" matches it.
                List<LocationModel> mCountryList = response.getData().getCountryData();
                List<LocationModel> mCityList = response.getData().getCityData();
                ArrayList<LocationModel> mStateList = response.getData().getStateData();

                // An empty query restores the unfiltered list; each non-null list replaces the
                // previous one in the adapter, so when several are present the city list wins over
                // state, and state over country.
                if (searchString.isEmpty()) {
                    if (response.getData().getCountryData() != null)
                        adapter.setData(response.getData().getCountryData());
                    if (response.getData().getStateData() != null)
                        adapter.setData(response.getData().getStateData());
                    if (response.getData().getCityData() != null)
                        adapter.setData(response.getData().getCityData());
                    showWatermark();
                } else {
                    java.util.function.Predicate<LocationModel> mPredicateStates = null;
                    java.util.function.Predicate<LocationModel> mPredicateCity = null;
                    java.util.function.Predicate<LocationModel> mPredicateCountry = null;

                    // Predicate exists only from API 24 (N); below that all three stay null,
                    // mPredicate is null and every non-empty query yields an empty list and the
                    // empty message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mPredicateCountry = new java.util.function.Predicate<LocationModel>() {
                            @Override
                            public boolean test(LocationModel project) {
                                return project.getCountryName().toLowerCase(Locale.getDefault()).startsWith(searchString);
                            }
                        };
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mPredicateCity = new java.util.function.Predicate<LocationModel>() {
                            @Override
                            public boolean test(LocationModel project) {
                                return project.getCityName().toLowerCase(Locale.getDefault()).startsWith(searchString);
                            }
                        };
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mPredicateStates = new java.util.function.Predicate<LocationModel>() {
                            @Override
                            public boolean test(LocationModel project) {
                                return project.getStateName().toLowerCase(Locale.getDefault()).startsWith(searchString);
                            }
                        };
                    }

                    // Pick the name matcher for the current location type
                    java.util.function.Predicate<LocationModel> mPredicate;
                    // Only the matcher for the dialog's type is used, and it is applied to each
                    // non-null list below; any other type gives null and so an empty result.
                    switch (getLocationType()) {
                        case 1:
                            mPredicate = mPredicateCountry;
                            break;
                        case 2:
                            mPredicate = mPredicateStates;
                            break;
                        case 3:
                            mPredicate = mPredicateCity;
                            break;
                        default:
                            mPredicate = null;
                            break;
                    }

                    // A fresh list is built on each change and handed to the adapter, so the
                    // response lists themselves are never filtered in place.
                    List<LocationModel> projectList = new ArrayList<>();

                    if (mPredicate != null) {
                        if (response.getData().getCountryData() != null) {
                            for (int i = 0; i < response.getData().getCountryData().size(); i++) {
                                LocationModel project = mCountryList.get(i);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (mPredicate.test(project)) {
                                        projectList.add(project);
                                    }
                                }
                            }
                        }

                        if (response.getData().getStateData() != null) {
                            for (int i = 0; i < response.getData().getStateData().size(); i++) {
                                LocationModel project = mStateList.get(i);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (mPredicate.test(project)) {
                                        projectList.add(project);
                                    }
                                }
                            }
                        }
                        if (response.getData().getCityData() != null) {
                            for (int i = 0; i < response.getData().getCityData().size(); i++) {
                                LocationModel project = mCityList.get(i);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (mPredicate.test(project)) {
                                        projectList.add(project);
                                    }
                                }
                            }
                        }
                    }

                    // Example: type 3 with cities "Paris", "Parma" and "Lyon" and the query "par"
                    // leaves "Paris" and "Parma" in their original order.
                    adapter.setData(projectList);
                    showWatermark();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Each type maps to its own action name and request code; the state and city requests also
     * send the parent id saved in shared preferences under "country_id" or "state_id", defaulting
     * to an empty string. For any other type data stays null and the request code stays 0.
     */
    private void getOrderDetails(int locationType) {
        PostData data = null;
        int request_code = 0;
        switch (locationType) {
            case 1:
                data = new PostData("SelectForCountry", getContext());
                request_code = 216;
                break;
            case 2:
                data = new PostData("SelectForState", getContext());
                data.put("Country", SharedPrefUtils.getString(getActivity(), "country_id", ""));
                request_code = 217;
                break;
            case 3:
                data = new PostData("SelectForCity", getContext());
                data.put("State", SharedPrefUtils.getString(getActivity(), "state_id", ""));
                request_code = 218;
                break;
        }
        // The progress view is shown before the request and hidden in both callbacks of
        // apiResponseListener.
        rootView.findViewById(R.id.page_progress).setVisibility(View.VISIBLE);
        // The request code comes back as RequestCode in the callbacks, but neither callback reads
        // it.
        new ApiRequest(getActivity(), apiResponseListener).request(request_code, data);
    }

    private final ApiResponseListener apiResponseListener = new ApiResponseListener() {

        @Override
        public void onResponseSuccess(boolean isSuccess, JSONObject result, int RequestCode) {
            if (isSuccess) {
                // Which lists are non-null in the parsed CountryDes decides what the adapter
                // shows; the blocks below run in country, state, city order, so the last non-null
                // one is displayed.
                response = new Gson().fromJson(result.toString(), CountryDes.class);
                // One placeholder instance is shared: each block sets its own name field on it
                // before inserting it at index 0, so a tapped NONE row reaches the listener as
                // this model.
                LocationModel acccountModel = new LocationModel();

                if (response.getData().getCountryData() != null) {
                    ArrayList<LocationModel> countryList = response.getData().getCountryData();
                    acccountModel.setCountryName("NONE");
                    // Inserting mutates the parsed list itself, so the placeholder also appears in
                    // search results and in the empty-query reset.
                    countryList.add(0, acccountModel);
                    adapter.setData(response.getData().getCountryData());
                }
                if (response.getData().getStateData() != null) {
                    ArrayList<LocationModel> stateList = response.getData().getStateData();
                    acccountModel.setStateName("NONE");
                    stateList.add(0, acccountModel);
                    adapter.setData(response.getData().getStateData());
                }
                if (response.getData().getCityData() != null) {
                    ArrayList<LocationModel> cityList = response.getData().getCityData();
                    acccountModel.setCityName("NONE");
                    cityList.add(0, acccountModel);
                    adapter.setData(response.getData().getCityData());
                }
            }
            // Runs even when isSuccess is false, in which case the adapter is still empty and the
            // empty message shows.
            showWatermark();
            rootView.findViewById(R.id.page_progress).setVisibility(View.GONE);
        }

        @Override
        public void onResponseFailed(String error, int RequestCode) {
            // Only hides progress; response stays null, so typing in the search field does
            // nothing.
            rootView.findViewById(R.id.page_progress).setVisibility(View.GONE);
        }
    };

    public CoutryStateListener getListener() {
        return listener;
    }

    /**
     * Must be set before a row is tapped; with no listener, taps neither report a selection nor
     * dismiss the dialog.
     */
    public void setListener(CoutryStateListener listener) {
        this.listener = listener;
    }

    private class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.ViewHolder> {
        /**
         * Starts empty so getItemCount is 0 until data arrives; setData swaps the reference rather
         * than copying the list.
         */
        private List<LocationModel> data = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_project_names, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            LocationModel country = data.get(position);
            String name = "";
            // The shown field follows the location type; for any other type the row shows an empty
            // string.
            switch (getLocationType()) {
                case 1:
                    name = country.getCountryName();
                    break;
                case 2:
                    name = country.getStateName();
                    break;
                case 3:
                    name = country.getCityName();
                    break;
            }
            holder.locationName.setText(name);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setData(List<LocationModel> data) {
            this.data = data;
            // A full refresh, since the new list may differ from the old one anywhere.
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView locationName;

            public ViewHolder(View itemView) {
                super(itemView);
                locationName = itemView.findViewById(R.id.project_name);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // The NO_POSITION check skips taps on a row whose position is not known, such as
                // during a data change, so no stale index is read.
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    // data is the adapter's current list, so in a filtered view the position
                    // indexes the filtered results, not the full response.
                    listener.onLocationSelected(getLocationType(), data.get(position));
                    FragmentLocationsList.this.dismiss();
                }
            }
        }
    }

    /**
     * Chooses the empty-state text from the location type, falling back to the states message, and
     * shows it only when the adapter has no rows.
     */
    private void showWatermark() {
        String message = "";
        int locationType = getLocationType();
        switch (locationType) {
            case 1:
                message = getString(R.string.sorry_there_are_no_countries_available_to_select);
                break;
            case 2:
                message = getString(R.string.sorry_there_are_no_states_available_to_select);
                break;
            case 3:
                message = getString(R.string.sorry_there_are_no_cities_available_to_select);
                break;
            default:
                message = getString(R.string.sorry_there_are_no_states_available_to_select);
                break;
        }
        emptyView.setText(message);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
