package com.tortario.common.view

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Keeps the binding so adapters reach child views without view lookups.
 */
class BindingViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)

/**
 * The same holder under the name some adapters use.
 */
typealias ViewHolderWrapper<T> = BindingViewHolder<T>
