package app.internal.coroutines

import flow.internal.FlowEmitter
import kotlin.coroutines.Continuation

/** Reference to [FlowEmitter.emit] that takes the continuation as an explicit third argument. */
@Suppress("UNCHECKED_CAST")
val EmitFunction = FlowEmitter::emit as Function3<FlowEmitter, Any?, Continuation<Unit>, Any?>
