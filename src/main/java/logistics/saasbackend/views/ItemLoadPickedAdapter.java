/*
 * Puts a list of strings into a spinner with the platform's stock layouts, one for the closed row
 * and another for the open drop-down.
 */
package logistics.saasbackend.views;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner rows of plain status names.
 */
public class ItemLoadPickedAdapter extends ArrayAdapter<String> {

    public ItemLoadPickedAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
