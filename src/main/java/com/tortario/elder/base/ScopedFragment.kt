/*
 * Fragment base that owns a Job-backed coroutine scope on the main dispatcher and logs each
 * lifecycle callback under the concrete subclass's simple class name. The scope lives until
 * onDestroy cancels the job, so it outlives single view instances, and work launched in it keeps
 * running across onDestroyView.
 */
package com.tortario.elder.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * A base Fragment that:
 * - 创建 Job 和 CoroutineScope 实例
 * - 管理 Fragment 中的协程生命周期
 * - 共享 Fragment 的生命周期
 *
 * 无需泛型 ViewBinding，留给子类处理
 */
abstract class ScopedFragment : BaseHiltFragment() {

    /**
     * One job per fragment instance; once cancelled it stays cancelled, so coroutines launched in
     * the scope after onDestroy are cancelled at once.
     */
    private val job = Job()

    /**
     * Built on first use; Main plus job puts every child on the main thread and lets one cancel
     * stop them all together.
     */
    val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + job)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tag is taken from the runtime class on each call, so logs name the subclass rather
        // than ScopedFragment.
        Timber.tag(this::class.java.simpleName).d("onAttach")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.tag(this::class.java.simpleName).d("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(this::class.java.simpleName).d("onViewCreated")
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(this::class.java.simpleName).d("onStart")
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(this::class.java.simpleName).d("onResume")
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(this::class.java.simpleName).d("onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 可做一些 View 相关的清理操作，但不要在这里 cancel 协程
        Timber.tag(this::class.java.simpleName).d("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        // 此时 Fragment 对象即将销毁，取消协程、释放其他资源
        // 确保 CoroutineScope 与 Fragment 生命周期一致
        Timber.tag(this::class.java.simpleName).d("onDestroy")
        job.cancel()
    }
}
