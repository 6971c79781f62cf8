package app.ro.list;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * The last path segments of the offer pages for which the modal's web view shows no progress bar:
 * the same pages that PageUrlSupplier's pattern (cp_i060[23]0.jsp) leaves out in the offer list.
 */
public final class MessageListFactory implements Function0<Set<String>> {
    public static final MessageListFactory INSTANCE = new MessageListFactory();

    private MessageListFactory() {
    }

    @Override
    public Set<String> invoke() {
        return SetsKt.setOf("cp_i06020.jsp", "cp_i06030.jsp");
    }
}
