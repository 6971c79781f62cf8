/*
 * Gson TypeToken subclass whose getType() returns the HotWord type for deserialization.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.reflect.TypeToken;

import jp.co.solnevan.rikunabinext.data.entity.mp.hotword.HotWord;

public class WebApiService$20$1 extends TypeToken<HotWord>
{

    public WebApiService$20$1(WebApiService$20 parser)
    {
        super();
    }
}
