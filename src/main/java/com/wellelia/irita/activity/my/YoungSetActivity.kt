/*
 * Settings screen with a single switch, which starts from SystemConfig.excludeAdult and writes
 * each toggle straight back.
 */
package com.wellelia.irita.activity.my

import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity
import com.wellelia.irita.config.SystemConfig

import kotlinx.android.synthetic.main.activity_young_setting.*

class YoungSetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_young_setting)
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        topbar_title.text = getString(R.string.t_young1)
        purchase_switch.isChecked = SystemConfig.excludeAdult
        topbar_back.setOnClickListener { finish() }

        // Registered after isChecked is set, so loading the stored value does not cause a write.
        purchase_switch.setOnCheckedChangeListener { _, isChecked ->
            SystemConfig.excludeAdult = isChecked
        }

    }
}
