/*
 * A service component holding a tag and a size value; its start hook only defers to the base
 * service.
 */
package com.dornezo.biz.wup;

import com.teldevia.oak.componentkit.service.AbsXService;

public class FunctionTransportModule extends AbsXService implements IFunctionTranspotModule {
    public String tag = "hyadr_function_transporters";
    public int size = 4;

    @Override
    public void onStart() {
        super.onStart();
    }

}
