/*
 * Hands out started service instances. A class is loaded through ServiceLazyLoader and cached in
 * loadedServices. Starting it runs onStart, marks it started, retains it and records it in
 * startedServices under its key. Lookups first check startedServices without locking and fall back
 * to synchronized methods that load and start. Each access is bracketed by a dependencyAnalyst
 * push and pop.
 */
package com.teldevia.oak.componentkit.service;

import android.os.Bundle;
import android.os.SystemClock;

import com.dornezo.mtp.api.LogApi;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceMgr {

	public LogApi logger = Config.getInstance().getLogApi();
	public IEnv errorReporter = Config.getInstance().getEnv();
	public ServiceDependencyAnalyst dependencyAnalyst = new ServiceDependencyAnalyst();
	public ConcurrentHashMap<Class /* servceClass */, AbsBaseXService> startedServices = new ConcurrentHashMap<Class, AbsBaseXService>();
	public ConcurrentHashMap<Class /* servceClass */, AbsBaseXService> loadedServices = new ConcurrentHashMap<Class, AbsBaseXService>();

	public ServiceLazyLoader lazyLoader;

	public ServiceMgr(ServiceLazyLoader loader) {
		lazyLoader = loader;
	}

	public AbsBaseXService getOrStartService(Class clazz) {
		// Lock-free fast path: a started service is returned without entering the synchronized
		// methods.
		final AbsBaseXService s = getStartedService(clazz);
		if (null != s && s.isStarted()) {
			dependencyAnalyst.push(s);
			dependencyAnalyst.pop();
			return s;
		}
		return obtainStartedService(clazz);

	}

	public final synchronized AbsBaseXService obtainStartedService(Class clazz) {
		AbsBaseXService service = loadServiceLocked(clazz);
		if (null == service) {
			logger.error(this, "service (%s) hadn't started", clazz);
			return null;
		}
		dependencyAnalyst.push(service);
		boolean started = service.isStarted();
		if (!started) {
			started = ensureStarted(service);
			// ensureStarted retains the service on its normal paths; this release undoes that
			// count for the lookup.
			service.release();
		}
		dependencyAnalyst.pop();
		if (!started) {
			logger.warn(this, "service (%s) hadn't started", clazz);
			return null;
		}
		return service;
	}

	/**
	 * Serves from startedServices first, then from loadedServices, so a service asked for again
	 * while it starts is the same instance. Only a class in neither map is loaded.
	 */
	public final synchronized AbsBaseXService loadServiceLocked(Class clazz) {
		AbsBaseXService service = getStartedService(clazz);
		if (null == service) {
			service = loadedServices.get(clazz);
		}
		if (null == service) {
			service = lazyLoader.loadService(clazz);
			// If the key appeared during loadService, the cached entry is kept and the freshly
			// loaded instance is returned without being cached.
			if (loadedServices.containsKey(clazz)) {
				errorReporter.logDebug("rawGetAndLoadServiceLocked run twice");
			} else {
				if (null != service) {
					loadedServices.put(clazz, service);
				}

			}

		}
		return service;
	}

	public final AbsBaseXService getStartedService(Class clazz) {
		return startedServices.get(clazz);
	}

	// 启动服务
	public final boolean startServiceInstance(AbsBaseXService service) {
		if (!service.isStarted()) {
			try {
				long start = SystemClock.elapsedRealtime();
				// Counts onStart entries. A second entry while isStarted is still false, such as a
				// service started again from its own onStart, returns true at once without
				// retaining or marking it started.
				service.mOnStartTimes++;
				if (service.mOnStartTimes > 1) {
					errorReporter.logDebug("recursive onStart called "
							+ service.getKey().getName());
					return true;
				} else {
					service.onStart();
					long cost = SystemClock.elapsedRealtime() - start;
					// A start that takes over 200 ms is logged as a warning.
					if (cost > 200) {
						logger.warn(this,
								"service %s onStart() takes long time(  %d ms)",
								service, cost);
					}
				}
			} catch (Exception e) {
				// A throwing onStart is logged and reported, and the service is still marked
				// started below.
				logger.error("ServiceMgr", e);
				errorReporter.logError(e, "start service failed %s", service);
			}
			service.setStarted(true);

			logger.verbose(this, "setStarted "
					+ service.getClass().getSimpleName() + service.getClass()
					+ " " + service);
		}

		// Runs for both new and already-started services that reach this point, so each call adds
		// one retain.
		service.retain();

		synchronized (startedServices) {
			startedServices.put(service.getKey(), service);
		}

		return true;
	}

	public final boolean ensureStarted(AbsBaseXService service) {
		if (null == service) {
			logger.warn(this, "start service (%s) fail:service is null");
			return false;
		}
		if (service.isStarted()) {
			service.retain();
			return true;
		}
		return startServiceInstance(service);
	}

	public boolean startServiceWithBundle(Class clazz, Bundle bundle) {
		AbsBaseXService service = getStartedService(clazz);
		if (null != service && service.isStarted()) {
			dependencyAnalyst.push(service);
			// For a started service only the arguments are replaced; onStart does not run again.
			service.setArguments(bundle);
			dependencyAnalyst.pop();
			return true;
		}
		return startServiceWithArguments(clazz, bundle);
	}

	public final synchronized boolean startServiceWithArguments(Class clazz,
			Bundle bundle) {
		AbsBaseXService service = loadServiceLocked(clazz);
		if (null == service) {
			logger.warn(this, "start service (%s) fail:service is null", clazz);
			return false;
		}
		dependencyAnalyst.push(service);
		// Arguments are set before starting, so onStart can see them.
		service.setArguments(bundle);
		logger.verbose(this, "startService.start "
				+ clazz.getSimpleName() + clazz + " " + service);
		boolean result = ensureStarted(service);
		dependencyAnalyst.pop();
		return result;
	}
}
