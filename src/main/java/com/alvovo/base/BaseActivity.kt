/*
 * Gives data-bound activities a shared setup: onCreate inflates the layout from getLayoutId into
 * binding, runs beforeInitView and then initView, and finally makes the activity the binding's
 * lifecycle owner. The activity is also a CoroutineScope backed by a MainScope. Coroutines it
 * launches therefore run on the main dispatcher until onDestroy unbinds the binding and cancels
 * them.
 */
package com.alvovo.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity(), CoroutineScope {

    protected lateinit var binding: VB
    private val scope = MainScope()

    protected abstract fun getLayoutId(): Int
    protected abstract fun initView(savedInstanceState: Bundle?)
    protected open fun beforeInitView(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        beforeInitView(savedInstanceState)
        initView(savedInstanceState)
        bindLifecycleOwner(savedInstanceState)
    }

    private fun bindLifecycleOwner(savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        // The check covers a destroy that happens before onCreate assigned binding, where reading
        // the lateinit property would throw.
        if (::binding.isInitialized) binding.unbind()
        super.onDestroy()
        // cancel() acts on coroutineContext, which is the MainScope's, so every coroutine launched
        // from this activity stops here.
        cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
