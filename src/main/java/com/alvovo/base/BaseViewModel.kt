package com.alvovo.base

import androidx.lifecycle.r
import androidx.lifecycle.z

open class BaseViewModel : z() {

    /**
     * Runs once per instance, before any subclass initializer.
     */
    init {
        // the instance is created and not kept
        r<Any>()
    }
}
