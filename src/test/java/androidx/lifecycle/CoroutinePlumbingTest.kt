/*
 * Drives coroutine internals by hand: capture() parks a coroutine and keeps its intercepted
 * continuation in caught, and resume() later feeds it a chosen Result through
 * MiscUtil.resumeWithResult, so each test decides when and how the coroutine continues. scope()
 * rebuilds coroutineScope on LibraryHelpers.startUndispatchedOrReturn. The last test walks channel
 * segments through findSegmentInternal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import androidx.activity.result.AppHelpers
import app.dialog.MiscUtil
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.*
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ChannelSegment
import kotlinx.coroutines.internal.ScopeCoroutine
import org.junit.Assert.*
import org.junit.Test

class CoroutinePlumbingTest {
    /**
     * Each capture() overwrites this, so a test that needs an earlier continuation saves it first.
     */
    private var caught: Continuation<Any?>? = null
    /**
     * intercepted() ties the continuation to its context's dispatcher, so resume() goes through
     * dispatching.
     */
    private suspend fun capture(): Any? = suspendCoroutineUninterceptedOrReturn { caught = it.intercepted(); COROUTINE_SUSPENDED }
    private fun resume(result: Result<Any?>, onCancel: ((Throwable) -> Unit)? = null) = MiscUtil.resumeWithResult(caught!!, result, onCancel)

    // coroutineScope as the library builds it, with LibraryHelpers.startUndispatchedOrReturn as its undispatched start
    private suspend fun <T> scope(block: suspend CoroutineScope.() -> T): T = suspendCoroutineUninterceptedOrReturn { uCont ->
        val c = ScopeCoroutine(uCont.context, uCont)
        // The lambda returns the block's value at once or COROUTINE_SUSPENDED; in the second case
        // the scope coroutine resumes uCont when it completes.
        LibraryHelpers.startUndispatchedOrReturn(c, c) { r, cont -> block.startCoroutineUninterceptedOrReturn(r, cont as Continuation<T>) }
    }

    @Test
    fun continuationResumesThroughTheSharedExecutorOnItsNamedThread() {
        assertSame(AppHelpers.sharedExecutor(), AppHelpers.sharedExecutor())
        val ready = java.util.concurrent.CountDownLatch(1)
        val result = CoroutineScope(AppHelpers.sharedExecutor()!!.asCoroutineDispatcher()).async {
            launch { ready.countDown() }
            capture() to Thread.currentThread()
        }
        ready.await()
        resume(Result.success(42))
        val (value, thread) = runBlocking { result.await() }
        assertEquals(42 to "SplitCompatBackgroundThread", value to thread.name)
        assertFalse(thread.isDaemon)
    }

    @Test
    fun undispatchedResumesRunInPlaceQueueWhenNestedAndSeeCancellation() {
        val events = mutableListOf<Any?>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { try { capture() } catch (e: IOException) { events += e.message } }
        val second = caught!!
        // When resumed with x, this body runs in place under Unconfined. Its nested resume of the
        // first coroutine is queued until the body ends, so the thread is recorded before io.
        scope.launch { events += capture(); caught = second; resume(Result.failure(IOException("io"))); events += Thread.currentThread() }
        resume(Result.success("x"))
        assertEquals(listOf("x", Thread.currentThread(), "io"), events)

        val job = scope.launch { try { capture() } catch (e: CancellationException) { events += e } }
        job.cancel()
        // The job is already cancelled, so the coroutine gets the cancellation exception instead
        // of late, and onCancel gets that same instance.
        resume(Result.success("late")) { events += it }
        assertTrue(job.isCancelled && job.isCompleted)
        assertSame(events[3], events[4])

        // A plain Continuation gets the value directly, and onCancel is never called.
        MiscUtil.resumeWithResult(Continuation(EmptyCoroutineContext) { events += it.getOrNull() }, Result.success(5)) { fail() }
        assertEquals(5, events.last())
    }

    @Test
    fun undispatchedScopeStartGivesValueWaitsForSuspensionAndThrows() = runBlocking {
        var childDone = false
        assertEquals(42, scope { 42 })
        assertEquals(7, scope { delay(1); 7 })
        // scope returns only after its launched child finishes.
        assertEquals("v", scope { launch { delay(20); childDone = true }; "v" })
        assertTrue(childDone)
        val boom = IllegalStateException("boom")
        assertSame(boom, runCatching { scope<Int> { throw boom } }.exceptionOrNull())
        assertEquals("boom", runCatching { scope<Int> { delay(1); throw boom } }.exceptionOrNull()!!.message)
    }

    @Test
    fun findSegmentCreatesMissingSkipsRemovedAndStopsWhenClosed() {
        val channel = BufferedChannel<Int>(0)
        var created = 0
        val create = { id: Long, prev: ChannelSegment<Int> -> created++; ChannelSegment(id, prev, channel, 0) }
        val s0 = ChannelSegment(0, null, channel, 0)
        // Asking for id 2 from segment 0 creates segments 1 and 2.
        val s2 = AppHelpers.findSegmentInternal(s0, 2, create) as ChannelSegment<Int>
        val s1 = s0.next!!
        assertEquals(listOf(1L, 2L), listOf(s1.id, s2.id))
        assertSame(s1, AppHelpers.findSegmentInternal(s0, 1, create))
        assertEquals(2, created)
        repeat(s1.numberOfSlots) { s1.onSlotCleaned() }
        // With every slot cleaned, s1 is removed, so a search for id 1 starting from it yields s2.
        assertSame(s2, AppHelpers.findSegmentInternal(s1, 1, create))
        repeat(s2.numberOfSlots) { s2.onSlotCleaned() }
        val s3 = AppHelpers.findSegmentInternal(s2, 3, create) as ChannelSegment<Int>
        // s1 and s2 are both removed, so the new segment 3 links back to s0.
        assertSame(s0, s3.prev)
        s3.markAsClosed()
        // Once segment 3 is closed, a search past it returns CLOSED instead of creating segment 4.
        assertSame(AppHelpers.CLOSED, AppHelpers.findSegmentInternal(s0, 4, create))
    }
}
