/*
 * Hands a fixed list of fragments to a FragmentPagerAdapter by position. With
 * BEHAVIOR_SET_USER_VISIBLE_HINT, page visibility changes reach the fragments through
 * setUserVisibleHint.
 */
package com.wellelia.irita.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages through a fixed list of fragments.
 */
open class VpFragmentAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * A position outside the list throws.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
