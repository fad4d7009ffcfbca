package com.mibeza.transportlibrary.core

import android.widget.Toast
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * <h1>BaseFragmentBase</h1>
 * <p>
 * Keeps the fragment's subscriptions until its view is destroyed, and reaches the host
 * [BaseActivity] for progress dialogs.
 * </p>
 * */
open class BaseFragmentBase : Fragment() {

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun showProgressDialog(title: String, message: String) {
        (activity as? BaseActivity)?.showProgressDialog(title, message)
    }

    fun hideProgressDialog() {
        (activity as? BaseActivity)?.hideProgressDialog()
    }

    open fun showMessage(message: CharSequence) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Subclasses that cache views clear them here.
     * */
    open fun clearViewCache() {
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
