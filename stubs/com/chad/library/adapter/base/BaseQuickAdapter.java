// Stand-in for a quick RecyclerView adapter library (2.x API): inflates layoutResId for each item and
// binds it through convert(). With a load-more listener set and load-more enabled, a footer row
// follows a non-empty list; binding it (the list was scrolled to its end) asks the listener for the
// next page, showing "Loading..." until loadMoreComplete(), or "No more" after loadMoreEnd(false).
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int FOOTER_VIEW = Integer.MIN_VALUE;
    private static final int IDLE = 0, LOADING = 1, END = 2;

    private final int mLayoutResId;
    protected List<T> mData;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private int mLoadMoreState = IDLE;
    private boolean mEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        // Copies the given list, so later changes to the caller's list stay unseen; the library
        // adapter keeps and uses the caller's list itself. setNewData does the same.
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mLoadMoreState = IDLE;
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> newData) {
        // Redraws every row with notifyDataSetChanged; the library notifies only the inserted
        // range.
        mData.addAll(position, newData);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        mLoadMoreState = IDLE;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mLoadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        mLoadMoreState = IDLE;
        notifyDataSetChanged();
    }

    public void loadMoreEnd(boolean gone) {
        mLoadMoreState = END;
        mEndGone = gone;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return mLoadMoreListener != null && mLoadMoreEnabled && !mData.isEmpty()
                && !(mLoadMoreState == END && mEndGone);
    }

    @Override
    public int getItemCount() {
        return mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? getDefItemViewType(position) : FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER_VIEW) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        }
        // Always a plain BaseViewHolder cast to K, so a K that subclasses it fails with
        // ClassCastException where it is used; the library builds the subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (position < mData.size()) {
            convert(holder, mData.get(position));
            return;
        }
        if (mLoadMoreState == IDLE) {
            mLoadMoreState = LOADING;
            final RequestLoadMoreListener listener = mLoadMoreListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
        ((TextView) holder.itemView).setText(mLoadMoreState == END ? "No more" : "Loading...");
    }
}
