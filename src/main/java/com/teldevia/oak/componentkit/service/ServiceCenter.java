/*
 * Process-wide entry point to the service system, held as a lazily created singleton. init stores
 * the log, environment and callback in Config and then builds the lazy loader and the manager, so
 * it must run before register, getService or startService, which use those fields. getService
 * loads and starts a service through the manager; when none is found for an interface, it returns
 * a proxy whose methods give zero, false or null. runOnWorker posts work to one shared background
 * HandlerThread that is created on first use.
 */
package com.teldevia.oak.componentkit.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.dornezo.mtp.api.LogApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

final public class ServiceCenter {
	
	/**
	 * Boxed defaults returned by the fallback proxy for primitive and wrapper return types.
	 */
	final public static Integer INTEGER_ZERO=Integer.valueOf(0);
	final public static Short SHORT_ZERO=Short.valueOf((short)0);
	final public static Long LONG_ZERO=Long.valueOf(0L);
	final public static Float FLOAT_ZERO=Float.valueOf(0.0F);
	final public static Double DOUBLE_ZERO=Double.valueOf(0.0);
	final public static Boolean BOOLEAN_FALSE=Boolean.FALSE;
	final public static Byte BYTE_ZERO=Byte.valueOf((byte)0);
	final public static Character CHAR_ZERO=Character.valueOf('\0');

	public ServiceMgr serviceMgr;

	public static Integer getZeroInteger(){
		return INTEGER_ZERO;
	}

	public static Short getZeroShort(){
		return SHORT_ZERO;
	}

	public static Long getZeroLong(){
		return LONG_ZERO;
	}

	public static Float getZeroFloat(){
		return FLOAT_ZERO;
	}

	public static Double getZeroDouble(){
		return DOUBLE_ZERO;
	}

	public static Boolean getFalseBoolean(){
		return BOOLEAN_FALSE;
	}

	public static Byte getZeroByte(){
		return BYTE_ZERO;
	}
	public static Character getZeroChar(){
		return CHAR_ZERO;
	}

	public ServiceLazyLoader lazyLoader;

	public HandlerThread workerThread = null;

	public Handler workerHandler = null;

	public void init(LogApi logApi, IEnv env, IAbsXServiceCallback serviceCallback) {

		Config.getInstance().setLogApi(logApi);
		Config.getInstance().setEnv(env);
		// Config is filled before ServiceMgr is built, because its constructor and the dependency
		// analyst read the log and environment from Config.
		Config.getInstance().setServiceCallback(serviceCallback);

		lazyLoader = new ServiceLazyLoader();
		serviceMgr = new ServiceMgr(lazyLoader);
	}

	public static class holder{
 		/**
 		 * Created when holder is first initialized, which happens on the first getInstance call.
 		 */
 		public static final ServiceCenter INSTANCE =new ServiceCenter();

		 public static ServiceCenter getInstance(){
		 	return INSTANCE;
		 }
	}
	
	public static ServiceCenter getInstance(){
		return holder.getInstance();
	}
	
	private ServiceCenter(){}
	
	public static <T> T getService(Class<T> clazz){
		if(clazz==null){
			Config.getInstance().getLogApi().error("ServiceCenter","getService null by key null");
			return null;
		}
		// Goes straight to the locked load-and-start path, not the manager's unlocked fast path.
		Object service = ServiceCenter.getInstance().serviceMgr.getOrStartService(clazz);
		if(service==null){
			Config.getInstance().getLogApi().error("ServiceCenter","getService null by key "+clazz.getCanonicalName());
			if(clazz.isInterface()){
				Config.getInstance().getEnv().logError(null,"generate dynamic proxy to cover null ! by key %s",clazz.getCanonicalName());
				// a missing interface service is replaced by a proxy that returns zero values or null
				service = Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Primitive and wrapper returns are both covered, so an int method gets 0
						// and a Boolean method gets false; void and object returns get null.
						Class<?> rtnClazz=method.getReturnType();
						if(rtnClazz==int.class||rtnClazz==Integer.class){
							return getZeroInteger();
						}else if(rtnClazz==short.class||rtnClazz==Short.class){
							return getZeroShort();
						}else if(rtnClazz==long.class||rtnClazz==Long.class){
							return getZeroLong();
						}else if(rtnClazz==float.class||rtnClazz==Float.class){
							return getZeroFloat();
						}else if(rtnClazz==double.class||rtnClazz==Double.class){
							return getZeroDouble();
						}else if(rtnClazz==boolean.class||rtnClazz==Boolean.class){
							return getFalseBoolean();
						}else if(rtnClazz==byte.class||rtnClazz==Byte.class){
							return getZeroByte();
						}else if(rtnClazz==char.class||rtnClazz==Character.class){
							return getZeroChar();
						}
						return null;
					}
				});
			}
		}
		return (T)service;

	}

	
	public static void register(AbsServiceRegister serviceRegister){
		
		ServiceCenter.getInstance().lazyLoader.setServiceRegister(serviceRegister);
	}
	
	public static void runOnWorker(Runnable runnable){
		ServiceCenter.getInstance().ensureWorkerThread();
        ServiceCenter.getInstance().postToWorker(runnable);
	}
	
	public static boolean startService(Class<?> clazz){
		return getInstance().serviceMgr.startServiceWithBundle(clazz, null);
	}

	/**
	 * Synchronized so that concurrent first calls create only one thread; the handler is bound to
	 * that thread's looper.
	 */
	public final synchronized void ensureWorkerThread(){
		if (workerThread == null){
			workerThread = new HandlerThread("VideoManager");
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
		}
	}

	/**
	 * Needs ensureWorkerThread first, since workerHandler is null until then.
	 */
	public final void postToWorker(Runnable runnable){
		workerHandler.post(runnable);
	}
}
