/*
 * Hosts one of three dialog fragments in an otherwise bare activity, chosen by the "dialog_type"
 * extra: 1 (the default) shows the thaw-progress dialog, 2 a tips dialog with caller-supplied
 * title, body and button text, and 3 the coin-reward dialog. The companion starters write the
 * extras that onCreate reads back. Each dialog gets a callback that finishes this activity, so
 * closing the dialog also closes its host. startForReward starts it for a result, so the caller's
 * onActivityResult receives that request code when this activity finishes.
 */
package com.lanrenor.lib_coin.account.redpackage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity

class DialogThawAdActivity : AbsMvpActivity() {
    private var thawAdDialog: ThawAdDialog? = null
    private var tipsAdDialog: TipsAdDialog? = null
    private var redPackageRewardAdDialog: RedPackageRewardAdDialog? = null

    companion object {
        /**
         * Puts no "dialog_type" extra, so onCreate falls back to type 1 and shows the
         * thaw-progress dialog with this percentage.
         */
        fun startWithProgress(context: Context, progress: Float) {
            Intent(context, DialogThawAdActivity::class.java)
                .apply {
                    putExtra("progress", progress)
                }.let { context.startActivity(it) }
        }

        fun startWithTips(
            context: Context,
            title: String,
            content: String,
            btnOk: String
        ) {
            Intent(context, DialogThawAdActivity::class.java)
                .apply {
                    putExtra("dialog_type", 2)
                    putExtra("title", title)
                    putExtra("content", content)
                    putExtra("btnOk", btnOk)
                }.let {
                    context.startActivity(it)
                }
        }

        /**
         * Takes an Activity rather than a Context because only an activity can start another for a
         * result; requestCode comes back to the caller's onActivityResult once this activity
         * finishes.
         */
        fun startForReward(
            requestCode: Int,
            context: Activity,
            coin: Long
        ) {
            Intent(context, DialogThawAdActivity::class.java)
                .apply {
                    putExtra("dialog_type", 3)
                    putExtra("coin", coin)
                }.let {
                    context.startActivityForResult(it, requestCode)
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null to the base class instead of the saved state, and any recreated instance
        // finishes at once, because its dialog and close callback are not rebuilt.
        super.onCreate(null)
        if (savedInstanceState != null) {
            finish()
            return
        }
        // Every extra is read whatever the type; missing ones become 0, type 1 or null strings,
        // and the null strings are handed to TipsAdDialog as they are.
        val progress = intent.getFloatExtra("progress", 0f)
        val dialogType = intent.getIntExtra("dialog_type", 1)
        val title = intent.getStringExtra("title")
        val content = intent.getStringExtra("content")
        val btnOk = intent.getStringExtra("btnOk")
        val coin = intent.getLongExtra("coin", 0)
        // Any type other than 1, 2 or 3 shows no dialog and leaves the activity open.
        if (dialogType == 1) {
            if (thawAdDialog == null) {
                thawAdDialog = ThawAdDialog(progress) {
                    finish()
                }
            } else {
                thawAdDialog?.updateProgress(progress)
            }
            thawAdDialog?.show(supportFragmentManager)
        } else if (dialogType == 2) {
            if (tipsAdDialog == null) {
                tipsAdDialog = TipsAdDialog(title, content, btnOk) {
                    finish()
                }
            } else {
                tipsAdDialog?.updateTxt(title, content, btnOk)
            }
            tipsAdDialog?.show(supportFragmentManager)
        } else if (dialogType == 3) {
            if (redPackageRewardAdDialog == null) {
                redPackageRewardAdDialog = RedPackageRewardAdDialog(coin) {
                    finish()
                }
            }
            // Type 3 has no update path; the coin amount is fixed when the dialog is constructed.
            redPackageRewardAdDialog?.show(supportFragmentManager)
        }
    }

}
