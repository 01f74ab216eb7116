/*
 * Shows a full-screen delivery dialog that lists bill items and payment amounts taken from its
 * arguments, and reports whether the delivery was received or rejected. onCreateDialog inflates
 * the layout and fills it from the argument bundle, and onStart stretches the window to the
 * visible display frame. Tapping either the received or the rejected layout builds a cheque type
 * from the payment type and radio buttons. It then passes that type, with the outcome, to the
 * listener given through setListener, and dismisses the dialog.
 */
package logistics.saasbackend;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import logistics.saasbackend.api.models.ItemList;
import logistics.saasbackend.barcode.DeliveryRejectDialogueAdapter;

public class DeliveryRejectDialogFragment extends DialogFragment {
    private View inflate;
    private AlertDialog alertDialog;
    private Context mContext;
    private ViewGroup rootView;
    private RadioGroup radioGroup;

    private static final int CHEQUE_RADIO_BUTTON = 100;
    private static final int CASH_RADIO_BUTTON = 101;

    private RadioButton chequeButton, cashButton;

    private RecyclerView billform_rv;
    private List<ItemList> bookingDetailsModels;
    private RelativeLayout codLayout;
    private String codCheckType;
    private String billpaymenttype;

    private ArrayList<ItemList> itemList;

    /**
     * status is true for received and false for rejected; chequetype is empty for PPD, otherwise
     * company check or cashier check.
     */
    public interface ActionCompleteListener {
        void onActionComplete(boolean status, String chequetype);
    }

    String checkType = null;


    private ActionCompleteListener actionCompleteListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        inflate = inflater.inflate(R.layout.deliverydialog, null, false);
        alertDialogBuilder.setView(inflate);
        // Views are looked up and filled before the dialog is created, so the arguments must
        // already be set by this point.
        findViews(inflate);
        alertDialog = alertDialogBuilder.create();
        return alertDialog;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Keeps the soft keyboard hidden as the dialog goes away; relies on alertDialog having
        // been built in onCreateDialog.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized after super.onStart, which shows the dialog, so its decor view is attached and the
        // visible frame can be measured.
        setDialogWindow(alertDialog);

    }

    private void setDialogWindow(AlertDialog alertDialog) {
        //Get the window of the dialog
        android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        //Size the dialog to the visible display frame
        Rect displayRectangle = new Rect();
        alertDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width and height copy the visible frame; for example, a 1080 by 2200 frame gives a
        // dialog of that size.
        params.width = displayRectangle.width();
        params.height = displayRectangle.height();
        alertDialog.getWindow().setAttributes(params);
    }

    private void findViews(View inflate) {

        inflate.findViewById(R.id.rejected_layout).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.received_layout).setOnClickListener(onClickListener);

        RelativeLayout ppdlayout = (RelativeLayout) inflate.findViewById(R.id.ppdlayout);
        TextView codAmount = (TextView) inflate.findViewById(R.id.codAmount);
        TextView fcAmount = (TextView) inflate.findViewById(R.id.fcAmount);
        TextView type = (TextView) inflate.findViewById(R.id.billpaymentType);
        TextView cod = (TextView) inflate.findViewById(R.id.cod);
        billform_rv = (RecyclerView) inflate.findViewById(R.id.billform_rv);
        TextView codChequetype = (TextView) inflate.findViewById(R.id.cod_cheque_type);
        chequeButton = (RadioButton) inflate.findViewById(R.id.cheque);
        cashButton = (RadioButton) inflate.findViewById(R.id.cash);
        radioGroup = (RadioGroup) inflate.findViewById(R.id.radio);


        codLayout = (RelativeLayout) inflate.findViewById(R.id.cod_layout);

        // Expects billPaymentType, codchecktype, item_list, billFinalsales and codAmount; absent
        // doubles read as 0 and an absent string as null.
        Bundle bundle = getArguments();
        billpaymenttype = bundle.getString("billPaymentType");
        type.setText(String.format(getString(R.string.payment_Type1), billpaymenttype));

        codCheckType = bundle.getString("codchecktype");
        itemList = bundle.getParcelableArrayList("item_list");
        double finalSales = bundle.getDouble("billFinalsales");
        double codamount = bundle.getDouble("codAmount");


        billform_rv.setNestedScrollingEnabled(false);
        billform_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeliveryRejectDialogueAdapter deliveryRejectDialogueAdapter = new DeliveryRejectDialogueAdapter(getActivity());
        deliveryRejectDialogueAdapter.setData(itemList);
        billform_rv.setAdapter(deliveryRejectDialogueAdapter);


        // An exact zero COD amount hides the amount, the cheque type and the COD label.
        if (codamount == 0) {
            codAmount.setVisibility(View.GONE);
            codChequetype.setVisibility(View.GONE);
            cod.setVisibility(View.GONE);
        } else {
            codAmount.setVisibility(View.VISIBLE);
            codChequetype.setVisibility(View.VISIBLE);
            cod.setVisibility(View.VISIBLE);
        }

        // Both branches show the PPD layout; only non-PPD payment types, compared
        // case-insensitively, fill in the amounts and cheque type.
        if (billpaymenttype.equalsIgnoreCase("PPD")) {
            ppdlayout.setVisibility(View.VISIBLE);
        } else {
            ppdlayout.setVisibility(View.VISIBLE);
            // For example, a COD amount of 150.5 becomes 150.5 inserted into the Amount string
            // resource.
            codAmount.setText(String.format(getResources().getString(R.string.Amount), Double.toString(codamount)));
            if (codamount == 0) {
                codLayout.setVisibility(View.GONE);
            } else {
                codLayout.setVisibility(View.VISIBLE);
            }

            fcAmount.setText(String.format(getResources().getString(R.string.Amount), Double.toString(finalSales)));
            // A missing cheque type still formats the label, with an empty value.
            if (codCheckType != null) {
                codChequetype.setText(String.format(getResources().getString(R.string.type_of_cheque), codCheckType));
            } else {
                codChequetype.setText(String.format(getResources().getString(R.string.type_of_cheque), ""));
            }

        }

    }

    /**
     * Shared by both the received and rejected layouts; the dialog is dismissed even when no
     * listener is set.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (actionCompleteListener != null) {
                if (billpaymenttype.equalsIgnoreCase("PPD")) {
                    checkType = "";
                } else {
                    // Anything other than the cheque button being checked, including cash or no
                    // selection, gives cashier check.
                    if (chequeButton.isChecked()) {
                        checkType = "company check";
                    } else {
                        checkType = "cashier check";
                    }
                }
                actionCompleteListener.onActionComplete(view.getId() == R.id.received_layout, checkType);
            }
            dismiss();
        }
    };

    /**
     * Results reach only the listener set here; without one, a tap just dismisses the dialog.
     */
    public void setListener(ActionCompleteListener actionCompleteListener) {
        this.actionCompleteListener = actionCompleteListener;
    }


}
