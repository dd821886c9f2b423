/*
 * Finds the service instance for a class key: it first asks the attached register to resolve it,
 * and if that gives null it takes an implementation class name from the primary map, or from the
 * fallback map when the primary entry is empty, and instantiates that class by reflection.
 * attachRegister must run first; until then lookupRegisteredService returns null and both maps are
 * empty, so loadService returns null. Two static running averages record the cost of the register
 * lookup and of the whole reflective path.
 */
package com.dallevex.oak.componentkit.service;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceLazyLoader {




    public AbsServiceRegister serviceRegister;

    public Map<String, String> serviceMap = new HashMap<String, String>();

    public Map<String, String> fallbackServiceMap = new HashMap<String, String>();


    /**
     * Returns null while no register is attached; otherwise it stamps the resolved instance with
     * the requested class, which ServiceMgr later uses as the key in its started map.
     */
    public final AbsBaseXService lookupRegisteredService(Class<?> clazz) {
        if (serviceRegister == null) {
            return null;
        }

        AbsBaseXService instance = serviceRegister.resolveService(clazz, null);
        if (instance != null) {
            instance.setKey(clazz);
        }

        Config.getInstance().getLogApi().debug("getServiceByName","bigon:%s,%s", clazz.getName(), instance);
        return instance;
    }

    /**
     * A missing or empty primary entry falls through to the fallback map; the result is null when
     * neither map has the class name.
     */
    public final String getClassName(Class<?> clazz) {
        String className = serviceMap.get(clazz.getName());
        if (TextUtils.isEmpty(className)) {
            className = fallbackServiceMap.get(clazz.getName());
        }

        return className;
    }

    /** looks the service up through the register first;
     *  if that returns null, the service is loaded by reflection from the service maps
     */
    public AbsBaseXService loadService(Class<?> clazz) {
        Config.getInstance().getLogApi().info(this,"ServiceLazyLoader %s,hash %s", clazz, clazz.hashCode());

        AbsBaseXService service = null;
        long currentTs = System.currentTimeMillis();
        service = lookupRegisteredService(clazz);

        long costTs = System.currentTimeMillis() - currentTs;
        // Running mean that halves the weight of older samples: starting from 0, a cost of 4 ms
        // gives 4, then 10 ms gives (4+10)/2 = 7. Whenever the average is 0, the next sample
        // replaces it outright. These statics are shared by every loader.
        averageLookupCost = averageLookupCost == 0? costTs : (averageLookupCost + costTs)/2;
        Config.getInstance().getLogApi().debug("ServiceLazyLoader","loadService instance avg cost:%s,%s",averageLookupCost,costTs);

        Config.getInstance().getLogApi().info(this,"ServiceLazyLoader %s,mServiceRegister.getServiceByName bingo : %s", clazz, service != null);
        if (service == null) {
            service = loadServiceByReflection(clazz);
            // currentTs is not reset, so this cost covers the register lookup as well as the
            // reflection.
            costTs = System.currentTimeMillis() - currentTs;
            averageInvokeCost = averageInvokeCost == 0? costTs : (averageInvokeCost + costTs)/2;
            Config.getInstance().getLogApi().debug("ServiceLazyLoader","loadService loadServiceByInvoke avg cost:%s,%s", averageInvokeCost, costTs);
        }
        return service;
    }

    public static long averageLookupCost = 0L;
    public static long averageInvokeCost = 0L;

    /**
     * The named class needs a public no-argument constructor; each reflective failure is reported
     * through the environment and leaves the result null.
     */
    public AbsBaseXService loadServiceByReflection(Class<?> clzz) {
        Config.getInstance().getLogApi().info(this,"loadService %s,hash %s", clzz, clzz.hashCode());
        AbsBaseXService service = null;
        String className = getClassName(clzz);
        if (className != null) {
            try {
                service = (AbsBaseXService) Class.forName(className).newInstance();
                service.setKey(clzz);
            }catch (ClassNotFoundException classNotFoundException) {
                Config.getInstance().getEnv().report("load service fail(classNotFound:%s-%s) ", clzz, className);
            } catch (InstantiationException instantiationException) {
                Config.getInstance().getEnv().report("load service fail(InstantiationException:%s-%s) ", clzz, className);
            } catch (IllegalAccessException illegalAccess) {
                Config.getInstance().getEnv().report("load service fail(IllegalAccessException:%s-%s) ", clzz, className);
            }
        }

        return service;
    }

    /**
     * Extra entries are merged over the base maps, so an extra entry wins on a duplicate key; the
     * register itself is stored last.
     */
    public synchronized void attachRegister(AbsServiceRegister serviceRegister) {
        this.serviceMap = serviceRegister.getServiceMap();
        Map<String, String> extraMap = serviceRegister.getExtraServiceMap();
        if (extraMap != null) {
            this.serviceMap.putAll(extraMap);
        }
        this.fallbackServiceMap = serviceRegister.getServiceAliasMap();
        Map<String, String> extraFallbackMap = serviceRegister.getExtraAliasMap();
        if (extraFallbackMap != null) {
            this.fallbackServiceMap.putAll(extraFallbackMap);
        }
        this.serviceRegister = serviceRegister;
    }
}
