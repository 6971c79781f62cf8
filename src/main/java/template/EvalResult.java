package template;

public final class EvalResult {
    /**
     * This is a shared matched instance, while each unmatched result is created fresh with the
     * no-argument constructor.
     */
    public static final EvalResult SUCCESS = new EvalResult(0);

    public final boolean matched;

    public EvalResult() {
        this.matched = false;
    }

    // Any argument yields a matched result.
    public EvalResult(int ignored) {
        this.matched = true;
    }
}
