/*
 * Hosts the agent screens inside a navigation drawer. A dashboard fragment fills the content
 * container at startup. Drawer selections arrive through performAction, which pops back to that
 * dashboard, pushes a customer-registration fragment, or starts the invoice details activity.
 * Toolbar title, back arrow and drawer lock follow whichever fragment onPrepareOptionsMenu finds
 * through currentfragment() each time the menu is invalidated.
 */
package logistics.saasbackend.agent_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import logistics.saasbackend.BaseActivity;
import logistics.saasbackend.R;

public class Agent_Main_Activity extends BaseActivity implements SlideMenuFragment.ActionListener {
    private DrawerLayout drawer;
    private MenuActionToggle menuActionToggle;
    private TextView titleName;
    private ImageView back;
    private NavigationView navigationbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dash_board_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleName = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        back = findViewById(R.id.toolbar_back);
        navigationbar =  findViewById(R.id.nav_view);

        // Added without a back-stack entry, so the dashboard is the root that popping everything
        // returns to.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout_driver,
                new DashBoardFragment()).commit();

        menuActionToggle = new MenuActionToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // The toggle is registered and then synced so its indicator reflects the drawer's current
        // open or closed state.
        drawer.addDrawerListener(menuActionToggle);
        menuActionToggle.syncState();
        // Requests a run of onPrepareOptionsMenu, which sets the title and back arrow from the
        // fragment in the container.
        invalidateOptionsMenu();
    }

    /**
     * Attached to the toolbar back arrow so a tap goes through the same back handling as the
     * system back key.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Fragments other than these two leave the title, arrow and drawer lock exactly as they were.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While registering, the drawer is locked closed so it cannot be swiped open, and the back
        // arrow replaces the hamburger indicator.
        if (currentfragment() instanceof AgencyRegisterFragment) {
            titleName.setText("Create Customer");
            back.setOnClickListener(onClickListener);
            menuActionToggle.setDrawerIndicatorEnabled(false);
            back.setVisibility(View.VISIBLE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        } else if (currentfragment() instanceof DashBoardFragment) {
            titleName.setText(getResources().getString(R.string.dashboard));
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawer.setVisibility(View.VISIBLE);
            menuActionToggle.setDrawerIndicatorEnabled(true);
            back.setVisibility(View.GONE);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the toolbar whenever the activity becomes visible again, for example on return
        // from the invoice details activity.
        invalidateOptionsMenu();
    }

    /**
     * Thin subclass of the drawer toggle; onCreate uses the toolbar constructor, which wires the
     * indicator into that toolbar.
     */
    private class MenuActionToggle extends ActionBarDrawerToggle {
        public MenuActionToggle(Activity activity, DrawerLayout drawer,
                          int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawer, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        public MenuActionToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar,
                          int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawer, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }
    }

    @Override
    public void performAction(int id) {
        drawer.closeDrawers();
        switch (id) {
            case 10:
                // A null name with the inclusive flag pops every back-stack entry, leaving only
                // the dashboard added in onCreate.
                getSupportFragmentManager().popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case 11:
                // Pushed through fragmentTransaction1, so choosing it again while it is already
                // shown does nothing.
                fragmentTransaction1(new AgencyRegisterFragment(), "customer");
                break;
            case 12:
                Intent intent = new Intent(Agent_Main_Activity.this,
                        CurrentMonthInvoiceDetailsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                break;

        }
    }

    /**
     * Replaces the content without a back-stack entry, so back does not return to the replaced
     * fragment.
     */
    public void fragmentTransaction(Fragment fragmentTransaction, String title) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.content_layout_driver, fragmentTransaction);
        transaction.commit();
    }

    protected void fragmentTransaction1(Fragment fragmentTransaction, String title) {
        // The simple class name, such as AgencyRegisterFragment, is used both as the fragment tag
        // and as the back-stack entry name.
        String tag = fragmentTransaction.getClass().getSimpleName();
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.content_layout_driver);
        String name = new String();
        if (fragment != null) {
            name = fragment.getClass().getSimpleName();
        }
        // Skip when the same fragment type is already shown
        if (fragment != null && name.equalsIgnoreCase(fragmentTransaction.getClass()
                .getSimpleName())) {
            return;
        }
        // The first animation pair plays on the push, and the second plays when this entry is
        // popped.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.content_layout_driver, fragmentTransaction, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Looks up by container id, so it returns whatever fragment was last committed there, or null
     * before the first commit runs.
     */
    public Fragment currentfragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_layout_driver);
    }
}
