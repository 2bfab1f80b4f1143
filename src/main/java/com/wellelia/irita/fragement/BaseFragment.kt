/*
 * Gives subclass fragments one helper that starts an activity of the given class, copying the
 * bundle's extras when one is passed.
 */
package com.wellelia.irita.fragement

import android.content.Intent
import android.os.Bundle
import com.trello.rxlifecycle3.components.support.RxFragment

open class BaseFragment :RxFragment(){

    fun openActivity(cls: Class<*>, bundle: Bundle?) {
        val intent = Intent(requireContext(), cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }
}
