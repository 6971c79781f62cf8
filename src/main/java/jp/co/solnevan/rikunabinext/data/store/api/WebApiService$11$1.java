/*
 * Gson TypeToken subclass that captures Collection<Feature>, so getType() keeps the Feature
 * element type for deserialization.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.reflect.TypeToken;

import java.util.Collection;

import jp.co.solnevan.rikunabinext.data.entity.mp.feature.Feature;

public class WebApiService$11$1 extends TypeToken<Collection<Feature>>
{

    public WebApiService$11$1(WebApiService$11 parser)
    {
        super();
    }
}
