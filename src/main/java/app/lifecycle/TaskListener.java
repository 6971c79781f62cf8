/*
 * Callback contract for a TaskBase step starting, completing or failing.
 */
package app.lifecycle;

public interface TaskListener
{
    void onStepStart(TaskBase task);

    void onStepComplete(TaskBase task);

    void onStepFail(TaskBase task);
}
