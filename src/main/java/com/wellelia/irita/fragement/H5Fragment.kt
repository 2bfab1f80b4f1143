/*
 * Loads the description of the given address once its view exists. A background thread asks
 * passport_info for it, and only a successful reply with a description is posted back to the UI
 * thread, into the WebView built in onCreateView. The address survives recreation through the
 * saved state bundle.
 */
package com.wellelia.irita.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.wellelia.irita.model.send.HomeOnInfo
import com.wellelia.irita.tool.HttpService

/**
 * The description page of a user's home page: the user's description (HTML) in a web view.
 */
class H5Fragment(private var address: String) : Fragment() {
    private var webView: WebView? = null

    // The system recreates the fragment with this constructor; onCreate restores the address.
    constructor() : this("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Falls back to the constructor's address when the bundle has no entry.
            address = savedInstanceState.getString("address", address)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("address", address)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        webView = WebView(inflater.context)
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Thread {
            // HomeOnInfo goes through JSON text to become the map that passport_info takes.
            val result = HttpService.passport_info(JSON.parseObject(JSON.toJSONString(HomeOnInfo(address))))
            val html = if (result != null && result.success == true) result.data?.description else null
            // A failed reply or a missing description leaves the page blank; the post moves the
            // load onto the UI thread, where the WebView lives.
            if (html != null) view.post { webView?.loadDataWithBaseURL(null, html, "text/html", "utf-8", null) }
        }.start()
    }
}
