package r9;

/**
 * A function of two arguments.
 */
public interface p_2 {
    Object invoke(Object arg1, Object arg2);
}
