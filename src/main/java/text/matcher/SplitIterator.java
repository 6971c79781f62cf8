package text.matcher;

import com.bumptech.glide.manager.u_2;

import template.ModelCache;

public final class SplitIterator extends AbstractSplitIterator {
    public final ModelCache splitter;

    public SplitIterator(ModelCache modelCache, u_2 strategy, CharSequence sequence) {
        super(strategy, sequence);
        this.splitter = modelCache;
    }
}
