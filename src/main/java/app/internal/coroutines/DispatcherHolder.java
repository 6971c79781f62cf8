package app.internal.coroutines;

import r9.q_2;

public abstract class DispatcherHolder {

    public static final q_2 DEFAULT_DISPATCHER;

    static {
        // DEFAULT_DISPATCHER is always the EmitFunction singleton, fixed at class load.
        EmitFunction emitFunction = EmitFunction.INSTANCE;
        DEFAULT_DISPATCHER = emitFunction;
    }
}
