// Stand-in for the item click listener of a quick RecyclerView adapter library (2.x API): added with
// RecyclerView.addOnItemTouchListener, it turns a tap on a row of a BaseQuickAdapter into
// onSimpleItemClick with the row's adapter position (the load-more footer is not a row).
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mDetector;
    private RecyclerView mRecyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mRecyclerView = rv;
        if (mDetector == null) {
            mDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = mRecyclerView.findChildViewUnder(ev.getX(), ev.getY());
                    if (child == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
                        return false;
                    }
                    BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) mRecyclerView.getAdapter();
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    if (position == RecyclerView.NO_POSITION || position >= adapter.getData().size()) {
                        return false;
                    }
                    onSimpleItemClick(adapter, child, position);
                    return true;
                }
            });
        }
        mDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
