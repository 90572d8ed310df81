/*
 * Wraps an owner-producing function and calls it anew on each invocation, keeping no cached result
 * of its own.
 */
package com.tortario.elder.ui.spellcasting

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
