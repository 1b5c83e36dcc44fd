/*
 * Wraps a ListView with a header row shown during refresh and a clickable footer row that triggers
 * loading more. Touch handling only watches for a downward drag that begins with the first row in
 * view, and otherwise lets the list scroll as usual. The two flags refreshing and loadingMore
 * block each other. The owner must call onRefreshComplete and onLoadMoreComplete when its work
 * ends, or those flags stay set.
 */
package com.dorbelor.pull2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbelor.R;

/**
 * ListView with pull-to-refresh and click-to-load-more. A header row ("正在刷新...") shows while
 * refreshing; a footer row shows the text given by setFootContent, and a tap on it loads more.
 * Refreshing starts from pull2RefreshManually() or from a pull-down at the top of the list.
 */
public class SingleLayoutListView extends ListView {

    /**
     * Called once each time a refresh starts; the list does not end the refresh by itself.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Pull-down distance, in pixels, that starts a refresh. */
    private static final int PULL_DISTANCE = 80;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * canLoadMore starts true; setting it to false makes taps on the footer do nothing.
     */
    private boolean canLoadMore = true;
    /**
     * Only onRefreshComplete and onLoadMoreComplete clear these two flags.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private View headerContent;
    private View footerContent;
    private View footerProgress;
    private TextView footerText;
    /** Footer text before "正在加载..." replaced it; put back when loading ends. */
    private CharSequence footerTextBeforeLoad;

    /**
     * tracking is true while a gesture is being measured from startY as a possible pull-down.
     */
    private boolean tracking = false;
    private float startY;

    public SingleLayoutListView(Context context) {
        super(context);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.view_pull_header, this, false);
        headerContent = header.findViewById(R.id.pullHeaderContent);
        // The header is not selectable, so it is not treated as a list item; it sits at position
        // 0, which is the row atTop checks.
        addHeaderView(header, null, false);

        // Added here, before any caller's setAdapter.
        View footer = inflater.inflate(R.layout.view_pull_footer, this, false);
        footerContent = footer.findViewById(R.id.pullFooterContent);
        footerProgress = footer.findViewById(R.id.pullFooterProgress);
        footerText = (TextView) footer.findViewById(R.id.pullFooterText);
        // A click anywhere on the footer row asks for more; startLoadMore filters out repeats and
        // conflicts.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Shows the refresh header and calls onRefresh().
     */
    public void pull2RefreshManually() {
        // Scrolls back to position 0 first so the header is on screen; unlike the pull gesture,
        // this path does not check refreshing or loadingMore before calling onRefresh.
        setSelection(0);
        startRefresh();
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerContent.setVisibility(View.GONE);
    }

    public void onLoadMoreComplete() {
        // Acts only during a load, so a call made before any load cannot set the footer text to
        // the still-null saved text.
        if (loadingMore) {
            loadingMore = false;
            footerProgress.setVisibility(View.GONE);
            footerText.setText(footerTextBeforeLoad);
        }
    }

    public void setFootContent(String content) {
        // Also makes the footer visible again; if this is called during a load, the text is
        // replaced when onLoadMoreComplete restores the saved text, so call it after completion.
        footerText.setText(content);
        footerContent.setVisibility(View.VISIBLE);
    }

    private void startRefresh() {
        refreshing = true;
        // The listener runs synchronously here, after the flag and header are set, so it may call
        // onRefreshComplete at once.
        headerContent.setVisibility(View.VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // A load already running or a refresh in progress blocks a new load, so the two never
        // overlap through this path.
        if (!canLoadMore || loadMoreListener == null || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerTextBeforeLoad = footerText.getText();
        footerText.setText("正在加载...");
        footerProgress.setVisibility(View.VISIBLE);
        footerContent.setVisibility(View.VISIBLE);
        loadMoreListener.onLoadMore();
    }

    /** True when the first row is fully in view. */
    private boolean atTop() {
        // Position 0 is the header row, and its top must be at or below the top padding: with
        // padding 0, a top of -5 means the list has scrolled away. An empty list counts as being
        // at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture that starts at the top is measured from where the finger went down.
                tracking = atTop();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the list reaches the top during a drag, measuring restarts from that point,
                // so only the pull made after reaching the top counts.
                if (!tracking && atTop()) {
                    tracking = true;
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A refresh needs more than 80 pixels of downward travel: from y 100, a release at
                // 190 gives 90 and refreshes, while one at 170 gives 70 and does not. Upward drags
                // give negative values and never trigger it.
                if (tracking && !refreshing && !loadingMore && ev.getY() - startY > PULL_DISTANCE) {
                    startRefresh();
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
        // Every event still goes to ListView, so normal scrolling and item clicks keep working
        // alongside the pull check.
        return super.onTouchEvent(ev);
    }
}
