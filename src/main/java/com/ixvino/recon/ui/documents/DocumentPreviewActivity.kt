/*
 * Shows a document inside a WebView by parsing the navigation argument's JSON into a
 * DocumentQueryResult, URL-encoding its originalUrl and loading that through Google Docs' embedded
 * viewer. The custom WebViewClient keeps every navigation inside the WebView. It uses the shared
 * isReload flag and retryCounting to reload a page that finished without ever reporting a start.
 * Once a page has started, onPageFinished injects JavaScript that removes some elements of the
 * viewer page and hides the loading view.
 */
package com.ixvino.recon.ui.documents

import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.navArgs
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.util.RLog
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_document_preview.*
import java.net.URLEncoder

class DocumentPreviewActivity : AppCompatActivity() {
    /**
     * Read lazily from the intent extras through DocumentPreviewActivityArgs.fromBundle, which
     * throws IllegalArgumentException if documentJson is missing or null.
     */
    private val args: DocumentPreviewActivityArgs by navArgs()

    /**
     * Stays true until the first onPageStarted and is never set back to true, so reloads only
     * happen before any page has started.
     */
    var isReload = true
    /**
     * Starts at 1 and grows by one per reload; reloads are allowed while it is at most 10, so
     * there are at most 10 reloads, after which finished pages show the failure toast.
     */
    var retryCounting = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_preview)

        setupToolbar()

        // Must run after setContentView because it uses wvPreview and loadingView from the
        // inflated layout.
        previewDocument()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = ContextCompat.getDrawable(applicationContext,
                R.drawable.ic_close_document_preview)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_document_preview)
    }

    private fun previewDocument() {
        args.documentJson?.let {
            // Gson throws on malformed JSON, and the activity then fails in onCreate.
            val originalDocument: DocumentQueryResult = Gson().fromJson(it, DocumentQueryResult::class.java)

            title = originalDocument.originalFileName

            // JavaScript must be on for the javascript: URLs in removeToolbarHtmlDoms to run.
            wvPreview.settings.javaScriptEnabled = true
            wvPreview.settings.useWideViewPort = true
            wvPreview.settings.loadWithOverviewMode = true
            wvPreview.settings.useWideViewPort = true
            wvPreview.settings.builtInZoomControls = true
            wvPreview.settings.displayZoomControls = false
            wvPreview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)

            wvPreview.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                ) {
                    // Any resource error, including one from a subresource, hides the loading view
                    // but does not trigger a reload.
                    RLog.e(error.toString())
                    showLoading(false)
                }

                override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                ): Boolean {
                    // Loading the URL here and returning true keeps links inside this WebView
                    // instead of handing them to another app.
                    request?.url?.let {
                        view?.loadUrl(it.toString())
                    }
                    return true
                }

                override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                    super.onPageStarted(view, s, bitmap)
                    isReload = false
                }

                override fun onPageFinished(view: WebView?, s: String?) {
                    super.onPageFinished(view, s)
                    // Example: if nine reloads each finish without a start, retryCounting climbs
                    // to 10, the tenth reload makes it 11, and the next finish only shows this
                    // toast.
                    if (retryCounting > 10) {
                        showLoading(false)
                        Toast.makeText(this@DocumentPreviewActivity, R.string.load_document_fail, Toast.LENGTH_SHORT).show()
                    }
                    // Reload the page while it has not started loading, up to the retry limit
                    if (isReload && retryCounting <= 10) {
                        s?.let { view?.loadUrl(it) }
                        retryCounting++
                    }
                    // Reached once onPageStarted has fired at least once, so the viewer page is
                    // assumed present for the DOM edits.
                    if (!isReload) {
                        removeToolbarHtmlDoms()
                        showLoading(false)
                    }
                }
            }


            val originalUrl = originalDocument.originalUrl
            // Encoding keeps the document URL's own characters such as & and = from mixing into
            // the gview query, so a&b is sent as a%26b.
            val encodedUrl = URLEncoder.encode(originalUrl, "utf-8")

            val url = "https://docs.google.com/gview?embedded=true&url=$encodedUrl"

            // The loading view stays visible until onPageFinished or onReceivedError hides it.
            showLoading(true)

            // Runs on the UI thread 100 ms later instead of directly inside onCreate.
            wvPreview.postDelayed(
                    {
                        wvPreview.loadUrl(url)
                    }, 100
            )
        }
    }

    // Removes parts of the embedded viewer page through injected JavaScript
    private fun removeToolbarHtmlDoms() {
        // Each snippet is a separate javascript: load, so if one snippet's element is missing it
        // throws without stopping the later ones; this one removes the node at a fixed child path
        // only if its text contains 'Page'.
        wvPreview.loadUrl(
                "javascript:(function() {" +
                        "var dom = document.querySelector(\"body\").childNodes[0].childNodes[1].childNodes[2];" +
                        "if(dom.innerText.includes('Page')){dom.remove();}})()"
        )

        // Removes the node at this fixed child path only when its text is empty.
        wvPreview.loadUrl(
                "javascript:(function() {" +
                        "var gLoginDom = document.querySelector(\"body\").childNodes[0].childNodes[2];" +
                        "if(gLoginDom.innerText.length == 0){" +
                        "gLoginDom.remove();" +
                        "}})()"
        )

        // Each of these removes the first element whose class attribute exactly equals the given
        // string.
        wvPreview.loadUrl(
                "javascript:(function() {" +
                        "document.querySelector('[class=\"ndfHFb-c4YZDc-q77wGc\"]').remove();" +
                        "})()"
        )
        wvPreview.loadUrl(
                "javascript:(function() {" +
                        "document.querySelector('[class=\"ndfHFb-c4YZDc-Wrql6b\"]').remove();" +
                        "})()"
        )
    }

    private fun showLoading(isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        loadingView.visibility =
                if (isLoading) View.VISIBLE
                else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's close icon arrives as android.R.id.home; the event is still passed on to
        // super.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
