package com.wellelia.irita.fragement

import com.trello.rxlifecycle3.components.support.RxFragment

/**
 * Extends RxFragment so subclasses can bind Rx streams to this fragment's lifecycle.
 */
open class BaseFragment :RxFragment(){
}
