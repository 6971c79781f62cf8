package app.internal.coroutines;

import kotlin.jvm.functions.Function3;

public abstract class DispatcherHolder {

    public static final Function3 DEFAULT_DISPATCHER;

    static {
        // DEFAULT_DISPATCHER is always the EmitFunction value, fixed at class load.
        Function3 emitFunction = EmitFunctionKt.getEmitFunction();
        DEFAULT_DISPATCHER = emitFunction;
    }
}
