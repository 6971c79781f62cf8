/*
 * Gson TypeToken subclass that captures PersonalizedNListTitle, so its getType() can be handed to
 * Gson.fromJson.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import com.google.gson.reflect.TypeToken;

import jp.co.solnevan.rikunabinext.data.entity.mp.personalized.PersonalizedNListTitle;

public class WebApiService$19$1 extends TypeToken<PersonalizedNListTitle>
{

    public WebApiService$19$1(PersonalizedNListTitleParser parser)
    {
        super();
    }
}
