/*
 * Checks that LibraryHelpers.getCoroutineScope gives one scope per lifecycle, the same one that
 * lifecycle.coroutineScope returns, and a different one for another owner. It also checks that
 * moving the lifecycle to DESTROYED cancels jobs launched in that scope.
 */
package androidx.lifecycle

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleScopeTest {
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun oneScopePerLifecycleSharedByCallersAndCancelledOnDestroy() {
        val owner = Owner()
        owner.registry.currentState = Lifecycle.State.RESUMED
        val scope = LibraryHelpers.getCoroutineScope(owner)
        assertSame(scope, LibraryHelpers.getCoroutineScope(owner))
        assertSame(scope, owner.lifecycle.coroutineScope)
        assertNotSame(scope, LibraryHelpers.getCoroutineScope(Owner()))
        var started = false
        // At RESUMED the block runs as soon as it is launched, before launch returns, and then
        // waits until it is cancelled.
        val job = scope.launch { started = true; awaitCancellation() }
        assertTrue(started)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertTrue(job.isCancelled)
    }
}
