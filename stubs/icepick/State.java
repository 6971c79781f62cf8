// Stand-in for Icepick's @State (icepick.State), which no registry here serves: NOT the real library. Marks a
// field whose value the class's $$Icepick companion saves into and restores from the instance state Bundle.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
