package app.image;

/**
 * The inputs of one bitmap draw: the bitmap, its source rectangle and the bounds it is drawn into.
 * kind tells the uses apart.
 */
public final class LoaderTaskBundle {
    public final Object bitmap;
    public final Object rect;
    public final Object bounds;
    public final int kind;

    public LoaderTaskBundle(Object bitmap, Object rect, Object bounds, int kind) {
        this.bitmap = bitmap;
        this.rect = rect;
        this.bounds = bounds;
        this.kind = kind;
    }
}
