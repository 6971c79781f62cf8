/*
 * Holds either an HTTP response (kind 0) or an ordered group of tasks (kind 1), reusing the same
 * fields for both. In kind 1, headers holds the tasks, body holds their names and code is the
 * index of the current task. The task constructor links each task back to the group, and advance
 * dispatches the task at that index. toString formats only kind 0; kind 1 falls back to
 * Object.toString.
 */
package net.jalvovia;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.home.BaseTask;
import strings.CollectionUtils;

// Kind 0 holds an HTTP response; kind 1 holds a list of tasks and their names.
public class HttpResponse {
    public final Object body;
    public int code;
    public final Object headers;
    public int kind;

    public HttpResponse(List tasks, List names) {
        this.kind = 1;
        // Both lists are wrapped read-only; the indices in tasks and names are expected to line
        // up.
        this.headers = Collections.unmodifiableList(tasks);
        this.body = Collections.unmodifiableList(names);
        this.code = 0;
        for (Object task : tasks) {
            ((BaseTask) task).group = this;
        }
    }

    public HttpResponse(List tasks, List names, int unused) {
        this(tasks, names);
        this.kind = 1;
    }

    /**
     * advance never changes code itself, so repeated calls dispatch the same task until code is
     * changed elsewhere.
     */
    public final void advance() {
        // Once code reaches the number of tasks, advance does nothing.
        if (((List) this.headers).size() > this.code) {
            String name = (String) ((List) this.body).get(this.code);
            BaseTask task = (BaseTask) ((List) this.headers).get(this.code);
            // Only a task in state 1 is moved to 2 first; tasks in any other state are dispatched
            // unchanged.
            if (task.state == 1) {
                task.state = 2;
            }
            task.dispatch();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // For code 200, headers {a=b} and body "x", this gives Response{code=200,
                // headers={a=b}, body='x'}.
                return CollectionUtils.appendPair(new StringBuilder("Response{code=").append(this.code).append(", headers=")
                        .append((Map) this.headers).append(", body='"), (String) this.body, "'}");
            default:
                return super.toString();
        }
    }

    public HttpResponse(int code, String body, Map headers) {
        this.kind = 0;
        // headers and body must be non-null; code may be any int.
        Intrinsics.checkNotNullParameter(headers, "headers");
        Intrinsics.checkNotNullParameter(body, "body");
        this.code = code;
        this.headers = headers;
        this.body = body;
    }
}
