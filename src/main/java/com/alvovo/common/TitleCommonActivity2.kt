/*
 * Base for data-bound, portrait-locked activities that watch connectivity and receive NFC tags
 * while in front. onCreate sets the binding, calls initView, styles the status bar, pushes the
 * activity onto the ActivityStack and registers a connectivity receiver, which onDestroy
 * unregisters. The receiver shows or hides a no-network banner. When a Wi-Fi, Ethernet or mobile
 * link appears, it asks retryConsumeData to restart a pending consume upload. onResume enables NFC
 * foreground dispatch, delayed on MIUI, and onPause disables it.
 */
package com.alvovo.common

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import cn.dorvoza.util.DelayedTask
import cn.dorvoza.util.LogUtil
import cn.dorvoza.util.PreferenceStore
import cn.dorvoza.util.RootUtil
import cn.dorvoza.util.ViewQuery
import com.alvovo.R
import com.alvovo.util.ActivityStack
import com.alvovo.util.StatusBarUtil
import com.example.vfuchonglib.cpucard.manager.CardManager
import com.tool.retain.SPrefUtil

abstract class TitleCommonActivity2<VB : ViewDataBinding> : FragmentActivity() {

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView()

    protected lateinit var binding: VB

    val query = ViewQuery(this)
    val activityStack: ActivityStack = ActivityStack.getInstance()
    /**
     * Set by registerNetworkReceiver so that onDestroy unregisters only a receiver that was
     * registered; unregistering one that was not would throw.
     */
    private var receiverRegistered = false
    /**
     * Holds the adapter only once foreground dispatch was actually enabled, so onPause disables
     * dispatch only in that case.
     */
    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    private val prefUtil: SPrefUtil by lazy { SPrefUtil.getInstance(this) }

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == ConnectivityManager.CONNECTIVITY_ACTION) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeInfo = connectivityManager.activeNetworkInfo
                // No active network, or one that is not available, shows the banner, and tapping
                // the banner opens the system settings screen.
                if (activeInfo == null || !activeInfo.isAvailable) {
                    query.id(R.id.activity_title_common_not_network_linear).visibility(View.VISIBLE)
                    query.id(R.id.activity_title_common_not_network_linear).clicked {
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                } else {
                    val type = activeInfo.type
                    // Only these three types hide the banner and retry; any other type, such as
                    // Bluetooth, leaves the banner as it was.
                    if (type == ConnectivityManager.TYPE_WIFI ||
                        type == ConnectivityManager.TYPE_ETHERNET ||
                        type == ConnectivityManager.TYPE_MOBILE
                    ) {
                        query.id(R.id.activity_title_common_not_network_linear).visibility(View.GONE)
                        triggerRetryConsume(this@TitleCommonActivity2)
                    }
                }
            }
        }
    }

    private fun registerNetworkReceiver() {
        receiverRegistered = true
        val networkFilter = IntentFilter()
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkReceiver, networkFilter)
    }

    private fun bindLifecycleOwner() {
        binding.lifecycleOwner = this
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockOrientation() {
        // API level 26 alone is left unspecified; every other level is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before initView so that subclasses can reach their views through it
        // there.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        initView()
        StatusBarUtil.setStatusBarColor2(this)
        lockOrientation()
        activityStack.pushActivity(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("update")
        registerNetworkReceiver()
        bindLifecycleOwner()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (receiverRegistered) {
            unregisterReceiver(networkReceiver)
        }
    }

    override fun onPause() {
        super.onPause()
        nfcAdapter?.disableForegroundDispatch(this)
    }

    override fun onResume() {
        super.onResume()
        dispatchNfcWhenReady()
    }

    fun dispatchNfcWhenReady() {
        if (StatusBarUtil.isMiuiRom()) {
            // On MIUI, as reported by StatusBarUtil, enabling waits 1000 ms on a DelayedTask
            // instead of running inside onResume.
            DelayedTask().scheduleTask(1000) {
                triggerNfcDispatch(this@TitleCommonActivity2)
                false
            }
        } else {
            enableNfcDispatch()
        }
    }

    private fun enableNfcDispatch() {
        try {
            val adapter = NfcAdapter.getDefaultAdapter(this)
            // SINGLE_TOP sends a tag intent to this running instance instead of starting a new
            // copy of the same activity class.
            val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // From API 31 a PendingIntent must declare its mutability; it is made mutable so that
            // the system can add tag extras to the intent.
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
            // A missing or switched-off adapter leaves nfcAdapter untouched. Any exception is
            // printed and swallowed, so NFC trouble does not stop the resume.
            if (adapter?.isEnabled == true) {
                nfcAdapter = adapter
                adapter.enableForegroundDispatch(this, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun retryConsumeData() {
        LogUtil.logErrorLong(TAG, "BroadcastReceiver network and retry sendConsumeData() ...")
        val intent = Intent()
        val isEnd = prefUtil.getValue("consumeEnd", "")
        // The retry goes on only when the stored consumeEnd value is exactly "false". An absent
        // key reads as the empty default and returns here, as does "true".
        if (isEnd != "false") return
        // A device that RootUtil reports as rooted gets no retry.
        if (RootUtil.checkRoot(PreferenceStore.getInstance(this))) {
            LogUtil.logErrorLong(TAG, " check root: true")
            return
        }
        LogUtil.logErrorLong(TAG, " check root: false")
        LogUtil.logErrorLong(TAG, "retry sendConsumeData() ......")
        // The upload service is started by explicit component, in the other package named here.
        intent.component = ComponentName("com.lormelia.pay", "com.brabetix.baseview.service.SendConsumeDataService")
        startService(intent)
    }

    companion object {
        private val TAG = TitleCommonActivity2::class.java.simpleName

        /**
         * These companion wrappers let the delayed task and Java callers reach the private enable
         * and retry methods through an instance.
         */
        @JvmStatic
        fun triggerNfcDispatch(activity: TitleCommonActivity2<*>) {
            activity.enableNfcDispatch()
        }

        @JvmStatic
        fun triggerRetryConsume(activity: TitleCommonActivity2<*>) {
            activity.retryConsumeData()
        }
    }
}
