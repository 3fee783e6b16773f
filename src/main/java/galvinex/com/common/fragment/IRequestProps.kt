/*
 * Lets list items expose the request parameters used to fetch neighboring pages.
 */
package galvinex.com.common.fragment

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 针对于列表进行的一些普通包装
 */
interface IRequestProps<T>: MultiItemEntity {
    fun getProps(): T
}
