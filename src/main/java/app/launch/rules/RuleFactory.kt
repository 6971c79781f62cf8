/*
 * Turns rule JSON into objects for the launch rules engine, with the instance's index choosing the
 * job. Index 0 parses a condition object through ResultCallback.parse using the held ExtensionApi.
 * Any other index builds a LaunchRule from an object holding both a condition and a consequences
 * array, reusing the same parse for the condition.
 */
package app.launch.rules

import app.account.ResultCallback
import com.adobe.marketing.mobile.ExtensionApi
import com.bumptech.glide.c_2
import evaluation.Evaluable
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rules.LaunchRule
import kotlin.jvm.internal.Lambda

class RuleFactory(val outer: ExtensionApi, val index: Int) : Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(jsonConditions: Any): Any {
        when (index) {
            0 -> {
                // A null parse result becomes a JSONException that quotes the input.
                return ResultCallback.parse(jsonConditions as? JSONObject, outer)
                       ?: throw JSONException("Unsupported [rule.condition] JSON format: $jsonConditions ")
            }

            else -> {
                val json = jsonConditions as? JSONObject
                val jsonRule = if (json is JSONObject) {
                    // getJSONObject and getJSONArray throw JSONException when a key is missing or
                    // holds another type.
                    val condition = json.getJSONObject("condition")
                    val consequences = json.getJSONArray("consequences")
                    if (condition is JSONObject && consequences is JSONArray) {
                        JsonRule(condition, consequences)
                    } else {
                        Logger.warn(
                                "LaunchRulesEngine",
                        "JSONRule",
                        "Failed to extract [rule.condition] or [rule.consequences]."
                        )
                        null
                    }
                } else {
                    null
                }

                if (jsonRule != null) {
                    val evaluable = ResultCallback.parse(jsonRule.condition, this.outer)?.toEvaluable()
                    // The condition must parse and convert to an Evaluable. The consequences are
                    // then passed with JsonMappers.consequenceMapper to c_2.F.
                    val launchRule = if (evaluable !is Evaluable) {
                        Logger.warn("LaunchRulesEngine", "JSONRule", "Failed to build LaunchRule from JSON, the [rule.condition] can't be parsed to Evaluable.")
                        null
                    } else {
                        LaunchRule(evaluable, c_2.F(jsonRule.consequences, JsonMappers.consequenceMapper))
                    }

                    if (launchRule != null) {
                        return launchRule
                    }
                }
                // A non-object argument, or a rule whose condition can't become an Evaluable, ends
                // here with a bare Exception.
                throw Exception()
            }
        }
    }
}
