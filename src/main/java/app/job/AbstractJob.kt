package app.job

import app.callback.BooleanCallback
import app.coroutine.debug.LockFreeNode
import app.coroutine.debug.RemovedNode

/**
 * Handler node attached to a ParentJob. When it is the parent's state, it reports itself as active
 * with no completion list.
 */
abstract class AbstractJob : LockFreeNode(), DisposableHandle, Incomplete, BooleanCallback {

    /**
     * Parent job this node is attached to.
     */
    lateinit var job: ParentJob

    open val parent: Job
        get() = job

    abstract fun onCancelled(cause: Throwable)

    final override val isActive: Boolean
        get() = true

    final override val completionList: CompletionList?
        get() = null

    final override fun dispose() {
        val parentJob = job
        // Loops only when the CAS on the parent's state fails. Every other path returns.
        while (true) { // detach this node from the parent job
            val state = parentJob.state
            when {
                state is AbstractJob -> { // must be this
                    // Another single node holds the parent's state, so this one has already been
                    // detached.
                    if (state !== this) return // remove does nothing -- was already removed
                    // Succeeds only if the parent still holds this node. Otherwise the state is
                    // re-read.
                    if (ParentJob.stateUpdater.compareAndSet(parentJob, state, com.bumptech.glide.f_2.g_3)) {
                        return // successfully removed
                    }
                    // if CAS failed -- we need to retry (parent state has changed)
                }

                else -> { // parent state's is something else (incomplete with list, completed, etc)
                    // Completed states, and incomplete ones without a list, hold no node to
                    // unlink.
                    if (state !is Incomplete || state.completionList == null) return // nothing to do --> bail out
                    // otherwise just remove from list
                    removeOnCompletionCondition()
                    return
                }
            }
        }
    }

    // Unlinks this node from the list it is in by marking its next link as removed
    private fun removeOnCompletionCondition() {
        // Starts over from a fresh next link whenever another thread changed it before the CAS.
        while (true) {
            val next = nextNode()
            if (next is RemovedNode) return // already removed
            if (next === this) return
            val node = next as LockFreeNode
            // Reuses the removal marker stored on the successor, creating and storing one if
            // absent.
            var removed = LockFreeNode.REMOVED_REF.get(node) as RemovedNode?
            if (removed == null) {
                removed = RemovedNode(node)
                LockFreeNode.REMOVED_REF.lazySet(node, removed)
            }
            val updater = LockFreeNode.NEXT
            while (true) {
                if (updater.compareAndSet(this, next, removed)) {
                    // Once this node's next link is marked, the successor's prev link is
                    // corrected.
                    node.correctPrev()
                    return
                }
                // Retries the same CAS only while the link still equals next. Otherwise the loop
                // re-reads it.
                if (updater.get(this) !== next) break
            }
        }
    }

    final override fun toString(): String =
        "${this.javaClass.simpleName}@${DebugStrings.hexAddress(this)}[job@${DebugStrings.hexAddress(job)}]"
}
