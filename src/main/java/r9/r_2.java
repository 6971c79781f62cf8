package r9;

/**
 * A function of four arguments.
 */
public interface r_2 {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
