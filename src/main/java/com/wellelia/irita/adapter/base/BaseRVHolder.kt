/*
 * A holder that adds nothing to BaseViewHolder, giving all BaseRVAdapter subclasses one shared
 * holder type.
 */
package com.wellelia.irita.adapter.base

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseRVHolder(view: View) : BaseViewHolder(view)
