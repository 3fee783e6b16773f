/*
 * Shows a URL, passed in the fragment arguments, inside a WebView; the page is opened through
 * TerminalHelper.start. Pop-up windows requested by the page become extra WebViews added on top of
 * the fragment's root view. Closing a window, or a non-http link while a pop-up exists, removes
 * every root child except the first. Non-http links are handed to other apps through an
 * ACTION_VIEW intent.
 */
package com.galvinex.solat.general

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galvinex.solat.common.fragment.BaseFragment

import galvinex.com.common.R
import galvinex.com.common.base.TerminalHelper

class WebFragment : BaseFragment() {

    companion object {
        @Throws(ClassNotFoundException::class)
        fun start(context : Context, url : String) {
            val bundle = Bundle()
            // The "url" key must match the one onViewCreated reads to load the page.
            bundle.putString("url", url)
            TerminalHelper.start(context, WebFragment::class.java, 0, bundle)
        }
    }

    /**
     * The most recently created pop-up WebView. It is null until a page opens a window, and it is
     * not reset when windows are removed.
     */
    var newWebView : WebView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView is configured before loadUrl, so both clients are in place for the first
        // navigation.
        initWebView(requireView().findViewById(R.id.webView))
        requireView().findViewById<WebView>(R.id.webView)?.loadUrl(arguments?.getString("url"))
    }

    private fun initWebView(webView: WebView?) {
        // Multiple-window support together with automatic JavaScript windows makes the WebView
        // call onCreateWindow for window.open requests.
        webView?.settings?.setSupportMultipleWindows(true)
        webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView?.settings?.allowFileAccess = false
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.javaScriptEnabled = true

        webView?.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                log("page finished: ${url}")
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                log("should override: ${url}")
                // Non-http schemes are handed off to other apps
                if (url != null && !url.startsWith("http")) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing the component and selector leaves resolution to the data URI and
                    // the BROWSABLE category.
                    intent.setComponent(null)
                    intent.setSelector(null)
                    // If no app handles the URI, the exception is caught and ignored, and the page
                    // stays as it is.
                    try {
                        context?.startActivity(intent)
                    } catch (e : Exception) {

                    }
                    // After such a hand-off, any stacked pop-ups are closed as well.
                    if (newWebView != null) {
                        removeTopViews()
                    }
                    return true
                }
                return false
            }
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                webView: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                log("create window")
                // Each pop-up gets its own WebView set up by the same initWebView, so it can open
                // further windows. newWebView keeps only the latest one.
                newWebView = WebView(context)
                initWebView(newWebView)

                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                (view as ViewGroup?)?.addView(newWebView, layoutParams)
                (resultMsg?.obj as WebView.WebViewTransport).setWebView(newWebView)
                // Handing the new WebView back through the transport and sending the message lets
                // the WebView load the pop-up into it. Returning true confirms that the window was
                // created.
                resultMsg?.sendToTarget()

                return true
            }

            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                log("on close window1")
                // Any window closing removes all stacked children, not only the window that
                // closed.
                removeTopViews()
            }
        }
    }

    private fun removeTopViews() {
        log("remove top views")
        (view as ViewGroup?)?.let {
            val childCount = it.childCount
            log("children: $childCount")
            // Only child 0 survives. For example, with 3 children, indices 2 and then 1 are
            // removed; going downward keeps the remaining indices valid. With 0 or 1 children the
            // range is empty.
            for (i in childCount - 1 downTo 1) {
                it.removeViewAt(i)
            }
        }
    }

    fun uselessWebFragment_UkxyyMklsvTsflqrPihlJdhtix() {
        for (i in 1..5) {
            for (j in 1..i) {
                print("$j ")
            }
            println()
        }
        val quotient = 6
        println("Quotient = $quotient")
        val remainder = 1
        println("Remainder = $remainder")
        uselessWebFragment_GzljXovakZsnkrpPdpubx()
    }

    private fun uselessWebFragment_GzljXovakZsnkrpPdpubx() {
        for (i in 1 until 10) {
        }
        uselessWebFragment_PvfTerfsWausIviycwFha()
    }

    private fun uselessWebFragment_PvfTerfsWausIviycwFha() {
        for (i in 1 until 10) {
        }
        uselessWebFragment_MerpgKicqJlczq()
    }

    private fun uselessWebFragment_MerpgKicqJlczq() {
        for (i in 1 until 10) {
        }
    }
}
