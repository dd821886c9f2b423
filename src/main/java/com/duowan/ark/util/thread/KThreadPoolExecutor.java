/*
 * Runs tasks on a shared, lazily created pool whose work queue holds at most 10 tasks. Tasks it
 * rejects are parked on a reject handler thread, first in a 128-slot array queue and then in an
 * unbounded queue; fillTask, on a separate handler, feeds them back into the pool while the small
 * queue has room. Each submitted runnable is wrapped in a KFutureTask that records submit, start
 * and finish times, so beforeExecute and afterExecute can total queue time and count failures per
 * runnable class. afterExecute unwraps a task's failure and either logs it or rethrows it wrapped
 * in a RuntimeException, depending on the count and on KRunnable.shouldRun. getMinInstance gives a
 * separate plain pool with an unbounded queue and none of this bookkeeping.
 */
package com.duowan.ark.util.thread;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class KThreadPoolExecutor extends ThreadPoolExecutor {
    public static String TAG = "KThreadPoolExecutor";
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, for example, the pools get 5 core threads and up to 9 threads.
     */
    public static final int CORE_THREAD_COUNT = CPU_COUNT + 1;
    public static final int MAX_THREAD_COUNT = CPU_COUNT * 2 + 1;
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    /**
     * Number of failures of one runnable class that triggers a rethrow and resets that class's
     * count to zero.
     */
    public static int exceptionThreshold = 20;

    /**
     * First overflow stage for rejected tasks; the literal 128 checks in the reject handler and
     * fillTask match this capacity.
     */
    public static ArrayBlockingQueue  arrayBlockingQueue = new ArrayBlockingQueue(128);
    public static LinkedBlockingQueue unboundedBlockingQueue = new LinkedBlockingQueue();
    /**
     * Work queue of normInstance: the pool starts threads beyond the core count only once these 10
     * slots are full, and rejects a task when they are full and all maximum threads exist.
     */
    public static LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue(10);

    public static volatile KThreadPoolExecutor normInstance;
    public static volatile ThreadPoolExecutor minInstance;

    /**
     * Parking and refilling each run on their own handler thread, so a rejection does not block
     * the submitting thread and each step runs in posting order.
     */
    public static Handler rejectHandler = KHandlerThread.createHandler("RejectQuene");
    public static Handler fillHandler = KHandlerThread.createHandler("FillQuene");

    public static boolean debugTrace=false;

    public KThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, KThreadFactory threadFactory){

        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, threadFactory, new RejectedExecutionHandler(){
         @Override
         public void rejectedExecution(final Runnable r, ThreadPoolExecutor executor){
                // The rejected task is not stored during the rejection call itself but later, on
                // the reject thread.
                rejectHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The size check and the offer are separate steps, so offer can still fail
                        // if the array queue fills in between; the task then goes to the unbounded
                        // queue.
                        if(arrayBlockingQueue.size()<128){
                            if(!arrayBlockingQueue.offer(r)){
                                unboundedBlockingQueue.offer(r);
                            }
                        }else{
                            unboundedBlockingQueue.offer(r);
                        }
                        KLog.infoFormatted(TAG, "rejectedExecution sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s",arrayBlockingQueue.size(),unboundedBlockingQueue.size(), linkedBlockingQueue.size());
                        // Removing before posting keeps at most one pending fillTask on the fill
                        // handler.
                        fillHandler.removeCallbacks(fillTask);
                        fillHandler.post(fillTask);
                        rejectHandler.post(debugTraceTask);
                    }
                });

            }
        });
        KLog.infoFormatted(TAG, "new KThreadPoolExecutor: CORE_THREAD_COUNT=%s, MAX_THREAD_COUNT=%s, SURPLUS_THREAD_LIFE=%s, LINKEDBQ_CAPACITY=%s, ARRAYBQ_CAPACITY=%s, this=", corePoolSize,
                maxPoolSize,
                keepAliveTime,
                10,
                128,
                this);
    }

    /**
     * Loops until both overflow queues are empty: it executes array-queue tasks while the pool's
     * queue holds fewer than 10, then tops the array queue up to 128 from the unbounded queue, so
     * tasks move in stages unbounded to array to pool.
     */
    public static Runnable fillTask = new Runnable() {
        @Override
        public void run() {

            while (unboundedBlockingQueue.size() > 0 || arrayBlockingQueue.size() > 0) {
                while (linkedBlockingQueue.size()<10 && arrayBlockingQueue.size() > 0) {
                    Runnable r = (Runnable) arrayBlockingQueue.poll();
                    if (r != null) {
                        // Goes through the overridden execute, which wraps plain runnables in a
                        // KFutureTask; if the pool rejects it again, the reject handler parks it
                        // once more.
                        getNormInstance().execute(r);
                        KLog.debugFormatted(TAG, "fill task to sLinkedBlockingQueue, sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s",arrayBlockingQueue.size(),unboundedBlockingQueue.size(), linkedBlockingQueue.size());
                    }
                }
                while(arrayBlockingQueue.size()<128 && unboundedBlockingQueue.size() > 0){
                    Runnable r = (Runnable)unboundedBlockingQueue.poll();
                    // poll returns null when the unbounded queue was emptied after the size check.
                    if (r!= null && !arrayBlockingQueue.offer(r)){
                        unboundedBlockingQueue.offer(r);// the array queue filled up meanwhile, put it back
                    }
                }
            }
        }
    };
    public static String stackTraceTag = "stacktrace";

    public static Runnable debugTraceTask = new Runnable() {

        @Override
        public void run() {

            // Stacks are dumped only when the marker file exists on external storage or debugTrace
            // is set.
            if(new File("/storage/emulated/0/Android/data/com.duowan.kiwi/files/debug_trace").exists() || debugTrace){

                dumpThreadStacks();
            }

        }
    };


    /**
     * Keeps the wrapped runnable so afterExecute can see its class and, for a KRunnable, call its
     * callbacks.
     */
    public static class KFutureTask<T> extends FutureTask<T>{

        public Runnable runnable;

        /**
         * Index 0 is submit time, 1 start time, 2 finish time, all from System.currentTimeMillis.
         */
        public long[] timestamps = new long[3];

        /**
         * These statistics are static, shared by every task; maxCost and totalCost hold queue time
         * (start minus submit), so totalCost / executeCount is the average wait.
         */
        public static  AtomicLong maxCost = new AtomicLong();
        public static  AtomicLong totalCost = new AtomicLong();
        public static  AtomicInteger executeCount = new AtomicInteger();
        /**
         * Per-runnable-class failure counts, keyed by Class and shared by every task; HashMap is
         * not synchronized, so afterExecute updates it while holding the map's lock.
         */
        public static HashMap exceptionCounts = new HashMap();

        public KFutureTask(Runnable r, T result) {
            super(r, result);
            this.runnable = r;
            markSubmitted();
        }

        public static HashMap getExceptionCounts(){
            return exceptionCounts;
        }
        public long getExecuteTime(){
            // Only meaningful after markFinished; started at 1000 and finished at 1250 gives 250
            // ms.
            return timestamps[2] - timestamps[1];
        }
        public long getQueueTime(){
            return timestamps[1] - timestamps[0];
        }

        public void markFinished(){
            timestamps[2] = System.currentTimeMillis();
        }

        /**
         * Called by beforeExecute on the worker thread just before the task runs.
         */
        public void markStarted(){
            timestamps[1] = System.currentTimeMillis();
            executeCount.incrementAndGet();

            long thisCost = getQueueTime();
            // maxCost is raised by compare-and-set, retrying while another thread changes it.
            long prevMax;
            // With a max of 40 and thisCost 55, the CAS sets 55; if another thread set 60 first,
            // the CAS fails, 60 is re-read and the loop stops.
            while (thisCost > (prevMax = maxCost.get()) && !maxCost.compareAndSet(prevMax, thisCost)) {
            }
            totalCost.addAndGet(thisCost);
        }

        public void markSubmitted(){
            timestamps[0] = System.currentTimeMillis();
        }

    };

    public static String getTag(){
        return TAG;
    }

    public static Runnable getFillTask(){
        return fillTask;
    }

    public static Runnable getDebugTraceTask(){

        return debugTraceTask;
    }

    public static ArrayBlockingQueue getArrayBlockingQueue(){
        return arrayBlockingQueue;
    }

    public static boolean isDebugTrace(){
        return debugTrace;
    }

    public static Handler getFillHandler(){
        return fillHandler;
    }

    public static LinkedBlockingQueue getLinkedBlockingQueue(){
        return linkedBlockingQueue;
    }

    public static Handler getRejectHandler(){
        return rejectHandler;
    }


    public static LinkedBlockingQueue getUnboundedBlockingQueue(){
        return unboundedBlockingQueue;
    }


    public static void dumpThreadStacks(){
        dumpAllThreadStacks();
    }

    /**
     * Double-checked creation under the class lock; with an unbounded queue this pool never grows
     * past its core threads, and as a plain ThreadPoolExecutor it neither wraps tasks nor uses the
     * overflow queues.
     */
    public static ThreadPoolExecutor getMinInstance() {
        if (minInstance == null) {
            synchronized (KThreadPoolExecutor.class) {
                if (minInstance == null) {

                    minInstance = new ThreadPoolExecutor(CORE_THREAD_COUNT, MAX_THREAD_COUNT, 30,
                            KEEP_ALIVE_UNIT, new LinkedBlockingQueue<Runnable>(),
                            new KThreadFactory(new MinInstanceExceptionHandler())
                            );
                }
            }
            // Lets core threads also end after 30 idle seconds, so the pool can shrink to no
            // threads.
            minInstance.allowCoreThreadTimeOut(true);
        }
        return minInstance;
    }

    public static ExecutorService getExecutorService() {
        return getNormInstance();
    }

    public static KThreadPoolExecutor getNormInstance() {
        if (normInstance == null) {
            synchronized (KThreadPoolExecutor.class) {
                if (normInstance == null) {
                    // Uses the static linkedBlockingQueue, the queue whose size fillTask watches.
                    normInstance = new KThreadPoolExecutor(CORE_THREAD_COUNT, MAX_THREAD_COUNT, 30, KEEP_ALIVE_UNIT, linkedBlockingQueue,
                            new KThreadFactory( new NormInstanceExceptionHandler()));
                }
            }
            normInstance.allowCoreThreadTimeOut(true);
        }
        return normInstance;
    }

    @Override
    public void afterExecute(Runnable r, Throwable t){
        super.afterExecute(r,t);

        // FutureTask catches what the runnable throws, so t is null here; get returns at once on a
        // finished task, and an ExecutionException carries the real cause.
        if (t == null && r instanceof Future){

            try{
                ((Future)r).get();
            }catch (CancellationException e){
                KLog.debugFormatted(TAG, "Executing %s runnable task appears CancellationException", r.toString());
            }catch(ExecutionException e){
                t = e.getCause();
            }catch (InterruptedException e){
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }


        if (r instanceof KFutureTask) {

            KFutureTask task = (KFutureTask) r;
            task.markFinished();

            boolean isSuccessed = true;
            if (t != null) {
                isSuccessed = false;
            }
            long totalCost = task.getExecuteTime();
            long queueCost = task.getQueueTime();

            if (!isSuccessed) {
                // An OutOfMemoryError is thrown anew before any counting.
                if (t instanceof OutOfMemoryError){
                    throw new OutOfMemoryError();
                }
                Class myClass = task.runnable.getClass();
                synchronized (task.exceptionCounts) {
                Integer curCount = (Integer)task.exceptionCounts.get(myClass);
                if(curCount == null){
                    task.exceptionCounts.put(myClass, 1);
                }else{
                    task.exceptionCounts.put(myClass, curCount + 1);
                }
                // With a threshold of 20, the 20th failure of one class logs an error, resets the
                // count to 0 and rethrows.
                if((Integer)task.exceptionCounts.get(myClass) >= exceptionThreshold){
                    KLog.errorFormatted(TAG,"the number(%s) of runableClass throw exection reaches threshold(%s), throwable=%s", task.exceptionCounts.get(myClass), exceptionThreshold, t);
                    task.exceptionCounts.put(myClass, 0);
                    // Throwing from afterExecute ends the worker thread; ThreadPoolExecutor then
                    // starts a replacement if needed.
                    rethrow(t);
                }
                }
            }
            // A KRunnable gets onResult with run and queue time on success and failure; on
            // failure, shouldRun decides between logging and rethrowing.
            if (task.runnable instanceof KRunnable){
                ((KRunnable)task.runnable).onResult(isSuccessed, t, totalCost, queueCost);
                if(!isSuccessed) {
                    if (((KRunnable) task.runnable).shouldRun()) {
                        KLog.infoThrowable(TAG, "shouldCatchException, Throwable="+t ,t);
                    } else {
                        KLog.error(TAG, "throw Exection, Throwable=" + t);
                        rethrow(t);
                    }
                }

            }else{
                // Failures of runnables that are not KRunnable are rethrown once they stay below
                // the threshold check.
                if(!isSuccessed) {
                    KLog.error(TAG, "throw Exection for not KRunnable instance. Throwable=" + t);
                    rethrow(t);
                }
            }
        }

        KLog.debugFormatted(TAG, "afterExecute: Runnable=%s, Throwable=%s",r,t);
    }

    @Override
    public void beforeExecute(Thread thread, Runnable runnable){
        super.beforeExecute(thread,runnable);
        // Only KFutureTask records a start time; other runnables pass through untimed.
        if(runnable instanceof KFutureTask){

            ((KFutureTask)runnable).markStarted();
        }
    }

    @Override
    public final void execute(Runnable command) {
        if(command == null){
            throw new NullPointerException();
        }

        if((command instanceof RunnableFuture)){
            super.execute(command);
        }else {

            super.execute(newTaskFor(command, null));
        }
        KLog.debugFormatted(TAG,"submit,Runnable:%s, workQueueSize:%s", command, getQueue().size());

        if(unboundedBlockingQueue.size()>0 || arrayBlockingQueue.size()>0) {
            fillHandler.removeCallbacks(fillTask);
            fillHandler.post(fillTask);
        }

    }

    /**
     * Does nothing for null; otherwise throws the throwable wrapped in a RuntimeException.
     */
    public final void rethrow(Throwable t){

        if (t != null){

            throw new RuntimeException(t);
        }else{
            return;
        }
    }

    @Override
    public RunnableFuture newTaskFor(Runnable r, Object value) {
        return new KFutureTask(r, value);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        if (task == null) throw new NullPointerException();
        KLog.debugFormatted(TAG,"submit,Runnable:%s, workQueueSize:%s", task, getQueue().size());

        Future future = null;
        if((task instanceof RunnableFuture)){
            super.execute(task);
            future = (Future) task;
            if(unboundedBlockingQueue.size()>0 || arrayBlockingQueue.size()>0) {
                fillHandler.removeCallbacks(fillTask);
                fillHandler.post(fillTask);
            }

        }else {
            RunnableFuture rft = newTaskFor(task, null);
            super.execute(rft);
            future = rft;
            if(unboundedBlockingQueue.size()>0 || arrayBlockingQueue.size()>0) {
                fillHandler.removeCallbacks(fillTask);
                fillHandler.post(fillTask);
            }
        }
        return future;
    }

    /**
     * Walks up to the root thread group and logs up to 20 frames of each thread it enumerates,
     * then logs the main thread again separately.
     */
    public static void dumpAllThreadStacks() {
        KLog.info(stackTraceTag, "------------- collect all thread stack start --------");
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        ThreadGroup parentGroup;
        while ((parentGroup = group.getParent()) != null) {
            group = parentGroup;
        }

        // activeCount is only an estimate; enumerate returns how many threads were actually
        // copied, never more than the array length.
        int count = group.activeCount();
        Thread[] threads = new Thread[count];
        count = group.enumerate(threads);
        int i;

        for (i = 0; i < count; i++) {
            KLog.info(stackTraceTag,
                    String.format("\n[thread %s, tid %d]", threads[i].getName(), threads[i].getId()));
            StackTraceElement[] stacks = threads[i].getStackTrace();
            if (stacks != null) {
                for (int j = 0; j < stacks.length; j++) {
                    if (j < 20) {
                        KLog.info(stackTraceTag, stacks[j].toString());
                    } else {
                        break;
                    }
                }
            }
        }

        Thread mThread = Looper.getMainLooper().getThread();
        KLog.info(stackTraceTag, String.format("\n[mainThread %s, tid %d]", mThread.getName(), mThread.getId()));
        StackTraceElement[] stacks = mThread.getStackTrace();
        if (stacks != null) {
            for (i = 0; i < stacks.length; i++) {
                if (i < 20)
                    KLog.info(stackTraceTag, stacks[i].toString());
            }
        }
        KLog.info(stackTraceTag, "------------- collect all thread stack end --------");
    }

    /**
     * Both handlers only log the thread and throwable; they do not rethrow.
     */
    static class MinInstanceExceptionHandler implements Thread.UncaughtExceptionHandler{
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            KLog.errorFormatted(TAG, "MinInstance uncaughtException, thread=%s, throwable=%s", thread, throwable);

        }
    }

    static class NormInstanceExceptionHandler implements Thread.UncaughtExceptionHandler{
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            KLog.errorFormatted(TAG, "NormInstance uncaughtException, thread=%s, throwable=%s", thread, throwable);

        }
    }
}
