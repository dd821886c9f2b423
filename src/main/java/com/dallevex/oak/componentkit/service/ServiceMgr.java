/*
 * Loads, starts and caches services keyed by class. loadServiceLocked looks in startedServices,
 * then loadedServices, then asks the lazy loader, caching each newly loaded instance.
 * startServiceInstance and invokeOnStart run onStart once, mark the service started, retain it and
 * publish it in startedServices. getService and startServiceWithBundle take an unlocked fast path
 * for services already started and otherwise fall back to the synchronized methods, which
 * serialize loading and starting on this manager. Reference counts move through retain and release
 * around each start.
 */
package com.dallevex.oak.componentkit.service;

import android.os.Bundle;
import android.os.SystemClock;

import com.dornezo.mtp.api.LogApi;

import java.util.concurrent.ConcurrentHashMap;

final public class ServiceMgr {
	
	public ServiceLazyLoader lazyLoader;

	/**
	 * Filled only by invokeOnStart, keyed by the service's own key.
	 */
	public ConcurrentHashMap<Class<?>, AbsBaseXService> startedServices;

	/**
	 * Holds services that have been loaded but may not have been started yet.
	 */
	public ConcurrentHashMap<Class<?>, AbsBaseXService> loadedServices;

	public ServiceDependencyAnalyst dependencyAnalyst;

	public IEnv env;

    public LogApi logger;
	
	public ServiceMgr(ServiceLazyLoader lazyLoader){
		logger = Config.getInstance().getLogApi();
		env = Config.getInstance().getEnv();
		dependencyAnalyst = new ServiceDependencyAnalyst();
		startedServices = new ConcurrentHashMap<Class<?>, AbsBaseXService>();
		loadedServices = new ConcurrentHashMap<Class<?>, AbsBaseXService>();
		this.lazyLoader = lazyLoader;
	}
	
	public AbsBaseXService getService(Class<?> clazz){
		AbsBaseXService abs = getStartedService(clazz);
		if(abs!=null && abs.isStarted()){
			dependencyAnalyst.enterService(abs);
			dependencyAnalyst.exitService();
			return abs;
		}
		return getOrStartService(clazz);
	}
	
	public final synchronized AbsBaseXService getOrStartService(Class<?> clazz) {
		AbsBaseXService abs = loadServiceLocked(clazz);
		if (abs == null) {
			logger.error(this,"service (%s) hadn't started", clazz);
			return null;
		}
		boolean started = true;
		dependencyAnalyst.enterService(abs);
		if (!abs.isStarted()) {			
			started = startServiceInstance(abs);
			// startServiceInstance retains the service on success, and this release balances it,
			// so a plain get leaves the count unchanged, unlike startServiceLocked.
			abs.release();
		}
		dependencyAnalyst.exitService();
		
		if (!started) {
			logger.warn(this,"service (%s) hadn't started", clazz);
			return null;
		}
		
		return abs;		
	}
	
	
	public final synchronized AbsBaseXService loadServiceLocked(Class<?> clazz) {
		AbsBaseXService abs = getStartedService(clazz);
		if (abs == null) {
			abs = loadedServices.get(clazz);
		}
		if (abs == null) {
			//lazy load
			abs = lazyLoader.loadService(clazz);
			// If an entry appeared during the loader call, the map keeps that entry and the new
			// instance is returned without being cached.
			if (loadedServices.containsKey(clazz)) {
				env.report("rawGetAndLoadServiceLocked run twice");
			} else {
				if (abs != null) {
					loadedServices.put(clazz, abs);
				}
			}
		}
		return abs;
	}
	
	public final AbsBaseXService getStartedService(Class<?> clazz) {
		return startedServices.get(clazz);
	}
	
	/**
	 *  assume always returns true
	 */
	public final boolean invokeOnStart(AbsBaseXService service) {
		if (!service.isStarted()) {
			try {
				long startTime = SystemClock.elapsedRealtime();
                // Counts entries into onStart; a second entry, such as a re-entrant start from
                // within onStart, is reported and returns true without retaining or publishing the
                // service.
                service.mOnStartTimes++;
                if (service.mOnStartTimes>1){
                    env.report("recursive onStart called "+service.getKey().getName());
                    return true;
                }
				service.onStart();
				long endTime = SystemClock.elapsedRealtime();
				//onStart should be done with 200 ms
				if (endTime - startTime > 200) {
					logger.warn(this,"service %s onStart() takes long time(  %d ms)", service, endTime - startTime);			
				}
			} catch (Exception ex) {
                logger.error(this.getClass().getSimpleName(),ex);
				env.reportError(ex, "start service failed %s", service);
			}
			// Runs even when onStart threw, so a failed start still counts as started.
			service.setStarted(true);
			logger.verbose(this,"setStarted " + service.getClass().getSimpleName() + service.getClass() + " " + service);
		}
		// Runs for both freshly started and already-started services, adding one reference per
		// call.
		service.retain();
		
		
		synchronized (startedServices) {
			startedServices.put(service.getKey(), service);
		}
		
		return true;
	}
	
	
	public final boolean startServiceInstance(AbsBaseXService service) {
		
		if (service == null){
			logger.warn(this,"start service (%s) fail:service is null");
			return false;
		}
				
		// An already started service only gains a reference; onStart does not run again.
		if (service.isStarted()) {
			service.retain();
			return true;
		}	
		
		boolean ret = invokeOnStart(service);		
		return ret;
	}
	
	
	/**
	 *  returns true at once if the service is already in the started map, otherwise loads and starts it.
	 */
	public boolean startServiceWithBundle(Class<?> clazz,Bundle bundle) {
		
			AbsBaseXService abs = getStartedService(clazz);
			if (abs!=null && abs.isStarted()) {
				dependencyAnalyst.enterService(abs);
				dependencyAnalyst.exitService();
				return true;
			}			
			
			return startServiceLocked(clazz, bundle);
					
	}

	/**
	 * Arguments are set before startServiceInstance so onStart can read them; an already started
	 * service has its arguments replaced without a new onStart.
	 */
	public final synchronized boolean startServiceLocked(Class<?> clazz, Bundle bundle) {
        AbsBaseXService abs = loadServiceLocked(clazz);
		if (abs == null) {

			logger.warn(this,"start service (%s) fail:service is null", clazz);
			return false;
		}
		
		dependencyAnalyst.enterService(abs);
		abs.setArguments(bundle);
        logger.verbose(this,"startService.start " + clazz.getSimpleName() + clazz + " " + abs);
		boolean ret = startServiceInstance(abs);
		dependencyAnalyst.exitService();
		return ret;
	}
}
