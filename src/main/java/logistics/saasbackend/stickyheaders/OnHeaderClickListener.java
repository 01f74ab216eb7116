package logistics.saasbackend.stickyheaders;

import android.view.View;

/**
 * Receives taps on a drawn header. Both calls get the header's root view as bound by the
 * StickyHeadersAdapter.
 */
public interface OnHeaderClickListener {

    void onHeaderClick(View header, long headerId);

    /**
     * A tap on the header's camera icon (booking_item_scan).
     */
    void onCamaraClick(View headerView);
}
