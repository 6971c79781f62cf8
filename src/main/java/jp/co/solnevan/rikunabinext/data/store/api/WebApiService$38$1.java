/*
 * Gson TypeToken subclass that captures List<PickupCompany>, so the element type is kept when the
 * type is passed to fromJson.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.mp.pickup.PickupCompany;

public class WebApiService$38$1 extends TypeToken<List<PickupCompany>>
{

    public WebApiService$38$1(WebApiService$38 parser)
    {
        super();
    }
}
