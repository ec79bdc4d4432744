/*
 * Base activity that sends each key and shortcut event to Utils.dispatchBeforeHierarchy on the
 * window's decor view first, and continues normal dispatch only when that call returns false. It
 * also keeps a LifecycleRegistry for lifecycle observers.
 */
package app.telvivex.ui2

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import common.Utils

abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {
    val lifecycleRegistry = LifecycleRegistry(this)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView: View = window.decorView
        return Utils.dispatchBeforeHierarchy(decorView, event) || Utils.dispatchKeyEvent(this, decorView, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView: View = window.decorView
        return Utils.dispatchBeforeHierarchy(decorView, event) || super.dispatchKeyShortcutEvent(event)
    }

    /**
     * Runs Activity's default key dispatch and skips the override above, so the KeyEventDispatcher
     * path can reach it without calling dispatchKeyEvent again.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Moves the registry down to CREATED before state is saved, so observers stop treating the
        // activity as started or resumed.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
        super.onSaveInstanceState(outState)
    }
}
