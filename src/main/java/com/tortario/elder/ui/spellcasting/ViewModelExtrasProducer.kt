/*
 * Produces creation extras: the explicit producer's result if one is given, else the owner's
 * default extras when it offers them, else CreationExtras.Empty.
 */
package com.tortario.elder.ui.spellcasting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * The lazy owner is only read when there is no explicit producer or that producer returns
     * null.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: ((owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty)
}
