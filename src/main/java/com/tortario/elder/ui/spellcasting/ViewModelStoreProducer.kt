/*
 * Returns the view model store of the lazily supplied owner, forcing the lazy on the first call.
 */
package com.tortario.elder.ui.spellcasting

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override operator fun invoke() = owner.value.viewModelStore
}
