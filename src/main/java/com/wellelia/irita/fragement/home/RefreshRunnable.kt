/*
 * Reloads the fragment's list from page one and increments its netCount.
 */
package com.wellelia.irita.fragement.home

internal class RefreshRunnable(private val owner: NetworkResponseHandler) : Runnable {
   override fun run() {
      owner.fragment.netCount++
      owner.fragment.page = 1
      owner.fragment.network(owner.fragment.page)
   }

}
