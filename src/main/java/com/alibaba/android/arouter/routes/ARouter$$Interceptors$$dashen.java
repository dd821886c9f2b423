/*
 * Lists five interceptor classes by integer priority for ARouter to create and run during
 * navigation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.torletra.cloudgame.router.BaseAppCheckInterceptor;
import com.torletra.cloudgame.router.BlackListInterceptor;
import com.torletra.cloudgame.router.HtmlStringDecodeInterceptor;
import com.torletra.cloudgame.router.LoginInterceptor;
import com.torletra.cloudgame.router.SpringBoardInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$dashen implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // ARouter runs interceptors from the lowest key up, so 0 to 4 puts HtmlStringDecodeInterceptor
    // first and BaseAppCheckInterceptor last. Each key must stay distinct.
    interceptors.put(0, HtmlStringDecodeInterceptor.class);
    interceptors.put(1, SpringBoardInterceptor.class);
    interceptors.put(2, BlackListInterceptor.class);
    interceptors.put(3, LoginInterceptor.class);
    interceptors.put(4, BaseAppCheckInterceptor.class);
  }
}
