/*
 * intercept receives the Context and KRBuilder for a route and answers with a boolean.
 */
package com.draviria.krouter;

import android.content.Context;

public interface IRouterInterceptor {
    boolean intercept(Context context, KRBuilder builder);
}
