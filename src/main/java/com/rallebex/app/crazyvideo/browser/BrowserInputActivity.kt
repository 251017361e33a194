package com.rallebex.app.crazyvideo.browser

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.lanrenor.lib_coin.core.components.WebActivity
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.rallebex.app.crazyvideo.R

/**
 * The browser's address input: what is typed opens in WebActivity (an address without a scheme
 * as http); an empty input opens nothing.
 */
class BrowserInputActivity : AbsMvpActivity(R.layout.browser_input_activity) {

    override fun light() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = findViewById<EditText>(R.id.browser_input)
        findViewById<TextView>(R.id.browser_go).setOnClickListener { open(input.text.toString()) }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                open(input.text.toString())
                true
            } else {
                false
            }
        }
    }

    private fun open(text: String) {
        val address = text.trim()
        if (address.isEmpty()) {
            return
        }
        val url = if (address.contains("://")) address else "http://$address"
        startActivity(Intent(this, WebActivity::class.java).putExtra(WebActivity.EXTRA_URL, url))
        finish()
    }
}
