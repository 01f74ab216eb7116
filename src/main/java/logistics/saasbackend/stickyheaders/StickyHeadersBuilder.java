package logistics.saasbackend.stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Collects the parts of a StickyHeadersItemDecoration. The decoration listens to the row adapter
 * for data changes and to the RecyclerView for taps on headers.
 */
public class StickyHeadersBuilder {
    private StickyHeadersAdapter headersAdapter;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private OnHeaderClickListener headerClickListener;

    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter headersAdapter) {
        this.headersAdapter = headersAdapter;
        return this;
    }

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setOnHeaderClickListener(OnHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
        return this;
    }

    public StickyHeadersItemDecoration build() {
        return new StickyHeadersItemDecoration(headersAdapter, adapter, recyclerView, headerClickListener);
    }
}
