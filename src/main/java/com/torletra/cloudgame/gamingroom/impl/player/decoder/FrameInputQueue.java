/*
 * Copies byte slices into pooled buffers and queues them as frames with running timestamps, for a
 * consumer that peeks, polls or blocks on the queue. A producer calls enqueueSlice, which borrows
 * a buffer through borrowCopyTicket, copies into it, then commits through commitCopiedTicket and
 * tryEnqueueCopiedFrame. Each ticket records the input generation and the pool it came from. flush
 * and clearInput raise that generation under lock, drain the queue and reset the timestamp
 * counter, so a ticket borrowed before them is refused and its buffer given back. Buffers of
 * consumed frames go back through releaseFrameItem or releaseCopiedFrameBuffer.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 输入队列管理器。
 */
public final class FrameInputQueue {

    /**
     * 宿主状态接口：提供释放状态与入队时使用的时间增量。
     */
    public interface Host {
        /**
         * Checked before borrowing and before queuing; once true, enqueue calls report
         * FAILED_SILENT_RELEASED or get a null ticket.
         */
        boolean isReleased();

        /**
         * Used as the increment added to the running counter, not as an absolute time.
         */
        long getCurrentTimestamp();
    }
    
    /**
     * 输入入队结果枚举。
     * 描述输入入队操作的结果状态。
     */
    public enum InputEnqueueResult {
        /** 入队成功。 */
        SUCCESS,
        SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE,
        /** 播放器已释放，不继续重试，静默失败。 */
        FAILED_SILENT_RELEASED,
        /** 借出复制票据为空且播放器未释放，静默失败。 */
        FAILED_POOL_NULL,
        /** 输入切片边界非法，静默失败。 */
        FAILED_INVALID_SLICE,
        /** 借出后代际已变化（停止竞争窗口），放弃入队。 */
        FAILED_RELEASE_RACE
    }
    
    /**
     * 输入队列帧数据单元。
     */
    public static final class FrameItem {
        public final byte[] data;
        public final int offset;
        public final long timestamp;
        public final boolean keyFrame;

        /**
         * enqueueFrame passes the copied length as offset; the copy always starts at index 0 of
         * data.
         */
        public FrameItem(byte[] data, int offset, long timestamp, boolean keyFrame) {
            this.data = data;
            this.offset = offset;
            this.timestamp = timestamp;
            this.keyFrame = keyFrame;
        }
    }

    /**
     * 复用缓冲池。
     */
    public static final class FrameBufferPool {
        public final ArrayBlockingQueue<byte[]> freeBuffers;
        public final int bufferSize;
        
        /**
         * Non-positive arguments become 1, so the pool holds at least one buffer of at least one
         * byte.
         */
        public FrameBufferPool(int bufferSize, int maxBuffers) {
            this.bufferSize = Math.max(1, bufferSize);
            int capacity = Math.max(1, maxBuffers);
            this.freeBuffers = new ArrayBlockingQueue<>(capacity);
        }
        
        /**
         * Returned arrays can be longer than requested and can hold bytes from earlier frames;
         * callers track the real length themselves. For example, with bufferSize 4096, a request
         * for 5000 gets a fresh byte[5000], while a request for 0 is treated as 1 and gets a
         * 4096-byte buffer.
         */
        public byte[] acquire(int requiredSize) {
            int safeSize = requiredSize <= 0 ? 1 : requiredSize;
            if (safeSize > bufferSize) {
                return new byte[safeSize];
            }
            byte[] buffer = freeBuffers.poll();
            if (buffer != null) {
                return buffer;
            }
            return new byte[bufferSize];
        }
        
        /**
         * Only arrays exactly bufferSize long are kept, so oversized and empty arrays are dropped.
         * offer silently discards the buffer once maxBuffers are already free.
         */
        public void release(byte[] buffer) {
            if (buffer == null) {
                return;
            }
            if (buffer.length != bufferSize) {
                return;
            }
            freeBuffers.offer(buffer);
        }
        
        public void clear() {
            freeBuffers.clear();
        }
    }
    
    /**
     * 输入复制借款单据。
     */
    public static final class CopyBorrowTicket {
        public final long generation;
        public final byte[] buffer;
        public final FrameBufferPool pool;

        public CopyBorrowTicket(long generation, byte[] buffer, FrameBufferPool pool) {
            this.generation = generation;
            this.buffer = buffer;
            this.pool = pool;
        }
    }

    /**
     * Unbounded, so producers never block here; the number of queued frames is limited only by
     * what callers push.
     */
    public final LinkedBlockingQueue<FrameItem> pendingInputFrames = new LinkedBlockingQueue<>();
    /**
     * Holds the timestamp the next frame will get, the sum of all earlier increments since the
     * last reset.
     */
    public final AtomicLong inputTimestampCounter = new AtomicLong(0L);
    public final AtomicLong inputGeneration = new AtomicLong(0L); // 输入复制债务代际
    /**
     * Makes the generation check and the enqueue atomic with respect to flush, clearInput and
     * clearAll.
     */
    public final Object lock = new Object();
    public final Host videoEngine;
    /**
     * Volatile because clearInput replaces it while borrowCopyTicket reads it without the lock.
     */
    public volatile FrameBufferPool inputBufferPool;

    public FrameInputQueue(Host videoEngine, int defaultFrameSize, int inputPoolCount) {
        this.videoEngine = videoEngine;
        this.inputBufferPool = new FrameBufferPool(defaultFrameSize, inputPoolCount);
    }

    /**
     * 以累加后的时间戳入队一帧。
     */
    public final void enqueueFrame(byte[] buffer, int length, boolean isKeyFrame, long eventTsUs) {
        // getAndAdd stamps the frame with the value before adding. Starting from 0 with two 33000
        // increments, the stamps are 0 and 33000, and the counter ends at 66000.
        long timestamp = inputTimestampCounter.getAndAdd(eventTsUs);
        pendingInputFrames.add(new FrameItem(buffer, length, timestamp, isKeyFrame));
    }
    
    /**
     * 切片入队：复制 + 提交 + 出口归还合并。
     * @param data 原始数据
     * @param offset 切片起始位置
     * @param length 切片长度
     * @param isKeyFrame 是否为关键帧
     * @return 入队结果
     */
    public InputEnqueueResult enqueueSlice(byte[] data, int offset, int length, boolean isKeyFrame) {
        // Rejects negative values and slices running past the end of data before any buffer is
        // borrowed.
        if (length < 0 || offset < 0 || offset + length > data.length) {
            return InputEnqueueResult.FAILED_INVALID_SLICE;
        }
        if (length == 0) {
            // The timestamp is read before the release check, matching the order in
            // commitCopiedTicket.
            long eventTsUs = videoEngine.getCurrentTimestamp();
            // 状态终止窗口：已释放则不放队，避免释放后窗口留下残留长度帧。
            if (videoEngine.isReleased()) {
                return InputEnqueueResult.FAILED_SILENT_RELEASED;
            }

            // Empty frames skip the pool entirely; their zero-length array is later refused by
            // release.
            enqueueFrame(new byte[0], 0, isKeyFrame, eventTsUs);
            return InputEnqueueResult.SUCCESS;
        }

        CopyBorrowTicket ticket = borrowCopyTicket(length);
        // borrowCopyTicket returns null only when released, so the second check separates that
        // case from a state that changed again in between.
        if (ticket == null) {
            // 已释放则静默丢帧。
            if (videoEngine.isReleased()) {
                return InputEnqueueResult.FAILED_SILENT_RELEASED;
            }
            return InputEnqueueResult.FAILED_POOL_NULL;
        }
        System.arraycopy(data, offset, ticket.buffer, 0, length);
        return commitCopiedTicket(ticket, length, isKeyFrame);
    }

    /**
     * 取帧出口归还：有票据则归还到票据的池。
     * @param data 数据
     * @param ticket 票据
     */
    public void releaseCopiedFrameBuffer(byte[] data, CopyBorrowTicket ticket) {
        if (data == null) {
            return;
        }
        if (ticket != null) {
            // The ticket's pool is used because clearInput may have replaced the current pool
            // since the borrow.
            ticket.pool.release(data);
        } else {
            releaseCopiedFrameBuffer(data);
        }
    }

    /**
     * 归还输入复制 buffer（无票据路径）。
     */
    public void releaseCopiedFrameBuffer(byte[] buffer) {
        inputBufferPool.release(buffer);
    }

    /**
     * 归还帧所持有的 buffer。
     */
    public void releaseFrameItem(FrameItem item) {
        if (item == null) {
            return;
        }
        releaseCopiedFrameBuffer(item.data);
    }
    
    /**
     * 借出入列复制 buffer。
     */
    public CopyBorrowTicket borrowCopyTicket(int requiredSize) {
        // The generation and pool are read without the lock; any flush after this point is caught
        // by the generation check at commit.
        if (videoEngine.isReleased()) {
            return null;
        }
        long gen = inputGeneration.get();
        FrameBufferPool pool = inputBufferPool;
        byte[] buffer;
        buffer = pool.acquire(requiredSize);
        return new CopyBorrowTicket(gen, buffer, pool);
    }
    
    /**
     * 提交已借出复制 buffer 的输入队列。
     */
    public InputEnqueueResult commitCopiedTicket(CopyBorrowTicket ticket, int totalLength, boolean isKeyFrame) {
        byte[] buffer = ticket.buffer;
        FrameBufferPool targetPool = ticket.pool;
        long eventTsUs = videoEngine.getCurrentTimestamp();
        InputEnqueueResult result = tryEnqueueCopiedFrame(ticket.generation, buffer, totalLength, isKeyFrame, eventTsUs);
        // Only a successful commit hands the buffer to the queue; every other result returns it to
        // the pool it was borrowed from.
        if (result != InputEnqueueResult.SUCCESS) {
            // 失败路径统一回收本次借出的 buffer，避免池耗尽导致复制后续退化。
            targetPool.release(buffer);
        }
        return result;
    }
    
    /**
     * 尝试入队。
     */
    public final InputEnqueueResult tryEnqueueCopiedFrame(long expectedGeneration, 
            byte[] buffer, int totalLength, boolean isKeyFrame, long eventTsUs) {
        if (videoEngine.isReleased()) {
            return InputEnqueueResult.FAILED_SILENT_RELEASED;
        }
        synchronized (lock) {
            // A mismatch means flush or clearInput ran after the borrow, so queuing this frame
            // would bring back data that was meant to be discarded.
            if (expectedGeneration != inputGeneration.get()) {
                return InputEnqueueResult.FAILED_RELEASE_RACE;
            }
            enqueueFrame(buffer, totalLength, isKeyFrame, eventTsUs);
        }
        return InputEnqueueResult.SUCCESS;
    }

    /**
     * 读头帧。
     */
    public FrameItem peekFrame() {
        return pendingInputFrames.peek();
    }

    /**
     * 消费头帧。
     */
    public FrameItem pollFrame() {
        return pendingInputFrames.poll();
    }

    /**
     * 阻塞取帧。
     */
    public FrameItem takeFrame() throws InterruptedException {
        return pendingInputFrames.take();
    }

    /**
     * 待处理帧数量。
     */
    public int getPendingFrameCount() {
        return pendingInputFrames.size();
    }

    /**
     * 丢弃待处理帧并重置时间戳，buffer 归还到当前池。
     */
    public void clearPendingFrames() {
        // Runs without the lock and returns buffers to whatever pool is current, which drops them
        // if its bufferSize differs.
        List<FrameItem> items = new ArrayList<>();
        pendingInputFrames.drainTo(items);
        inputTimestampCounter.set(0L);
        for (FrameItem item : items) {
            releaseCopiedFrameBuffer(item.data);
        }
    }

    /**
     * 静默释放输入态：input generation++，丢弃输入队列，
     * 以新参数重建输入复制池；旧池回收队列中的 buffer 后清空。
     */
    public void clearInput(int bufferSize, int maxBuffers) {
        List<FrameItem> items = new ArrayList<>();
        FrameBufferPool oldInputPool;
        synchronized (lock) {
            // Raising the generation inside the same lock as the drain makes every commit in
            // flight fail rather than land in the emptied queue.
            inputGeneration.incrementAndGet();
            pendingInputFrames.drainTo(items);
            oldInputPool = inputBufferPool;
            inputBufferPool = new FrameBufferPool(bufferSize, maxBuffers);
            inputTimestampCounter.set(0L);
        }
        for (FrameItem item : items) {
            // The old pool is cleared just after, so these buffers are not kept for reuse either
            // way.
            oldInputPool.release(item.data);
        }
        oldInputPool.clear();
    }
    
    /**
     * 回退输入时间戳，非正数忽略。
     * @param backoffUs 时间回退量(微秒)
     */
    public void rewindInputTimestamp(long backoffUs) {
        if (backoffUs <= 0L) {
            return;
        }
        // For example, a counter at 100000 rewound by 33000 gives the next frame the timestamp
        // 67000. No lower bound is applied.
        inputTimestampCounter.addAndGet(-backoffUs);
    }

    /**
     * 递增代际并丢弃输入队列，保留当前池但清空其空闲 buffer。
     */
    public void flush() {
        List<FrameItem> items = new ArrayList<>();
        FrameBufferPool oldInputPool;
        synchronized (lock) {
            // Same sequence as clearInput, but the pool object stays the same, so tickets from it
            // still return buffers to it.
            inputGeneration.incrementAndGet();
            pendingInputFrames.drainTo(items);
            inputTimestampCounter.set(0L);
            oldInputPool = inputBufferPool;
        }
        for (FrameItem item : items) {
            oldInputPool.release(item.data);
        }
        oldInputPool.clear();
    }
    
    /**
     * 获取下一个时间戳；已释放时返回 null。
     */
    public Long getNextTimestamp(long eventTsUs) {
        if (videoEngine.isReleased()) {
            return null;
        }
        // Advances the counter exactly like enqueueFrame but queues nothing; returns a boxed value
        // so that null can signal release.
        return inputTimestampCounter.getAndAdd(eventTsUs);
    }
    
    /**
     * 清空待处理队列并清空复制池。
     */
    public void clearAll() {
        // Frames are released into the pool before it is cleared, so no free buffer survives; the
        // generation is left unchanged, so tickets borrowed earlier can still commit.
        clearPendingFrames();
        synchronized (lock) {
            inputBufferPool.clear();
        }
    }
}
