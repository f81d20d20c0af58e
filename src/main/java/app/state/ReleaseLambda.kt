/*
 * Runs one of three coroutine bodies for an Owner, chosen by variant. Variant 0 collects the
 * upstream of the owner's shared flow into a StrictStrings collector, and variant 1 does the same
 * for its state flow. Variant 2 snapshots the owner's context state and releasing value and, only
 * when both are present, collects the context state's updates. invoke builds a fresh instance
 * through create and starts it with invokeSuspend, and label records whether the body has started,
 * so that a resume takes the right branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.state

import flow.Variants
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

class ReleaseLambda(
    val owner: Owner,
    completion: Continuation<*>?,
    val variant: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Starts at 0 and becomes 1 once collection has been launched; a resume at any other value
     * throws.
     */
    var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = when (this.variant) {
        // Variants 0 and 1 collect flows that never complete, so they always report suspension.
        0 -> {
            (this.create(p1, p2) as ReleaseLambda).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        1 -> {
            (this.create(p1, p2) as ReleaseLambda).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        else -> (create(p1, p2) as ReleaseLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * The new instance keeps this owner and variant, takes p2 as its completion and starts with
     * label 0; p1 is not stored.
     */
    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> = when (this.variant) {
        0 -> ReleaseLambda(owner, p2, 0)
        1 -> ReleaseLambda(owner, p2, 1)
        else -> ReleaseLambda(owner, p2, 2)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? = when (this.variant) {
        0 -> {
            val flag = COROUTINE_SUSPENDED
            if (this.label != 0) {
                when (this.label) {
                    1 -> {
                        result.throwOnFailure()
                        // A successful resume here means collection of a never-ending flow
                        // returned, so this branch treats it as impossible.
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            } else {
                result.throwOnFailure()
                val owner = this.owner
                val sharedFlow = owner.flows.sharedFlow
                val lambda = StrictStrings(owner, 0)
                // The label is set before collect so that a later resume enters the label 1 branch
                // rather than starting over.
                this.label = 1
                sharedFlow.upstream.collect(lambda, this)
            }
            flag
        }
        1 -> {
            val flag = COROUTINE_SUSPENDED
            if (this.label != 0) {
                when (this.label) {
                    1 -> {
                        result.throwOnFailure()
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            } else {
                result.throwOnFailure()
                val owner = this.owner
                val stateFlow = owner.flows.stateFlow
                val lambda = StrictStrings(owner, 1)
                this.label = 1
                stateFlow.upstream.collect(lambda, this)
            }
            flag
        }
        else -> {
            val flag = COROUTINE_SUSPENDED
            if (this.label != 0) {
                when (this.label) {
                    1 -> {
                        // A resume at label 1 rethrows any failure and otherwise lets variant 2
                        // finish with Unit.
                        result.throwOnFailure()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            } else {
                result.throwOnFailure()
                val owner = this.owner
                this.label = 1
                // The box carries the releasing snapshot so the Variants collector reads the same
                // value taken under the lock.
                val box = Ref.ObjectRef<Releasing?>()
                val contextState: CoroutineContextState?
                val releasing: Releasing?
                // Read both values under the owner's lock so they belong together.
                synchronized(owner.lock) {
                    contextState = owner.contextState
                    box.element = owner.releasing
                    releasing = box.element
                }
                // If either snapshot is null, nothing is collected and the body completes at once
                // with Unit.
                val suspended: Any? = if (contextState != null && releasing != null) {
                    val collected = contextState.updates.collect(Variants(4, box, owner), this)
                    if (collected != flag) Unit else collected
                } else {
                    Unit
                }
                // Any result other than the suspension marker becomes Unit; the marker is passed
                // up so the caller waits for the resume.
                if (suspended == flag) flag else Unit
            }
        }
    }
}
