package alertitem;

/**
 * One row of the home alert dialog as it is collected and sorted: first the days since the item
 * appeared (a Number; negative rows are left out), second its ItemKey and third its id.
 */
public final class ItemRequest {
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemRequest(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
