/*
 * Shows an ad view full screen inside a dialog and lets other code close it through a local
 * broadcast. createContentView builds an empty FrameLayout container and registers a receiver on
 * the application's LocalBroadcastManager. showAdView adds the ad to that container and shows the
 * dialog. close() sends the broadcast, the inner receiver dismisses the dialog if it is showing,
 * and onDismiss unregisters the receiver.
 */
package com.app.cooler.ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.FrameLayout
import com.app.cooler.app.CoolerMasterApplication
import com.app.cooler.core.BaseDialog
import com.library.ad.core.AdView
import com.phone.cooler.android.R

class FullScreenDialog(context: Context) : BaseDialog(context) {
    private lateinit var adContainer: FrameLayout
    private lateinit var closeDialogReceiver: DismissReceiver

    override fun createContentView(): View? {
        adContainer = FrameLayout(context)
        closeDialogReceiver = DismissReceiver()
        // The receiver stays registered until onDismiss removes it, and it matches only the close
        // action.
        LocalBroadcastManager.getInstance(CoolerMasterApplication.getInstance())
                .registerReceiver(closeDialogReceiver, IntentFilter(ACTION_CLOSE_DIALOG_RESULT))
        return adContainer
    }

    /**
     * createContentView must run first, or the lateinit adContainer throws. The ad must be a View, or
     * the cast fails.
     */
    fun <T> showAdView(adView: AdView<T>) {
        adContainer.addView(adView as View)
        super.show()
    }

    override fun getAnimationStyle(): Int {
        return R.style.FadeViewStyle
    }

    /**
     * Touching outside does not cancel the dialog, so close() or another dismiss call must end it.
     */
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun isFullHeight(): Boolean {
        return true
    }

    /**
     * Removes the receiver registered in createContentView, so a later close() cannot reach this
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        LocalBroadcastManager.getInstance(CoolerMasterApplication.getInstance())
                .unregisterReceiver(closeDialogReceiver)
    }

    inner class DismissReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // A close() sent while no dialog is visible does nothing, and any exception from
            // dismiss is swallowed.
            if (intent.action == ACTION_CLOSE_DIALOG_RESULT && this@FullScreenDialog.isShowing) {
                try {
                    this@FullScreenDialog.dismiss()
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {

        /**
         * close() sends this action and createContentView filters on it.
         */
        private val ACTION_CLOSE_DIALOG_RESULT = "ACTION_CLOSE_DIALOG_RESULT"

        // Asks a showing dialog to dismiss itself through a local broadcast
        fun close() {
            val intent = Intent(ACTION_CLOSE_DIALOG_RESULT)
            LocalBroadcastManager.getInstance(CoolerMasterApplication.getInstance())
                    .sendBroadcast(intent)
        }

    }

}
