/*
 * An activity that shows the crash_log intent extra in a text view and logs it at error level;
 * starting it without that extra throws at the !!.
 */
package com.wellelia.irita.dialog

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import com.wellelia.irita.R
import com.wellelia.irita.activity.BaseActivity

class CrashDialog : BaseActivity() {
    var txt = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_crash)
        txt = intent.getStringExtra("crash_log")!!
        Log.e("崩溃信息",txt)
        findViewById<TextView>(R.id.kd_text).setText(txt)
    }
}
