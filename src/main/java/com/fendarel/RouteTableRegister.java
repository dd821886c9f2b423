package com.fendarel;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Registers the route tables of com.alibaba.android.arouter.routes the way arouter's build-time
 * register plug-in does, through LogisticsCenter's register hook, for where ARouter has no dex to
 * scan. Call it before ARouter.init.
 */
public class RouteTableRegister {

    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    private static final String[] TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
            "Root$$baseui", "Root$$dashen", "Root$$gamedetailimpl", "Root$$home", "Root$$loginuiimpl",
            "Root$$setting", "Root$$userinfoimpl", "Providers$$dashen", "Interceptors$$dashen"};

    /**
     * Each module's actions, keyed by their "/dsAction/..." paths. The one group class of "dsAction"
     * holds only the setting module's, so these tables join that group as well.
     */
    private static final String[] ACTIONS = {"Providers$$baseui", "Providers$$gamedetailimpl",
            "Providers$$home", "Providers$$loginuiimpl", "Providers$$setting", "Providers$$userinfoimpl"};

    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                if (inBuild(ROUTES + table)) {
                    register.invoke(null, ROUTES + table);
                }
            }
            for (String table : ACTIONS) {
                if (!inBuild(ROUTES + table)) {
                    continue;
                }
                register.invoke(null, ROUTES + table);
                final IProviderGroup actions = (IProviderGroup) Class.forName(ROUTES + table).newInstance();
                LogisticsCenter.addRouteGroupDynamic("dsAction", new IRouteGroup() {
                    @Override
                    public void loadInto(Map<String, RouteMeta> atlas) {
                        actions.loadInto(atlas);
                    }
                });
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("arouter's register hook changed", e);
        }
    }

    /**
     * The plug-in lists only the tables a build holds; so does this.
     */
    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
