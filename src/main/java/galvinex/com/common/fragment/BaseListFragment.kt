/*
 * Drives a paged list screen: a subclass supplies the adapter and a loadData implementation, and
 * reports results back through onDataLoaded, onError or nothing. Refresh passes the first item's
 * props with getLatest true, while load-more passes the last item's props with getLatest false.
 * hasMore and the adapter's load-more switch together gate paging. Views must be bound in
 * onViewCreated before any of the state methods run.
 */
package galvinex.com.common.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import galvinex.com.common.R
import galvinex.com.common.base.BaseTerminalFragment

/**
 * 统一的请求列表数据，<T, K> T 为列表类型， K为请求参数
 * 必须实现IRequestProps，用于检索上一页数据
 */
abstract class BaseListFragment<T, K> : BaseTerminalFragment(),
    BaseQuickAdapter.RequestLoadMoreListener where T : IRequestProps<K> {
    /**
     * Set to false by onError or by an empty load-more page; a refresh or clear() sets it back to
     * true.
     */
    var hasMore: Boolean = true
    /**
     * Filled from getAdapter in initView and shared by every paging and state method.
     */
    lateinit var mAdapter: BaseMultiItemQuickAdapter<T, BaseViewHolder>
    lateinit var swipeRefreshLyt: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var loadingLyt: View
    lateinit var error_container: ViewGroup

    /**
     * 加载列表数据
     */
    abstract fun loadData(props: K?, getLatest: Boolean)

    /**
     * 子类实现的adapter
     */
    abstract fun getAdapter(): BaseMultiItemQuickAdapter<T, BaseViewHolder>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_list, container, false)
    }

    /**
     * Binds the views before initView, which depends on all of them being set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingLyt = view.findViewById(R.id.loadingLyt)
        swipeRefreshLyt = view.findViewById(R.id.swipeRefreshLyt)
        recyclerView = view.findViewById(R.id.recyclerView)
        error_container = view.findViewById(R.id.error_container)
        initView()
    }

    private fun initView() {
        swipeRefreshLyt.setOnRefreshListener {
            log("swipeRefreshLyt")
            onRefreshRequested()
        }
        recyclerView.layoutManager = getLinearLayoutManager()
        mAdapter = getAdapter()
        // Turning off load-more also turns off pull-to-refresh, leaving loading to whatever the
        // subclass triggers.
        if (enableLoadMore().not()) {
            swipeRefreshLyt.isEnabled = false
            mAdapter.setEnableLoadMore(false)
        } else {
            mAdapter.setOnLoadMoreListener(this)
        }
        recyclerView.adapter = mAdapter
    }

    open fun enableLoadMore(): Boolean = true

    open fun getLinearLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * 数据加载完成
     */
    open fun onDataLoaded(getLatest: Boolean, list: List<T>?) {
        // Results that arrive once isDestroyed is true are dropped, so no views are touched.
        if (isDestroyed) return

        // An empty or null page is handled by nothing(), which stops paging only when getLatest is
        // false, and otherwise turns load-more back on.
        if (list.isNullOrEmpty()) {
            nothing(getLatest)
            return
        }

        error_container.visibility = View.GONE
        // view!! throws if the fragment has no view at this point.
        view!!.findViewById<FrameLayout>(R.id.nothing_container)?.visibility = View.GONE
        swipeRefreshLyt.isRefreshing = false
        loadingLyt.visibility = View.GONE
        if (getLatest) {
            onLatestDataLoaded(list)
            // Load-more is switched back on 200 ms later on a Handler bound to the current
            // thread's looper.
            Handler().postDelayed({ mAdapter.setEnableLoadMore(true) }, 200)
        } else {
            mAdapter.loadMoreComplete()
            // This branch only runs with getLatest false, so pages are appended at the end: with
            // 20 items, the new list is inserted at index 20.
            mAdapter.addData(if (getLatest) 0 else mAdapter.data?.size ?: 0, list)
        }
    }

    /**
     * 最新的数据
     */
    open fun onLatestDataLoaded(list: List<T>) {
        mAdapter.setNewData(list)
    }

    /**
     * 上拉加载更多
     */
    override fun onLoadMoreRequested() {
        // Paging stays stopped until a refresh or clear() sets hasMore back to true.
        if (hasMore.not()) return
        // The last item's props act as the cursor for the next page; an empty or null list returns
        // without loading.
        val lastItem = mAdapter.data?.let {
            if (it.size > 0) {
                it[it.size - 1]
            } else null
        } ?: return
        loadData(lastItem.getProps(), false)
    }

    /**
     * 下拉刷新
     */
    fun onRefreshRequested() {
        // Load-more stays off during a refresh until onDataLoaded or nothing turns it back on.
        mAdapter.setEnableLoadMore(false)
        hasMore = true
        log("loadDataOnRefreshed")
        // Gives null when the list is empty, so loadData receives no props for the first load.
        val index0Item = mAdapter.data?.let {
            if (it.size > 0) {
                it[0]
            } else null
        }?.getProps()
        loadData(index0Item, true)
    }

    /**
     * 异常状态
     */
    protected fun onError() {
        // Ignored once isDestroyed is true, like onDataLoaded and nothing.
        if (isDestroyed) return
        loadingLyt.visibility = View.GONE
        // After an error, paging stays off until a refresh or clear() resets hasMore.
        hasMore = false
        mAdapter.setEnableLoadMore(false)
        mAdapter.loadMoreComplete()
        swipeRefreshLyt.isRefreshing = false
        // If getErrorView returns null, the spinners are stopped but no error UI is shown.
        val errorView = getErrorView()
        if (errorView != null) {
            error_container.visibility = View.VISIBLE
            error_container.removeAllViews()
            error_container.addView(errorView)
            // Tapping the error area retries through reload, which hides it again.
            error_container.setOnClickListener { reload() }
        }
    }

    /**
     * 无更多数据状态
     */
    protected fun nothing(getLatest: Boolean) {
        if (isDestroyed) return
        loadingLyt.visibility = View.GONE
        // Only an empty load-more page ends paging; an empty refresh re-enables load-more instead.
        if (getLatest.not()) {
            log("nothing: $getLatest")
            hasMore = false
            mAdapter.loadMoreComplete()
            // Passing false keeps the adapter's end-of-list footer visible.
            mAdapter.loadMoreEnd(false)
        } else {
            mAdapter.setEnableLoadMore(true)
        }
        swipeRefreshLyt.isRefreshing = false
        // The placeholder appears only when the list holds no items at all, so an empty later page
        // leaves existing rows visible.
        if (mAdapter.data.isEmpty()) {
            val nothingView = getNothingView()
            if (nothingView != null) {
                view!!.findViewById<FrameLayout>(R.id.nothing_container)?.visibility = View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.nothing_container)?.removeAllViews()
                view!!.findViewById<FrameLayout>(R.id.nothing_container)?.addView(nothingView)
                nothingView.setOnClickListener { reload() }
            }
        }
    }

    /**
     * 点击重试按钮
     */
    open fun reload() {
        // Shows the refresh spinner right away, then asks for the newest data through the same
        // path as a pull.
        error_container.visibility = View.GONE
        swipeRefreshLyt.isRefreshing = true
        log("reload")
        onRefreshRequested()
    }

    /**
     * 无更多数据时的View
     */
    open fun getNothingView(): View? {
        // Inflated with a null parent, so layout params from the layout's root are not applied.
        return LayoutInflater.from(requireContext()).inflate(R.layout.layout_load_on_nothing, null)
    }

    /**
     * 错误View
     */
    open fun getErrorView(): View? {
        return LayoutInflater.from(requireContext()).inflate(R.layout.layout_load_on_error, null)
    }

    /**
     * Resets hasMore and empties the adapter but leaves the load-more switch as it was.
     */
    fun clear() {
        hasMore = true
        mAdapter.clear()
    }
}
