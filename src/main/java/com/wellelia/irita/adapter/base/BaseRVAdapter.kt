package com.wellelia.irita.adapter.base

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A one-layout list adapter: subclasses bind each item with its position in the data.
 */
abstract class BaseRVAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseRVHolder>(layoutResId) {

    abstract fun onBindVH(holder: BaseRVHolder, data: T, position: Int)

    override fun convert(holder: BaseRVHolder, item: T) {
        onBindVH(holder, item, holder.layoutPosition - headerLayoutCount)
    }
}
