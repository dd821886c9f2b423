/*
 * Buffers encoded frames for a decoder in three lists. A growable work queue of reusable slots is
 * drained by the decoder, a fixed 120-slot copy of the current GOP can be replayed into the work
 * queue, and a short list of SEI payloads is looked up by pts. Frames enter through addToPool,
 * which records the SEI and the GOP copy and, unless a replay or a wait for the next head frame is
 * in progress, fills a work slot. The decoder takes a pending slot with getOMXDecoderData and
 * hands it back with moveOMXDecoderData. DataPoolStrategy grows the work queue up to mPoolMaxSize
 * and drops free slots when few were needed.
 */
package com.selranor.decode.api.data;

import com.selranor.decode.api.utils.DecodeUtils;
import com.selranor.sdk.api.log.JLog;

import java.util.ArrayList;
import java.util.Iterator;

public class DecoderDataPool {
    private static String TAG = "OMXDecoderDataPool";
    /**
     * Number of GOP slots, 3 * 40 = 120, created once; swaps remove and re-add the same slot, so
     * the count stays fixed and index loops up to it are valid. It is also the initial
     * mPoolMaxSize.
     */
    private static int GOP_MAX_SIZE = 3 * 40;
    /**
     * Slots created up front, the first growth target in expandCapacity, the strategy's update
     * interval, and the queue size at or below which a reported risk is relieved.
     */
    private static int POOL_INIT_SIZE = 8;
    private static int POOL_MIN_SIZE = 2;
    /**
     * True while the work queue is fed from the stored GOP; addToPool then keeps live frames out,
     * and the next head frame clears the work queue.
     */
    private boolean mDataFromGop = false;
    /**
     * Set when the work queue is at its ceiling with nothing throwable and a head frame is held;
     * later work-queue adds are refused until a head frame clears it.
     */
    private boolean mQueueFull = false;
    /**
     * Set by dropFrameWithCacheCountLimit; work-queue adds are rejected until the next head frame.
     */
    private boolean mDroppedLimitFrame = false;
    /**
     * True once a head frame is recorded since the last clearGopQueue; non-head frames are stored
     * in the GOP copy, and non-reference frames may be thrown away, only while it is set.
     */
    private boolean mHasIDRFrame = false;
    /**
     * True after beginToNextIdr until the next head frame; non-head frames then go to neither
     * queue.
     */
    private boolean mBeginNextIdr = false;
    /**
     * Counts frames of the current GOP, including those that no longer fit in a GOP slot; used for
     * logging.
     */
    private int mGOPSize = 0;
    /**
     * A slot is pending while mDirty is false and free while it is true; pending slots stay in
     * arrival order because every fill puts its slot at the end.
     */
    private ArrayList<OMXDecoderData> mQueue = new ArrayList<>();
    /**
     * A GOP slot is used while mDataToDecode is non-null; frames fill the first empty slot, so
     * stored frames stay in arrival order.
     */
    private ArrayList<OMXDecoderData> mGopQueue = new ArrayList<>();
    private ArrayList<OMXOpenSeiData> mSeiQueue = new ArrayList<>();
    private int mPoolMaxSize = GOP_MAX_SIZE;
    private int mSeiMaxSize = 10;
    /**
     * Picks the Ex variants for adding, taking and SEI lookup; it is initialized true.
     */
    private boolean isOptimization = true;
    /**
     * Callbacks run from inside synchronized methods, on the adding thread, while the pool lock is
     * held.
     */
    public interface ISwitchWorkQueueListener {
        void onRiskRelieve();
        void onRiskThrowData();
    }

    /**
     * Set by clearInNextIdr; makes the next head frame clear the work queue before it is added.
     */
    private boolean mClearInNextIdr = false;
    private DataPoolStrategy mDataPoolStrategy;
    private ISwitchWorkQueueListener mListener;

    /**
     * onRiskThrowData fires only after more than this many frames have arrived since the last
     * clear().
     */
    private static int REPORT_RISK_SIZE = 600;

    /**
     * 数据池已经在策略中管理
     */
    public class DataPoolStrategy {
        /**
         * Counts updates since the last capacity check; every UPDATE_INTERVAL (8) updates a shrink
         * is attempted.
         */
        private int mTime = 0;
        private int UPDATE_INTERVAL = POOL_INIT_SIZE;
        /**
         * mUsed is the net count of fills minus releases since the last reset, mMaxDirty the free
         * slots added by the last growth, and mMaxUsedInterval the peak of mUsed; the shrink
         * surplus is mMaxDirty minus that peak.
         */
        private int mUsed;
        private int mMaxDirty;
        private int mMaxUsedInterval = 0;

        public DataPoolStrategy(int maxDirty) {
            mMaxDirty = maxDirty;
            mUsed = 0;
        }

        /**
         * Called with +1 per fill and -1 per release; e.g. mMaxDirty 111 with a peak of 5 over
         * eight updates asks to shrink by 106.
         */
        public void updateDirty(int deltaDirty) {
            mTime ++;
            mUsed += deltaDirty;
            mMaxUsedInterval = Math.max(mMaxUsedInterval, mUsed);
            if (mTime >= UPDATE_INTERVAL) {
                shirkCapacity(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }

         /**
          * Same counting as updateDirty, but shrinks through shirkCapacityEx.
          */
         public void updateDirtyEx(int deltaDirty) {
            mTime ++;
            mUsed += deltaDirty;
            mMaxUsedInterval = Math.max(mMaxUsedInterval, mUsed);
            if (mTime >= UPDATE_INTERVAL) {
                shirkCapacityEx(mMaxDirty - mMaxUsedInterval);
                mTime = 0;
            }
        }

        // 只需要设置最大脏数据帧数
        public void reset(int maxDirty) {
            mMaxDirty = maxDirty;
            mUsed = 0;
            mTime = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Runs after a new slot is appended because no free one existed, topping the queue up with
         * free slots to POOL_INIT_SIZE, or else to mPoolMaxSize; e.g. 8 full slots plus the new
         * one make 9, so 111 free slots are added for 120 and mMaxDirty becomes 111.
         */
        public void expandCapacity() {
            int size = mQueue.size();
            if (size < POOL_INIT_SIZE) {
                expandPool(POOL_INIT_SIZE - size);
                mMaxDirty = POOL_INIT_SIZE - size;
                mUsed = 0;
                mMaxUsedInterval = 0;
            } else if (size < mPoolMaxSize) {
                expandPool(mPoolMaxSize - size);
                mMaxDirty = mPoolMaxSize - size;
                mUsed = 0;
                mMaxUsedInterval = 0;
            }
            mTime = 0;
        }

        public void shirkCapacity(int inValiableSize) {
            // A surplus of one or less is left alone; only the counters restart.
            if (inValiableSize <= 1) {
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }
            int size = mQueue.size();
            // With two or fewer slots and a surplus that would go below POOL_MIN_SIZE, nothing
            // happens and the counters are kept.
            if ((size - inValiableSize < POOL_MIN_SIZE) && ((size - POOL_MIN_SIZE) <= 0)) {
                return;
            }
            // Removes every free slot, not inValiableSize of them, lowering mMaxDirty per removal;
            // the next add without a free slot grows the queue again.
            Iterator<OMXDecoderData> iterator = mQueue.iterator();
            while (iterator.hasNext()) {
                OMXDecoderData data = iterator.next();
                if (data.mDirty) {
                    iterator.remove();
                    mMaxDirty -= 1;
                }
            }
            mUsed = 0;
            mMaxUsedInterval = 0;
        }

        /**
         * Same effect as shirkCapacity, with mMaxDirty lowered once by the removal count.
         */
        public void shirkCapacityEx(int inValiableSize) {
            if (inValiableSize <= 1) {
                mUsed = 0;
                mMaxUsedInterval = 0;
                return;
            }
            int size = mQueue.size();
            if ((size - inValiableSize < POOL_MIN_SIZE) && ((size - POOL_MIN_SIZE) <= 0)) {
                return;
            }
            Iterator<OMXDecoderData> iterator = mQueue.iterator();
            int delta = 0;
            while (iterator.hasNext()) {
                OMXDecoderData data = iterator.next();
                if (data.mDirty) {
                    iterator.remove();
                    delta++;
                }
            }
            mMaxDirty -= delta;
            mUsed = 0;
            mMaxUsedInterval = 0;
        }
    }

    /**
     * Starts with 8 free work slots, 120 empty GOP slots and a strategy counting 8 free slots.
     */
    public DecoderDataPool() {
        expandPool(POOL_INIT_SIZE);
        initGopQueue();
        mDataPoolStrategy = new DataPoolStrategy(POOL_INIT_SIZE);
    }

    /**
     * Null or empty payloads are skipped; at the cap the oldest entry goes first, keeping the
     * newest ten.
     */
    private void addSeiDataPool(byte[] sei, long pts, long userGroupId, long streamId) {
        if (sei == null || sei.length <= 0) {
            return;
        }
        OMXOpenSeiData data = new OMXOpenSeiData(sei, pts, userGroupId, streamId);
        if (mSeiQueue.size() >= mSeiMaxSize) {
            mSeiQueue.remove(0);
        }
        mSeiQueue.add(data);
    }


    /**
     * Frames seen by addToGopQueue since the last clear(); gates the risk report and
     * isPlayingNoGopStream.
     */
    private long mDataCnt = 0;
    /**
     * Set when a head frame clears the work queue, so the HEVC RASL frames that follow it are
     * skipped.
     */
    private boolean mShouldSkipRASL = false;
    /**
     * Limits onRiskThrowData to one call until onRiskRelieve resets it.
     */
    private boolean mHasReportRisk = false;

    /**
     * A frame accepted by DecodeUtils.isGopHeadFrame restarts the GOP copy; other frames are
     * stored only while a head frame is held and no wait is pending, so frames before the first
     * head frame are not recorded.
     */
    private void addToGopQueue(byte[] dataToDecode, int len, long pts, int frameType,
                               int codec, long userGroupId, long streamId) {
        mDataCnt ++;
        boolean isIdr = DecodeUtils.isGopHeadFrame(dataToDecode, frameType);
        if (isIdr) {
            JLog.info(TAG, "GOP Size = %d mDataFromGop %b mQueueFull %b mClearInNextIdr %b", mGOPSize,
                    mDataFromGop, mQueueFull, mClearInNextIdr);
            // Checked before clearGopQueue resets mDataFromGop; a replay, a full queue or a
            // clearInNextIdr request discards pending work and starts RASL skipping.
            if (mDataFromGop || mQueueFull || mClearInNextIdr) {
                clearWorkQueue();
                mShouldSkipRASL = true;
            }
            clearGopQueue();
            // Must follow clearGopQueue, which sets it false.
            mHasIDRFrame = true;
            mQueueFull = false;
            mDroppedLimitFrame = false;
            mClearInNextIdr = false;
            OMXDecoderData data = findInvalidDataFromGopQueue();
            if (data != null) {
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            }
            mGOPSize ++;
        } else if (mHasIDRFrame && !mBeginNextIdr) {
                mGOPSize ++;
                OMXDecoderData data = findInvalidDataFromGopQueue();
                if (data != null) {
                    data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                } else if (mDataFromGop) {
                    beginToNextIdr();
                }
            }
        }

    /**
     * Also reached from swapGopQueueToWorkQueue, which bypasses the replay check in addToPool.
     */
    private      boolean addToWorkQueue(
            byte[] dataToDecode, int len,
            long pts,
            int frameType, int codec, long userGroupId, long streamId) {
        if (isOptimization) {
            return addToWorkQueueInternalEx(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        } else {
            return addToWorkQueueInternal(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        }
    }

    /**
     * Returns false for a full queue, a limit drop or a RASL skip, and true otherwise, including
     * when no slot could be found.
     */
    private boolean addToWorkQueueInternal(
            byte[] dataToDecode, int len,
            long pts, int frameType,
            int codec, long userGroupId,
            long streamId) {
        if (mQueueFull) {
            JLog.info(TAG, "add to work queue failed queue size:" + mQueue.size());
            return false;
        }
        if (mDroppedLimitFrame) {
            JLog.info(TAG, "add to work queue ex failed dropped limit frame");
            return false;
        }
        // Only codec value 1 is tested; any frame that passes clears the flag, so only the leading
        // run of RASL frames after the head frame is skipped.
        if (mShouldSkipRASL && codec == 1) {
            if (DecodeUtils.isHevcRASL(dataToDecode)) {
                JLog.info(TAG, "this frame is RASL from hevc, this frame should skip ");
                return false;
            }
        }
        mShouldSkipRASL = false;

        // Reuses the first free slot and moves it to the end so getOMXDecoderData sees pending
        // frames in arrival order.
        OMXDecoderData data = findDirtyData();
        if (data != null) {
            mQueue.remove(data);
            data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            mQueue.add(data);
            mDataPoolStrategy.updateDirty(1);
        } else {
            int size = mQueue.size();
            // No free slot: grow while below the ceiling, letting expandCapacity add spare free
            // slots.
            if (size < mPoolMaxSize) {
                JLog.info(TAG, "expand capacity size:" + size);
                data = new OMXDecoderData();
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                mQueue.add(data);
                mDataPoolStrategy.expandCapacity();
            } else {
                JLog.info(TAG, "pool full:" + mQueue.size());
                // At the ceiling, non-reference frames are removed from the list to make room, and
                // the strategy restarts with throwCount - 1 as its free-slot figure.
                int throwCount = throwAwayBFrame();
                if (throwCount > 0) {
                    data = new OMXDecoderData();
                    data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                    mQueue.add(data);
                    mDataPoolStrategy.reset(throwCount - 1);
                } else {
                    // Nothing throwable: report risk once after more than 600 frames; the frame is
                    // dropped, and with a head frame held, further adds are blocked until the next
                    // one.
                    if (mListener != null && mDataCnt > REPORT_RISK_SIZE && !mHasReportRisk) {
                        mHasReportRisk = true;
                        mListener.onRiskThrowData();
                    }
                    if (mHasIDRFrame) {
                        JLog.info(TAG, "real throw away data");
                        mQueueFull = true;
                    } else {
                        JLog.info(TAG, "real throw away data, because not find IDR");
                    }
                }
            }
        }
        // Relief is judged on the total slot count, free slots included, so the queue must have
        // shrunk to 8 or fewer slots.
        if (mHasReportRisk) {
            if (mQueue.size() <= POOL_INIT_SIZE && mListener != null) {
                mHasReportRisk = false;
                mListener.onRiskRelieve();
            }
        }
        return true;
    }

    /**
     * Empties all 120 GOP slots and clears the replay, head-frame and wait flags and the GOP
     * count.
     */
    private void clearGopQueue() {

        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            data.reset();
        }
        mDataFromGop = false;
        mHasIDRFrame = false;
        mBeginNextIdr = false;
        mGOPSize = 0;
    }

    /**
     * Frees every work slot, including any marked as decoding, and restarts the strategy with all
     * of them counted as free; the slots stay in the list.
     */
    private void clearWorkQueue() {
        JLog.info("decoderPool", "clearWorkQueue");
        int size = mQueue.size();
        for (int i = 0; i < size; ++ i) {
            OMXDecoderData data = mQueue.get(i);
            data.reset();
        }
        mQueueFull = false;
        mDataPoolStrategy.reset(size);
    }

    private void expandPool(int expandCount) {
        for (int i = 0; i < expandCount; ++i) {
            OMXDecoderData data = new OMXDecoderData();
            mQueue.add(data);
        }
    }

    private OMXDecoderData findDirtyData() {
        int size = mQueue.size();
        for (int i = 0; i < size; ++i) {
            OMXDecoderData data = mQueue.get(i);
            if (data.mDirty) {
                return data;
            }
        }
        return null;
    }

    /**
     * First empty GOP slot, or null when all 120 are used.
     */
    private OMXDecoderData findInvalidDataFromGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode == null) {
                return data;
            }
        }
        return null;
    }

    /**
     * First used GOP slot, which holds the oldest stored frame.
     */
    private OMXDecoderData findValiableDataFromGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * Counts slots that are neither free nor marked as decoding, i.e. frames still waiting to be
     * taken.
     */
    private int getDirtyCountImpl() {
        int size = mQueue.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            OMXDecoderData omxDecoderData = mQueue.get(i);
            if (omxDecoderData.mDirty || omxDecoderData.isDecoding()) {

            } else {
                count = 1 + count;
            }
        }
        return count;
    }
    
    /**
     * Returns the oldest pending slot without marking it, so repeated calls return the same slot
     * until it is handed back.
     */
    private OMXDecoderData getOMXDecoderDataInternal() {
        int size = mQueue.size();
        for (int i = 0; i < size; ++ i) {
            OMXDecoderData data = mQueue.get(i);
            if (!data.mDirty) {
                return data;
            }
        }
        return null;
    }

    /**
     * Marks the oldest pending slot as decoding, which keeps it out of getDirtyCount and
     * throwAwayBFrameEx; later calls still return it until moveOMXDecoderData frees it.
     */
    private OMXDecoderData getOMXDecoderDataInternalEx() {
        for (OMXDecoderData omxDecoderData : mQueue) {
            if (!omxDecoderData.mDirty) {
                omxDecoderData.setDecoding(true);
                return omxDecoderData;
            }
        }
        return null;
    }

    private void initGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = new OMXDecoderData();
            mGopQueue.add(data);
        }
    }

    private boolean isEmptyGopQueue() {
        for (int i = 0; i < GOP_MAX_SIZE; ++i) {
            OMXDecoderData data = mGopQueue.get(i);
            if (data != null && data.mDataToDecode != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The copy is replayable only while slot 0 holds a head frame; after one swap it no longer
     * does.
     */
    private boolean isGopQueueBeginWithIdr() {
        OMXDecoderData data = mGopQueue.get(0);
        byte[] dataToDecode = data.mDataToDecode;
        if (dataToDecode != null) {
            return DecodeUtils.isGopHeadFrame(dataToDecode, data.mFrameType);
        } else {
            return false;
        }
    }

    private int throwAwayBFrame() {
        int throwCount = 0;
        // Walks backwards so that removing an entry does not skip the next one.
        for (int i = mQueue.size() - 1; i >= 0; -- i) {
            OMXDecoderData data = mQueue.get(i);
            if (mHasIDRFrame && data != null && DecodeUtils.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                data.reset();
                mQueue.remove(data);
                throwCount ++;
            }
        }
        JLog.info(TAG, "Throw away B Frame = %d", throwCount);
        return throwCount;
    }

    /**
     * Frees throwable slots in place instead of removing them, and skips slots marked as decoding.
     */
    private int throwAwayBFrameEx() {
        int throwCount = 0;
        for (OMXDecoderData data : mQueue) {
            if (mHasIDRFrame && data != null && !data.isDecoding() && DecodeUtils.isNoReferenceFrame(data.mDataToDecode, data.mCodec)) {
                data.reset();
                throwCount++;
            }
        }
        JLog.info(TAG, "Throw away B Frame ex = %d", throwCount);
        return throwCount;
    }

    /**
     * The array is stored by reference, so later changes to it by the caller change the pooled
     * frame.
     */
    public synchronized boolean addToPool(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId, byte[] sei) {
        addSeiDataPool(sei, pts, userGroupId, streamId);
        addToGopQueue(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        // A head frame arrives here with both flags already cleared by addToGopQueue, so live
        // input resumes with it.
        if (!mDataFromGop && !mBeginNextIdr) {
            return addToWorkQueue(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
        }
        JLog.debug(TAG, "Do not add to work queue, because mDataFromGop = " + mDataFromGop + " mBeginNextIdr=" + mBeginNextIdr);
        return false;
    }

    /**
     * Returns true for a full queue, a RASL skip and a dropped frame, and false only after a limit
     * drop.
     */
    public boolean addToWorkQueueInternalEx(byte[] dataToDecode, int len, long pts, int frameType,
                                            int codec, long userGroupId, long streamId) {
        if (mQueueFull) {
            JLog.info(TAG, "add to work queue ex failed queue size:" + mQueue.size());
            return true;
        }
        if (mDroppedLimitFrame) {
            // 新加限制帧之前的数据全部为脏数据，需要丢弃
            return false;
        }
        if (mShouldSkipRASL && codec == 1) {
            if (DecodeUtils.isHevcRASL(dataToDecode)) {
                JLog.info(TAG, "this frame is RASL from hevc, this frame should skip ");
                return true;
            }
        }
        mShouldSkipRASL = false;


       OMXDecoderData data = findDirtyDataEx();
        if (data != null) {
            mQueue.remove(data);
            data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
            mQueue.add(data);
            // can dynamic allocation memory
            mDataPoolStrategy.updateDirtyEx(1);
        } else {
            int size = mQueue.size();
            if (size < mPoolMaxSize) {
                data = new OMXDecoderData();
                data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                mQueue.add(data);
                mDataPoolStrategy.expandCapacity();
            } else {
                JLog.info(TAG, "pool full ex:" + mQueue.size());
                int throwCount = throwAwayBFrameEx();
                if (throwCount > 0) {
                    data = new OMXDecoderData();
                    data.fillData(dataToDecode, len, pts, frameType, codec, userGroupId, streamId);
                    mQueue.add(data);
                    // Net change is one fill minus the slots freed, e.g. 1 - 3 = -2.
                    mDataPoolStrategy.updateDirtyEx(1 - throwCount);
                } else {
                    if (mListener != null && mDataCnt > REPORT_RISK_SIZE && !mHasReportRisk) {
                        mHasReportRisk = true;
                        mListener.onRiskThrowData();
                    }
                    if (mHasIDRFrame) {
                        JLog.info(TAG, "real throw away data ex");
                        mQueueFull = true;
                    } else {
                        JLog.info(TAG, "real throw away data, because not find IDR ex");
                    }
                }
            }
        }
        if (mHasReportRisk) {
            if (mQueue.size() <= POOL_INIT_SIZE && mListener != null) {
                mHasReportRisk = false;
                mListener.onRiskRelieve();
            }
        }
        return true;

    }

    /**
     * Discards both queues and ignores non-head frames until the next head frame; does nothing
     * while no head frame is held. The flag is set after clearGopQueue, which resets it.
     */
    public synchronized void beginToNextIdr() {
        JLog.info(TAG, "begin to next IDR");
        if (mHasIDRFrame) {
            clearGopQueue();
            clearWorkQueue();
            mBeginNextIdr = true;
        }
    }

    /**
     * Drops pending work and moves the stored head frame into the work queue; the rest must be
     * moved with swapGopQueueToWorkQueue, because a second call finds no head frame in slot 0 and
     * waits for the next one.
     */
    public synchronized void beginUseGopQueue() {
        if (isGopQueueBeginWithIdr()) {
            JLog.info(TAG, "begin use gop");
            // 无论是否为空，都需要将脏数据做出响应
            clearWorkQueue();
            if (!isEmptyGopQueue()) {
                JLog.info(TAG, "has gop and size = %d", mGOPSize);
                mDataFromGop = true;
            }
            swapGopQueueToWorkQueue();
        } else {
            JLog.info(TAG, "GOP has used by other, the GOP is dirty");
            // 只要GOP中的数据为脏数据，则直接开始下一个GOP
            beginToNextIdr();
        }
    }

    /**
     * The SEI list, mDroppedLimitFrame, mClearInNextIdr and the work slots themselves are left as
     * they are.
     */
    public synchronized void clear() {
        JLog.info(TAG, "clear omx decoder data pool");
        clearGopQueue();
        clearWorkQueue();
        mShouldSkipRASL = false;
        mHasReportRisk = false;
        mDataCnt = 0;
    }

    public synchronized void clearInNextIdr() {
        mClearInNextIdr = true;
    }

    public synchronized void clearSeiQueue() {
        mSeiQueue.clear();
    }

    /**
     * Keeps the oldest cacheCountLimit pending frames and removes all other slots; e.g. limit 2
     * with A, B, C pending keeps A and B. Clearing the GOP forgets the held head frame, and
     * work-queue adds stay blocked until the next one.
     */
    public synchronized void dropFrameWithCacheCountLimit(int cacheCountLimit) {
        clearGopQueue();
        Iterator<OMXDecoderData> iterator = mQueue.iterator();
        while (iterator.hasNext()) {
            OMXDecoderData data = iterator.next();
            if (data.mDirty) {
                iterator.remove();
            } else {
                cacheCountLimit --;
                if (cacheCountLimit < 0) {
                    iterator.remove();
                }
            }
        }
        mQueueFull = false;
        mDroppedLimitFrame = true;
    }

    /**
     * Not synchronized itself; within this class it runs under the lock of addToPool or
     * swapGopQueueToWorkQueue.
     */
    public OMXDecoderData findDirtyDataEx() {
        for (OMXDecoderData omxDecoderData : mQueue) {
            if (omxDecoderData.mDirty) {
                return omxDecoderData;
            }
        }
        return null;
    }

    public synchronized int getDirtyCount() {
        return getDirtyCountImpl();
    }

    public synchronized OMXDecoderData getOMXDecoderData() {
        if (isOptimization) {
            return getOMXDecoderDataInternalEx();
        } else {
            return getOMXDecoderDataInternal();
        }
    }

    public synchronized int getPoolSize() {
        return mQueue.size();
    }

    /**
     * Matches on pts only; the group and stream ids are not compared.
     */
    public synchronized byte[] getSei(long userGroupId, long streamId, long pts) {
         if (isOptimization) {
            return getSeiInternalEx(userGroupId, streamId, pts);
         } else {
             return getSeiInternal(userGroupId, streamId, pts);
         }
    }

    /**
     * Scans newest to oldest, taking the matching payload and removing it and every entry with an
     * older pts; with duplicate pts the oldest match is returned, and later-pts entries stay.
     */
    public synchronized byte[] getSeiInternal(long userGroupId, long streamId, long pts) {
        byte[] sei = null;
        for (int i = mSeiQueue.size() - 1; i >= 0; --i) {
            OMXOpenSeiData data = mSeiQueue.get(i);
            if (data.mPts == pts) {
                sei = data.mSei;
                mSeiQueue.remove(data);
            }
            if (data.mPts < pts) {
                mSeiQueue.remove(data);
            }
        }
        return sei;
    }

    /**
     * Same removal as getSeiInternal but oldest first, so with duplicate pts the newest match is
     * returned.
     */
    public synchronized byte[] getSeiInternalEx(long userGroupId, long streamId, long pts) {
        byte[] sei = null;
        Iterator<OMXOpenSeiData> iterator = mSeiQueue.iterator();
        while (iterator.hasNext()) {
            OMXOpenSeiData data = iterator.next();
            if (data.mPts == pts) {
                sei = data.mSei;
                iterator.remove();
            }
            if (data.mPts < pts) {
                iterator.remove();
            }
        }
        return sei;
    }

    /**
     * True when frames arrived since clear() but no head frame is held, e.g. before the first one
     * or after a limit drop.
     */
    public boolean isPlayingNoGopStream() {
        return !mHasIDRFrame && mDataCnt > 0;
    }

    /**
     * Reads mHasIDRFrame without the lock.
     */
    public boolean isThrowableFrame(byte[] dataToDecode, int codec) {
        return mHasIDRFrame && DecodeUtils.isNoReferenceFrame(dataToDecode, codec);
    }

    /**
     * Hands a decoded slot back: it goes to the end of the list, becomes free and is counted as -1
     * by the strategy.
     */
    public synchronized void moveOMXDecoderData(OMXDecoderData data) {
        mQueue.remove(data);
        mQueue.add(data);
        data.reset();
        if (isOptimization) {
            mDataPoolStrategy.updateDirty(-1);
        } else {
            mDataPoolStrategy.updateDirtyEx(-1);
        }
    }

    public void setListener(ISwitchWorkQueueListener listener) {
        mListener = listener;
    }

    /**
     * Not synchronized; a lower value removes no slots, only limits later growth and the full
     * check.
     */
    public void setPoolMaxSize(int poolMaxSize) {
        mPoolMaxSize = poolMaxSize;
    }

    /**
     * Moves the oldest stored frame into the work queue and recycles its slot at the end of the
     * GOP list; repeated calls drain the GOP in order.
     */
    public synchronized void swapGopQueueToWorkQueue() {
        OMXDecoderData data = findValiableDataFromGopQueue();
        if (data != null && data.mDataToDecode != null) {
            JLog.info(TAG, "swap Gop queue to work queue");
            addToWorkQueue(data.mDataToDecode, data.mLen, data.mPts, data.mFrameType, data.mCodec, data.mUserGroupId, data.mStreamId);
            mGopQueue.remove(data);
            data.reset();
            mGopQueue.add(data);
        }
    }


}
