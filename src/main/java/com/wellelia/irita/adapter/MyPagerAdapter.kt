/*
 * A VpFragmentAdapter under another name that pages through the given fragments and adds no
 * behaviour.
 */
package com.wellelia.irita.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class MyPagerAdapter(fm: FragmentManager, fragments: List<Fragment>) : VpFragmentAdapter(fm, fragments)
