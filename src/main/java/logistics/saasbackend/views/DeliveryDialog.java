/*
 * Dialog fragment offering a received and a rejected choice. A tap on either reports to an
 * optional listener whether it was the received one, then dismisses the dialog. The inflated view
 * is kept in a field and reused when the fragment's view is created again.
 */
package logistics.saasbackend.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.DialogFragment;

import logistics.saasbackend.R;

public class DeliveryDialog extends DialogFragment {

    private ViewGroup rootView;
    private ActionCompleteListener actionCompleteListener;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionCompleteListener != null) {
                // Only received_layout yields true, so a tap on rejected_layout reports false.
                // With no listener set, a tap just dismisses.
                actionCompleteListener.onActionComplete(v.getId() == R.id.received_layout);
            }
            DeliveryDialog.this.dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.deliverydialog, container, false);
            findViews(rootView);
        } else {
            // A reused view may still be attached to its former container, and Android throws if a
            // view that has a parent is added again, so it is detached first.
            ViewParent viewParent = rootView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void findViews(ViewGroup rootView) {
        rootView.findViewById(R.id.rejected_layout).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.received_layout).setOnClickListener(onClickListener);
    }


    public interface ActionCompleteListener {
        void onActionComplete(boolean isDelivered);
    }

    public void setListener(ActionCompleteListener listener) {
        // The click handler reads this field at tap time, so it can be set before or after the
        // dialog is shown.
        actionCompleteListener = listener;
    }


}
