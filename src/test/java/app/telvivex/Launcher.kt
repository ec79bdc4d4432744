package app.telvivex

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.telvivex.ui.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

/**
 * Starts TelviVexApp and MainActivity under Robolectric and prints what the screen shows.
 * Robolectric sets itself up only from its JUnit runner, so main() hands one method to JUnitCore.
 * Run: mvn -q test-compile exec:exec@launch (surefire skips it: the names don't end in Test).
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        // Set before JUnitCore starts Robolectric, which reads it while building its sandbox.
        // False makes Robolectric instrument the android-all jar itself rather than use a
        // preinstrumented one.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        // Runs only LauncherSession.run, under the Robolectric runner named on that class.
        val result = JUnitCore().run(Request.method(LauncherSession::class.java, "run"))
        // JUnitCore.run reports nothing by itself, so failures are printed here.
        result.failures.forEach { System.err.println(it.trace) }
        // Any failure exits with 1.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class LauncherSession {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the queued main-looper work, so composition and layout are done before semantics
        // are read.
        ShadowLooper.idleMainLooper()
        // Depth-first; the first ViewRootForTest found is used.
        val root = findComposeRoot(activity.window.decorView) ?: error("no compose view")
        println("TelviVex main screen:")
        // The unmerged tree keeps each node's own text. Depth 1 indents the first line by two
        // spaces.
        print(root.semanticsOwner.unmergedRootSemanticsNode, 1)
    }

    /** One line per node with a text or a role; a closed drawer lies left of the screen and is skipped. */
    private fun print(node: SemanticsNode, depth: Int) {
        // A right edge at or left of 0 means the node is wholly off screen, and its whole subtree
        // is skipped.
        if (node.boundsInRoot.right <= 0f) return
        val texts = texts(node)
        val role = node.config.getOrNull(SemanticsProperties.Role)?.toString()
            ?: if (SemanticsActions.OnClick in node.config) "Clickable" else null
        val shown = texts.isNotEmpty() || role != null
        if (shown) {
            // No label when a descendant has text, since that descendant prints its own line.
            // "(icon)" only when nothing below has text.
            val label = texts.joinToString(" / ").ifEmpty { if (node.children.any { hasText(it) }) null else "(icon)" }
            println("  ".repeat(depth) + listOfNotNull(role?.let { "[$it]" }, label).joinToString(" "))
        }
        // Nodes that print nothing add no indent, so children line up under the last printed
        // ancestor.
        node.children.forEach { print(it, if (shown) depth + 1 else depth) }
    }

    /**
     * Text entries come first, then content descriptions.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun hasText(node: SemanticsNode): Boolean = texts(node).isNotEmpty() || node.children.any { hasText(it) }

    private fun findComposeRoot(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findComposeRoot(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
