/*
 * A Resolver with two modes chosen by constructor: counting event-history matches for a Template
 * call, or evaluating the first template tag and casting the value to a requested class. Each
 * constructor stores a mode-specific target and argument, and resolve casts them back according to
 * branch.
 */
package template

import com.adobe.marketing.mobile.EventHistoryRequest
import com.bumptech.glide.c_2
import functions.Template
import java.util.concurrent.ExecutionException

class TaskCallable : Resolver {
    private val branch: Int
    private val target: Any?
    private val argument: Any

    constructor(function: Template, args: Array<Any?>) {
        branch = 0
        target = function
        argument = args
    }

    constructor(type: Class<*>, text: String) {
        branch = 1
        val segments = TemplateParser.tokenize(text, TemplateParser.DEFAULT_DELIMITERS)
        // Only the first segment is used, and only when it is a TagNode. Otherwise target is
        // null and resolve returns null.
        target = if (segments.size > 0 && segments[0] is TagNode) (segments[0] as TagNode).expression else null
        argument = type
    }

        @Suppress("UNCHECKED_CAST")
        @Throws(InterruptedException::class, ExecutionException::class)
        override fun resolve(context: EvaluationContext): Any? {
            return when (branch) {
                0 -> {
                    val function = target as Template
                    val args = argument as Array<Any?>
                    var count = 0
                    try {
                        // args[0] must be a list of requests and args[1] a name; a short array or
                        // wrong types fall into the catch, though list element types are not
                        // checked by this cast.
                        val requests = args[0] as List<EventHistoryRequest>
                        val name = args[1] as String
                        count = c_2.C(requests, name, function.owner.history)
                    } catch (e: Exception) {
                        // malformed arguments count as zero
                    }
                    count
                }
                else -> {
                    val expression = target as Expression?
                    var resolved: Any? = null
                    if (expression != null) {
                        // Exceptions thrown by evaluate are not caught here and reach the caller.
                        val value = expression.evaluate(context.parser, context.scope)
                        try {
                            // Class.cast passes null through, and a primitive class rejects every
                            // non-null value, so that case also resolves to null.
                            resolved = (argument as Class<*>).cast(value)
                        } catch (e: ClassCastException) {
                            // a value of another type resolves to null
                        }
                    }
                    resolved
                }
            }
        }
    }
