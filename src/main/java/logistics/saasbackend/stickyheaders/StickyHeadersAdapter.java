package logistics.saasbackend.stickyheaders;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies the group headers drawn by StickyHeadersItemDecoration. Positions are row positions of
 * the list's own adapter; rows with the same header id form one group and must be adjacent.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, int position);

    long getHeaderId(int position);
}
