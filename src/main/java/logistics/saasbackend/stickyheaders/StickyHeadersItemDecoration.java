package logistics.saasbackend.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logistics.saasbackend.R;

/**
 * Draws one header above the first row of each group (rows whose header id differs from the row
 * before). The header of the topmost group stays pinned at the top until the next group's header
 * pushes it up. Header views are not children of the RecyclerView: they are measured to its width,
 * drawn onto its canvas and hit-tested here, so their own click listeners never fire; taps are
 * passed to the OnHeaderClickListener instead.
 */
@SuppressWarnings("unchecked")
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadersAdapter headersAdapter;
    private final OnHeaderClickListener headerClickListener;
    // One bound header per header id, dropped whenever the rows change.
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    // Headers as drawn in the last frame, in drawing order, for hit-testing taps.
    private final List<DrawnHeader> drawnHeaders = new ArrayList<>();

    StickyHeadersItemDecoration(StickyHeadersAdapter headersAdapter, RecyclerView.Adapter adapter,
                                RecyclerView recyclerView, OnHeaderClickListener headerClickListener) {
        this.headersAdapter = headersAdapter;
        this.headerClickListener = headerClickListener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.clear();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                headers.clear();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                headers.clear();
            }
        });
        recyclerView.addOnItemTouchListener(new HeaderTouchListener(recyclerView));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !isGroupStart(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawnHeaders.clear();
        int left = parent.getPaddingLeft();
        boolean pinned = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (pinned && !isGroupStart(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (!pinned) {
                // The topmost visible row's header sticks to the top, and the next group's header
                // pushes it up as it arrives.
                pinned = true;
                top = Math.max(parent.getPaddingTop(), top);
                View next = nextGroupStart(parent, i + 1);
                if (next != null) {
                    int nextTop = next.getTop()
                            - getHeader(parent, parent.getChildAdapterPosition(next)).getHeight();
                    top = Math.min(top, nextTop - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            drawnHeaders.add(new DrawnHeader(header, headersAdapter.getHeaderId(position),
                    new Rect(left, top, left + header.getWidth(), top + header.getHeight())));
        }
    }

    private boolean isGroupStart(int position) {
        return position == 0 || headersAdapter.getHeaderId(position) != headersAdapter.getHeaderId(position - 1);
    }

    private View nextGroupStart(RecyclerView parent, int from) {
        for (int i = from; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns the header root view for the group of this row, creating and binding it (at the
     * group's first row) on first use and measuring it to the RecyclerView's width.
     */
    private View getHeader(RecyclerView parent, int position) {
        long headerId = headersAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(headerId);
        if (holder == null) {
            holder = headersAdapter.onCreateViewHolder(parent);
            while (!isGroupStart(position)) position--;
            headersAdapter.onBindViewHolder(holder, position);
            headers.put(headerId, holder);
        }
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (header.isLayoutRequested() || header.getWidth() != width) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = params != null && params.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    private static class DrawnHeader {
        final View view;
        final long headerId;
        final Rect bounds;

        DrawnHeader(View view, long headerId, Rect bounds) {
            this.view = view;
            this.headerId = headerId;
            this.bounds = bounds;
        }
    }

    /**
     * Turns a tap (down and up on the same header without dragging) into a listener call. Other
     * touches go on to the rows and to scrolling as usual.
     */
    private class HeaderTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private DrawnHeader pressed;
        private float downX, downY;

        HeaderTouchListener(RecyclerView recyclerView) {
            touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            float x = e.getX(), y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = findHeader(x, y);
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                        pressed = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    DrawnHeader header = pressed;
                    pressed = null;
                    if (header != null && headerClickListener != null
                            && header.bounds.contains((int) x, (int) y)) {
                        if (isOnScanIcon(header.view, x - header.bounds.left, y - header.bounds.top)) {
                            headerClickListener.onCamaraClick(header.view);
                        } else {
                            headerClickListener.onHeaderClick(header.view, header.headerId);
                        }
                        // Taking the up event cancels the touch for the row under the header.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pressed = null;
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        // The last drawn header lies on top.
        private DrawnHeader findHeader(float x, float y) {
            for (int i = drawnHeaders.size() - 1; i >= 0; i--) {
                if (drawnHeaders.get(i).bounds.contains((int) x, (int) y)) {
                    return drawnHeaders.get(i);
                }
            }
            return null;
        }

        // x and y are relative to the header's root view.
        private boolean isOnScanIcon(View header, float x, float y) {
            View scan = header.findViewById(R.id.booking_item_scan);
            if (scan == null || scan.getVisibility() != View.VISIBLE) {
                return false;
            }
            int left = 0, top = 0;
            for (View v = scan; v != header; v = (View) v.getParent()) {
                left += v.getLeft();
                top += v.getTop();
            }
            return x >= left && x < left + scan.getWidth() && y >= top && y < top + scan.getHeight();
        }
    }
}
