/*
 * A dialog that loads a country list from the server and shows each entry's dial name in a list.
 * The first onCreateView inflates the layout and starts the request. Later calls reuse that same
 * view tree after detaching it from its old parent. When the reply arrives it builds the adapter.
 * Tapping a row sends the chosen LocationModel and the "country_type" argument to the registered
 * CoutryStateListener, then closes the dialog.
 */
package logistics.saasbackend.agent_module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.CoutryStateListener;
import logistics.saasbackend.R;
import logistics.saasbackend.api.ApiRequest;
import logistics.saasbackend.api.ApiResponseListener;
import logistics.saasbackend.api.PostData;
import logistics.saasbackend.api.models.CountryDes;
import logistics.saasbackend.api.models.LocationModel;
import logistics.saasbackend.views.DeliveryDialog;

import org.json.JSONObject;

public class FragmentPhoneNumberList extends DialogFragment {
    /**
     * Kept across view re-creation so the list and the request made on first inflate are not
     * repeated.
     */
    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private PhoneNumAdapter adapter;
    private CoutryStateListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and fetches; later calls fall through to the reuse branch.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.phone_fragment, container, false);
            findViews(rootView);
            getOrderDetails();
        } else {
            // A view can belong to only one parent, so the cached root is detached from its
            // previous container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }

    private void getOrderDetails() {
        // Progress is shown before the request and hidden in both callbacks, success or failure.
        rootView.findViewById(R.id.page_progress).setVisibility(View.VISIBLE);
        PostData postData = new PostData("SelectForCountry", getContext());
        rootView.findViewById(R.id.page_progress).setVisibility(View.VISIBLE);
        ApiRequest apiRequest = new ApiRequest(getActivity(), apiResponseListener);
        apiRequest.request(216, postData);
    }

    private CountryDes countryDes;
    private final ApiResponseListener apiResponseListener = new ApiResponseListener() {
        @Override
        public void onResponseSuccess(boolean success, JSONObject response, int id) {
            if (success) {
                countryDes = new Gson().fromJson(response.toString(), CountryDes.class);
                // Only a successful reply builds and attaches the adapter; until then the list has
                // no adapter and shows nothing.
                ArrayList<LocationModel> epackAgent = countryDes.getData().getCountryData();
                adapter = new PhoneNumAdapter();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
                adapter.setData(epackAgent);
            }
            rootView.findViewById(R.id.page_progress).setVisibility(View.GONE);
        }

        @Override
        public void onResponseFailed(String response, int id) {
            rootView.findViewById(R.id.page_progress).setVisibility(View.GONE);
        }
    };


    private void findViews(ViewGroup rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.locations_recycler_list);
    }


    public CoutryStateListener getListener() {
        return listener;
    }

    public void setListener(CoutryStateListener listener) {
        this.listener = listener;
    }

    /**
     * Requires arguments set by the caller; if "country_type" is missing, Bundle.getInt returns 0.
     */
    private int getLocationType() {
        return getArguments().getInt("country_type");
    }


    private class PhoneNumAdapter extends RecyclerView.Adapter<PhoneNumAdapter.ViewHolder> {

        private List<LocationModel> data;

        public PhoneNumAdapter() {
            this.data = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_project_names, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.locationName.setText(data.get(position).getCountryDialName());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the caller's list itself rather than a copy, then redraws every row.
         */
        public void setData(List<LocationModel> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private TextView locationName;


            public ViewHolder(View itemView) {
                super(itemView);
                locationName = (TextView) itemView.findViewById(R.id.project_name);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or rebound, so the click is ignored.
                int position = getAdapterPosition();
                // With no listener set, a tap does nothing and the dialog stays open.
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onCountryselected(getLocationType(), data.get(position));
                    dismiss();
                }
            }
        }
    }

    private DeliveryDialog.ActionCompleteListener actionCompleteListener;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionCompleteListener != null)
                actionCompleteListener.onActionComplete(v.getId() == R.id.received_layout);
            dismiss();
        }
    };


    public void setListener(DeliveryDialog.ActionCompleteListener actionCompleteListener) {
        this.actionCompleteListener = actionCompleteListener;
    }

}
