/*
 * Resolves a service class to an instance. loadService first asks the registered
 * AbsServiceRegister. If that yields nothing, it instantiates by reflection the implementation
 * class name mapped to the class's name, checking the primary map before the fallback map. Either
 * way the service's key is set to the requested class. Before setServiceRegister, the registry
 * lookup returns null and both maps are empty. Static running averages of load and invoke cost are
 * logged.
 */
package com.teldevia.oak.componentkit.service;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在程序启动的时候，服务真正实例化阶段完成延迟加载的工作
 */
public class ServiceLazyLoader {

	public AbsServiceRegister serviceRegister;
	public Map<String /* servceClassName */, String /* opServiceClassName */> primaryServiceMap = new HashMap<String, String>();
	public Map<String /* servceClassName */, String /* opServiceClassName */> fallbackServiceMap = new HashMap<String, String>();

	/**
	 * A running average shared by all instances: each sample is averaged with the previous value,
	 * so avg 10 and cost 20 give 15. While avg is 0, the sample is taken as it is.
	 */
	public static long avgLoadCost = 0;

	public static long avgInvokeCost = 0;

	public final AbsBaseXService getRegisteredService(Class clazz) {
		if (serviceRegister == null) {
			return null;
		}
		AbsBaseXService service = serviceRegister.getServiceByName(clazz, null);
		if (service != null) {
			service.setKey(clazz);
		}
		Config.getInstance().getLogApi().debug("getServiceByName", "bigon:%s,%s",
				clazz.getName(), service);
		return service;
	}

	public final String getServiceClassName(Class clazz) {
		// A primary entry wins; the fallback is consulted only when it is null or empty.
		String opServiceClassName = primaryServiceMap.get(clazz.getName());
		if (TextUtils.isEmpty(opServiceClassName))
			opServiceClassName = fallbackServiceMap.get(clazz.getName());
		return opServiceClassName;
	}

	public AbsBaseXService loadService(Class clazz) {
		Config.getInstance().getLogApi().info(this,"ServiceLazyLoader %s,hash %s",clazz,clazz.hashCode());
		long startTime = System.currentTimeMillis();
		AbsBaseXService service = getRegisteredService(clazz);
		long loadCost = System.currentTimeMillis() - startTime;
		avgLoadCost = 0 != avgLoadCost ? (avgLoadCost + loadCost) / 2 : loadCost;
		Config.getInstance()
				.getLogApi()
				.debug("ServiceLazyLoader",
						"loadService instance avg cost:%s,%s", avgLoadCost, loadCost);

		Config.getInstance().getLogApi().info(this,"ServiceLazyLoader %s,mServiceRegister.getServiceByName bingo : %s",clazz,service!=null);
		if (service == null) {
			service = instantiateService(clazz);
			// invokeCost is measured from startTime, so it includes the registry lookup as well as
			// reflection.
			long invokeCost = System.currentTimeMillis() - startTime;
			avgInvokeCost = 0 != avgInvokeCost ? (avgInvokeCost + invokeCost) / 2 : invokeCost;
			Config.getInstance()
					.getLogApi()
					.debug("ServiceLazyLoader",
							"loadService loadServiceByInvoke avg cost:%s,%s",
							avgInvokeCost, invokeCost);

		}
		return service;
	}

	public AbsBaseXService instantiateService(Class clazz) {
		Config.getInstance().getLogApi().info(this,"loadService %s,hash %s",clazz,clazz.hashCode());
		String serviceClassName = getServiceClassName(clazz);
		AbsBaseXService service = null;
		// With no mapping the method returns null without trying reflection.
		if (serviceClassName != null) {
			try {
				Class classtemp = Class.forName(serviceClassName);
				// newInstance needs an accessible no-argument constructor. A class that is not an
				// AbsBaseXService fails the cast with a ClassCastException, which none of these
				// catch blocks handle.
				final Object object = classtemp.newInstance();
				service = (AbsBaseXService) object;
				service.setKey(clazz);
			} catch (ClassNotFoundException e) {
				Config.getInstance()
						.getEnv()
						.logDebug("load service fail(classNotFound:%s-%s) ", clazz,
								serviceClassName);
			} catch (InstantiationException e) {
				Config.getInstance()
						.getEnv()
						.logDebug("load service fail(InstantiationException:%s-%s) ",
								clazz, serviceClassName);

			} catch (IllegalAccessException e) {
				Config.getInstance()
						.getEnv()
						.logDebug("load service fail(IllegalAccessException:%s-%s) ",
								clazz, serviceClassName);

			}
		}
		return service;
	}

	public synchronized void setServiceRegister(AbsServiceRegister register) {
		// Entries from getServices and getServiceMap are added with putAll, replacing any
		// same-named keys from the base maps.
		primaryServiceMap = register.getPrimaryServiceMap();
		Map<String, String> addition = register.getServices();
		if (null != addition) {
			primaryServiceMap.putAll(addition);
		}

		fallbackServiceMap = register.getFallbackServiceMap();
		addition = register.getServiceMap();
		if (null != addition) {
			fallbackServiceMap.putAll(addition);
		}
		serviceRegister = register;
	}
}
