/*
 * Subclassing TypeToken keeps the ResumeHopeCondition type argument at runtime, so Gson can
 * deserialize into that type.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.reflect.TypeToken;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;

public class WebApiService$6$1 extends TypeToken<ResumeHopeCondition>
{

    public WebApiService$6$1()
    {
        super();
    }
}
