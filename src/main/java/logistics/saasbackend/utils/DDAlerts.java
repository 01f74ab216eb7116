/*
 * Builds and shows modal alert dialogs and toasts for an Activity, keeping one dialog at a time in
 * the static alertDialog. Each dialog method first dismisses the stored dialog. It then inflates a
 * layout and fills its text views. It attaches one shared click listener only to buttons whose
 * text argument is non-null, makes those buttons visible, and shows the dialog. The short
 * showAlert overloads, showFieldsAlert, showGPSAlert and the alert form of showResponseError all
 * end in the six-argument showAlert. Listeners receive a button code, plus the typed text in the
 * custom variants, and the dialog is dismissed after the listener returns.
 */
package logistics.saasbackend.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import logistics.saasbackend.R;

import org.json.JSONObject;

public class DDAlerts {
    /**
     * The one dialog this class tracks; every show method replaces it, and dismiss() closes
     * whichever one was stored last.
     */
    private static AlertDialog alertDialog;
    private static Toast toast;
    /**
     * Button codes passed to listeners as their button argument.
     */
    public static final int BUTTON_POSITIVE = 0;
    public static final int BUTTON_NEGATIVE = 1;
    public static final int CANCEL_IMG = 2;
    public static final int  EDIT_TEXT = 2;
    public static final int  TEXT_VIEW = 3;
    public static boolean textvisility=true;
    /**
     * Shorthand overloads: each passes a null title, plus a null button text or listener where one
     * is omitted, to the six-argument showAlert; with a null negative text only the positive
     * button is wired.
     */
    public static void showAlert(Activity context, String msg, String positiveBtnText, String negativeBtnText) {
        showAlert(context, null, msg, positiveBtnText, negativeBtnText, null);
    }

    public static void showAlert(Activity context, String msg, String positiveBtnText, String negativeBtnText, AlertListener listener) {
        showAlert(context, null, msg, positiveBtnText, negativeBtnText, listener);
    }

    public static void showAlert(Activity context, String msg, String positiveBtnText, AlertListener listener) {
        showAlert(context, null, msg, positiveBtnText, null, listener);
    }

    public static void showAlert(Activity context, String msg, String positiveBtnText) {
        showAlert(context, null, msg, positiveBtnText, null, null);
    }

    /*--------------- PRONumber Alert----------------*/

    public static void showPRONumberAlert(Activity context, String title, String msg,String actualquantity,String quantity, String positiveBtnText, String negativeBtnText, String CancelImgText, final CustomAlertListener1 listener) {
        // Shows the PRO number dialog. msg prefills both the editable message field and the notes
        // field, actualquantity fills a text view and quantity an editable field. The listener
        // gets the clicked code and then the text of those four fields, read at click time.
        // CancelImgText only switches the cancel image on, and its text is never displayed. The
        // try around dismissing the earlier dialog keeps a failure there from stopping the new
        // one.
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.inflate_pro_num_alert, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        // Back press and outside touches do not close it, so it closes only through a wired button
        // or the cancel image; if all three text arguments are null, only dismiss() can close it.
        alertDialog.setCancelable(false);

        final TextView alertMsg = (TextView) dialogView.findViewById(R.id.alert_message);
        // The plain message view is hidden and the editable alert_message2 shows msg instead, so
        // the user can change it before clicking.
        alertMsg.setVisibility(View.GONE);
        alertMsg.setText(msg);
        final EditText alertMsg2 = (EditText) dialogView.findViewById(R.id.alert_message2);
        alertMsg2.setText(msg);
        alertMsg2.setVisibility(View.VISIBLE);
        final TextView actualquantitynum = (TextView) dialogView.findViewById(R.id.actualquantity);
        actualquantitynum.setText(actualquantity);
        actualquantitynum.setVisibility(View.VISIBLE);
        final EditText quantitynum = (EditText) dialogView.findViewById(R.id.quantity);
        quantitynum.setText(quantity);
        quantitynum.setVisibility(View.VISIBLE);
        final EditText remarlnum = (EditText) dialogView.findViewById(R.id.notes);
        remarlnum.setText(msg);
        remarlnum.setVisibility(View.VISIBLE);
        TextView alertTitle = (TextView) dialogView.findViewById(R.id.alert_title);
        // Default title is a fixed note about what the BOTH button updates; a non-null title
        // replaces it.
        alertTitle.setText("*Note: If you click on BOTH, pro number and quantity will update otherwise only quantity will update");
        alertTitle.setSingleLine(false);
        alertTitle.setTypeface(alertTitle.getTypeface(), Typeface.ITALIC);
        if (title != null) {
            alertTitle.setText(title);
        }

        // Final local copy, so the listener dismisses the dialog it belongs to even after a later
        // call has replaced alertDialog.
        final AlertDialog dialog = alertDialog;
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays -1 if the clicked view's id matches none of the cases.
                int type = -1;
                switch (v.getId()) {
                    case R.id.alert_positive:
                        type = BUTTON_POSITIVE;
                        break;
                    case R.id.alert_negative:
                        type = BUTTON_NEGATIVE;
                        break;
                    case R.id.cancel:
                        type = CANCEL_IMG;
                        break;
                }
                if (listener != null) {
                    listener.onCustomClick(type,alertMsg2.getText().toString(),actualquantitynum.getText().toString(),quantitynum.getText().toString(),remarlnum.getText().toString());
                }
                // This dialog is dismissed after the listener runs, so an alert opened inside the
                // listener stays open.
                dialog.dismiss();
            }
        };

        // The cancel image gets the listener, and so reports CANCEL_IMG, only when CancelImgText
        // is non-null.
        if (CancelImgText != null) {
            ImageView cancelimg = (ImageView) dialogView.findViewById(R.id.cancel);
            cancelimg.setOnClickListener(onClickListener);
            cancelimg.setVisibility(View.VISIBLE);
        }

        if (positiveBtnText != null) {
            Button positiveBtn = (Button) dialogView.findViewById(R.id.alert_positive);
            positiveBtn.setText(positiveBtnText);
            positiveBtn.setOnClickListener(onClickListener);
            positiveBtn.setVisibility(View.VISIBLE);

        }
        if (negativeBtnText != null) {
            Button negativeBtn = (Button) dialogView.findViewById(R.id.alert_negative);
            negativeBtn.setText(negativeBtnText);
            negativeBtn.setOnClickListener(onClickListener);
            negativeBtn.setVisibility(View.VISIBLE);
        }
        alertDialog.show();
    }



    /**
     * Note-entry dialog: msg prefills the editable field, which shows the hint "Enter Notes" when
     * empty, and the listener receives the button code with that field's text at click time. The
     * title is set straight from title, so a null title leaves the title view empty.
     */
    public static void showAlert2(Activity context, String title, String msg, String positiveBtnText, String negativeBtnText, final CustomAlertListener listener) {
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.inflate_alert, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        // A touch outside closes this dialog without calling the listener, so callers cannot count
        // on a click callback.
        alertDialog.setCanceledOnTouchOutside(true);

        final TextView alertMsg = (TextView) dialogView.findViewById(R.id.alert_message);
        alertMsg.setVisibility(View.GONE);
        alertMsg.setText(msg);
        final EditText alertMsg2 = (EditText) dialogView.findViewById(R.id.alert_message2);
        alertMsg2.setText(msg);
        alertMsg2.setHint("Enter Notes");
        alertMsg2.setVisibility(View.VISIBLE);
        TextView alertTitle = (TextView) dialogView.findViewById(R.id.alert_title);
        alertTitle.setText(title);
        final AlertDialog dialog = alertDialog;
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = -1;
                switch (v.getId()) {
                    case R.id.alert_positive:
                        type = BUTTON_POSITIVE;
                        break;
                    case R.id.alert_negative:
                        type = BUTTON_NEGATIVE;
                        break;
                }
                if (listener != null) {
                    listener.onCustomClick(type,alertMsg2.getText().toString());
                }
                dialog.dismiss();
            }
        };
        if (positiveBtnText != null) {
            Button positiveBtn = (Button) dialogView.findViewById(R.id.alert_positive);
            positiveBtn.setText(positiveBtnText);
            positiveBtn.setOnClickListener(onClickListener);
            positiveBtn.setVisibility(View.VISIBLE);
        }
        if (negativeBtnText != null) {
            Button negativeBtn = (Button) dialogView.findViewById(R.id.alert_negative);
            negativeBtn.setText(negativeBtnText);
            negativeBtn.setOnClickListener(onClickListener);
            negativeBtn.setVisibility(View.VISIBLE);
        }
        alertDialog.show();
    }

    /**
     * Main plain dialog that the shorter overloads reach: msg shows in the read-only message view
     * and the listener gets only the button code.
     */
    public static void showAlert(Activity context, String title, String msg, String positiveBtnText, String negativeBtnText, final AlertListener listener) {
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.inflate_alert, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        final TextView alertMsg = (TextView) dialogView.findViewById(R.id.alert_message);
        alertMsg.setText(msg);
        TextView alertTitle = (TextView) dialogView.findViewById(R.id.alert_title);
        SharedPrefUtils.getString(context, "CompanyName", "");
        SharedPrefUtils.getString(context, "CompanyNameN", "");
        SharedPrefUtils.getString(context, "CompanyNameN", "");
        // Default title is the customer id stored in preferences, or empty if none is stored; a
        // non-null title replaces it.
        alertTitle.setText(SharedPrefUtils.getString(context, PrefConstants.CustId, ""));
        if (title != null) {
            alertTitle.setText(title);
        }
        final AlertDialog dialog = alertDialog;
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = -1;
                switch (v.getId()) {
                    case R.id.alert_positive:
                        type = BUTTON_POSITIVE;
                        break;
                    case R.id.alert_negative:
                        type = BUTTON_NEGATIVE;
                        break;
                }
                if (listener != null) {
                    listener.onClick(type);
                }
                dialog.dismiss();
            }
        };
        if (positiveBtnText != null) {
            Button positiveBtn = (Button) dialogView.findViewById(R.id.alert_positive);
            positiveBtn.setText(positiveBtnText);
            positiveBtn.setOnClickListener(onClickListener);
            positiveBtn.setVisibility(View.VISIBLE);
        }
        if (negativeBtnText != null) {
            Button negativeBtn = (Button) dialogView.findViewById(R.id.alert_negative);
            negativeBtn.setText(negativeBtnText);
            negativeBtn.setOnClickListener(onClickListener);
            negativeBtn.setVisibility(View.VISIBLE);
        }
        alertDialog.show();
    }

    /**
     * Works like showAlert2, but touches outside do not close it, the field has no hint, and the
     * default title comes from the stored CompanyName.
     */
    public static void showAlert1(Activity context, String title, String msg, String positiveBtnText, String negativeBtnText, final CustomAlertListener listener) {
        try {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.inflate_alert, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        final TextView alertMsg = (TextView) dialogView.findViewById(R.id.alert_message);
        alertMsg.setVisibility(View.GONE);
        alertMsg.setText(msg);
        final EditText alertMsg2 = (EditText) dialogView.findViewById(R.id.alert_message2);
        alertMsg2.setText(msg);
        alertMsg2.setVisibility(View.VISIBLE);
        TextView alertTitle = (TextView) dialogView.findViewById(R.id.alert_title);
        // Maps a few CompanyName values, ignoring case, to fixed titles. Any other value,
        // including an empty or absent name, gets the fallback title. A non-null title still
        // overrides the result.
        String companyname = SharedPrefUtils.getString(context, "CompanyName", "");
        if (companyname.equalsIgnoreCase("GENESIS")) {
            alertTitle.setText("ALPHA CARGO");
        } else if (companyname.equalsIgnoreCase("CIF")) {
            alertTitle.setText("Beta Freight");
        } else if (companyname.equalsIgnoreCase("MELIEX")) {
            alertTitle.setText("GAMMA SHIP");
        } else if (companyname.equalsIgnoreCase("MYBOXSVD")) {
            alertTitle.setText("DeltaParcel");
        } else {
            alertTitle.setText("SAMPLE COURIER");
        }
        if (title != null) {
            alertTitle.setText(title);
        }
        final AlertDialog dialog = alertDialog;
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = -1;
                switch (v.getId()) {
                    case R.id.alert_positive:
                        type = BUTTON_POSITIVE;
                        break;
                    case R.id.alert_negative:
                        type = BUTTON_NEGATIVE;
                        break;
                }
                if (listener != null) {
                    listener.onCustomClick(type,alertMsg2.getText().toString());
                }
                dialog.dismiss();
            }
        };
        if (positiveBtnText != null) {
            Button positiveBtn = (Button) dialogView.findViewById(R.id.alert_positive);
            positiveBtn.setText(positiveBtnText);
            positiveBtn.setOnClickListener(onClickListener);
            positiveBtn.setVisibility(View.VISIBLE);

        }
        if (negativeBtnText != null) {
            Button negativeBtn = (Button) dialogView.findViewById(R.id.alert_negative);
            negativeBtn.setText(negativeBtnText);
            negativeBtn.setOnClickListener(onClickListener);
            negativeBtn.setVisibility(View.VISIBLE);
        }
        alertDialog.show();
    }

    private static void initAlertDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.inflate_alert, null);
        builder.setView(dialogView);
        alertDialog = builder.create();
    }

    /**
     * Shows msg as a short centered toast and shows nothing for an empty msg; a null msg throws
     * NullPointerException at isEmpty.
     */
    public static void showToast(Context context, String msg) {
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (!msg.isEmpty()) {
            Toast toast1 = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.show();
        }
    }

    /**
     * Single OK-button alert with the default title and no listener.
     */
    public static void showFieldsAlert(Activity context, String message) {
        showAlert(context, message, context.getString(R.string.ok));
    }

    /**
     * optString returns an empty string when Description is absent, so a response without it shows
     * no toast; a null response throws NullPointerException.
     */
    public static void showResponseError(Context context, JSONObject response) {
        String msg = response.optString("Description");
        if (!msg.isEmpty()) {
            Toast toast1 = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast1.show();
        }
    }

    /**
     * With alert true, Description is shown in an OK alert even when it is empty; otherwise this
     * falls back to the toast form above.
     */
    public static void showResponseError(Activity context, JSONObject response, boolean alert) {
        String msg;
        if (alert) {
            msg = response.optString("Description");
            msg = msg.isEmpty() ? response.optString("Description") : msg;
            showAlert(context, msg, context.getString(R.string.ok));
        } else {
            showResponseError(context, response);
        }
    }

    /**
     * Short toast with the no_internet string; the stored dialog is left untouched.
     */
    public static void showNetworkAlert(Activity context) {
        Toast toast1 = Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT);
        toast1.show();
    }

    /**
     * Closes the last dialog shown and does nothing if no dialog has been created; the reference
     * is kept afterwards.
     */
    public static void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Only the Enable button is wired. Its listener opens the system location settings screen from
     * the given Activity, and the dialog is dismissed once the listener returns.
     */
    public static void showGPSAlert(final Activity context) {
        showAlert(context, "Please enable location services", "Enable",
                new DDAlerts.AlertListener() {
                    @Override
                    public void onClick(int button) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Listener for the note-entry dialogs: button is a BUTTON_* code or -1, and string is the
     * edited field's text.
     */
    public interface CustomAlertListener {
        void onCustomClick(int button,String string);
    }

    /**
     * Listener for the PRO number dialog. notes receives the alert_message2 field, Remark receives
     * the notes field, and the quantities arrive in between, all read at click time.
     */
    public interface CustomAlertListener1 {
        void onCustomClick(int button,String notes,String actualQnty,String Qnty,String Remark);
    }

    /**
     * Listener for plain alerts; it learns only which button was pressed.
     */
    public interface AlertListener {
        void onClick(int button);
    }
}
