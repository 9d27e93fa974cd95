package com.alvovo.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    /**
     * Runs once per instance, before any subclass initializer.
     */
    init {
        // the instance is created and not kept
        MutableLiveData<Any>()
    }
}
