/*
 * Binds a task to a member fragment and returns the task to run; the implementations here store
 * what they need and return themselves.
 */
package app.home;

import app.fragment.MemberBaseFragment;

public interface TaskFactory {
    BaseTask attach(MemberBaseFragment memberBaseFragment);
}
