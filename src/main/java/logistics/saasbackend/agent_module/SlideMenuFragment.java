/*
 * Slide-out menu that shows the stored customer id as its title and offers three destinations plus
 * logout. Choosing a destination highlights its row, clears the other two and hands HOME, CUSTOMER
 * or MONTH_DEATILS to the host activity's performAction. The host activity must therefore
 * implement ActionListener. Logout asks for confirmation, returns to LoginActivity and clears most
 * stored preferences.
 */
package logistics.saasbackend.agent_module;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;

import logistics.saasbackend.LoginActivity;
import logistics.saasbackend.R;
import logistics.saasbackend.utils.DDAlerts;
import logistics.saasbackend.utils.SharedPrefUtils;

public class SlideMenuFragment extends Fragment {
    /**
     * Action codes passed to ActionListener.performAction so the host can tell which row was
     * chosen.
     */
    public static final int HOME = 10;
    public static final int CUSTOMER = 11;
    public static final int MONTH_DEATILS = 12;

    /**
     * The three rows are toggled as a group: the tapped one gets the primary colour and both
     * others go transparent.
     */
    private RelativeLayout relativeLayout;
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slide_menu, container, false);
        initview(view);

        return view;
    }

    private void initview(View view) {
        relativeLayout = (RelativeLayout) view.findViewById(R.id.homelayout);
        TextView sideMenuTitle = (TextView) view.findViewById(R.id.side_menu_title);
        sideMenuTitle.setText(SharedPrefUtils.getString(getActivity(), "CustomerId", ""));

        // This listener uses relativeLayout1 and relativeLayout2 before they are assigned below;
        // it works because it runs only on a click, after initview has set all three.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary));
                relativeLayout1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                relativeLayout2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                // Sets the slide animation for the host's next screen change before the host acts
                // on HOME.
                getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                ((SlideMenuFragment.ActionListener) getActivity()).performAction(HOME);
                relativeLayout.setSelected(true);
            }
        });


        relativeLayout2 = (RelativeLayout) view.findViewById(R.id.customer_layout);
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary));
                relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                relativeLayout1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((SlideMenuFragment.ActionListener) getActivity()).performAction(CUSTOMER);
                relativeLayout2.setSelected(true);
            }
        });

        relativeLayout1 = (RelativeLayout) view.findViewById(R.id.current_month_detail_layout);
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary));
                relativeLayout2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                relativeLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
                ((SlideMenuFragment.ActionListener) getActivity()).performAction(MONTH_DEATILS);
                relativeLayout1.setSelected(true);
            }
        });


        view.findViewById(R.id.logout_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DDAlerts.showAlert(getActivity(), getString(R.string.sure_logout), getString(R.string.log_out), getString(R.string.cancel), new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int which) {
                        // Logs out only when the alert reports 0; any other choice leaves the user
                        // signed in.
                        if (which == 0) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                            SharedPreferences sharedPref = SharedPrefUtils.getSharedPref(getActivity());
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // getAll returns a separate map, so removing keys through the editor
                            // does not change the collection being looped over.
                            for (Map.Entry<String,?> entry : sharedPref.getAll().entrySet()) {
                                // Keys are matched ignoring case; deviceToken, CompanyName and
                                // logo survive logout so they are still there at the next login.
                                if (entry.getKey().equalsIgnoreCase("deviceToken")) {
                                    //don't remove
                                }  else if (entry.getKey().equalsIgnoreCase("CompanyName")) {
                                    //don't remove
                                }else if (entry.getKey().equalsIgnoreCase("logo")) {
                                    //don't remove
                                }
                                else {
                                    // Each removal is committed at once, one synchronous write per
                                    // cleared key.
                                    editor.remove(entry.getKey()).commit();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public void replaceFragment1(Fragment fragment) {
        // The host layout must contain content_layout_driver; the given fragment replaces whatever
        // that container holds.
        getFragmentManager().beginTransaction().replace(R.id.content_layout_driver, fragment).commit();
    }

    /**
     * Implemented by the activity hosting this menu; it receives one of the action codes above for
     * each row tap.
     */
    public interface ActionListener {
        void performAction(int actionType);
    }
}
