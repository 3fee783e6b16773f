// Stand-in for the multi-type item of a quick RecyclerView adapter library (2.x API): the item's
// view type, used by BaseMultiItemQuickAdapter to pick its layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
