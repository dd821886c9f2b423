/*
 * Reports which H.264 NAL unit types (IDR, SPS, PPS) a packet contains, as a bit mask. The first
 * non-empty packet scanned decides the framing: Annex-B start codes, AVCC with a fixed
 * length-prefix size, or a fallback that tries several prefix sizes. That layout is cached for the
 * whole process and reused for every later packet until clearPacketLayoutCache resets it. Scans
 * stop as soon as an IDR plus an SPS or PPS has been seen, and isH264StartHeaderFlag tests the
 * resulting mask.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder

object H264PacketUtils {

    /**
     * Each flag is a distinct bit so results can be ORed, e.g. IDR plus SPS gives 3.
     */
    const val FLAG_IDR = 1
    const val FLAG_SPS = 2
    const val FLAG_PPS = 4

    object H264Nal {
        const val TYPE_IDR = 5
        const val TYPE_SPS = 7
        const val TYPE_PPS = 8
    }

    /**
     * NAL 布局推断结果；可缓存，避免每包重复试探 Annex-B / AVCC。
     */
    sealed class H264PacketLayout {
        data object AnnexB : H264PacketLayout()
        data class Avcc(val nalLengthSize: Int) : H264PacketLayout()
        /** 无法匹配单一长度前缀时的兼容路径（对多种 length size 扫描）。 */
        data object AvccLegacyTripleScan : H264PacketLayout()
    }

    private val h264PacketLayoutLock = Any()

    /**
     * Written only under the lock but read without it in resolveH264PacketLayout, so volatile lets
     * other threads see a layout cached by one thread.
     */
    @Volatile
    private var cachedH264PacketLayout: H264PacketLayout? = null

    private fun detectH264PacketLayout(data: ByteArray): H264PacketLayout {
        // A 4-byte AVCC length such as 00 00 00 01 also looks like a start code, so a buffer that
        // parses exactly as 4-byte AVCC is not treated as Annex-B.
        if (hasAnnexBStartCode(data) && !h264AvccConsumesEntireBuffer(data, 4)) return H264PacketLayout.AnnexB
        // Sizes are tried largest first, and the first size that splits the buffer exactly wins.
        for (nalLengthSize in intArrayOf(4, 3, 2, 1)) {
            if (h264AvccConsumesEntireBuffer(data, nalLengthSize)) {
                return H264PacketLayout.Avcc(nalLengthSize)
            }
        }
        return H264PacketLayout.AvccLegacyTripleScan
    }

    /**
     * 在给定 NAL 长度前缀字节数下，是否整段缓冲区可被恰好切分为若干带长度前缀的 NAL（无尾部垃圾）。
     */
    private fun h264AvccConsumesEntireBuffer(data: ByteArray, nalLengthSize: Int): Boolean {
        // At most four prefix bytes fit the Int length built below.
        if (nalLengthSize !in 1..4) return false
        val totalLen = data.size
        var offset = 0
        while (offset < totalLen) {
            if (offset + nalLengthSize > totalLen) return false
            var nalLen = 0
            for (i in 0 until nalLengthSize) {
                // Big-endian accumulation: bytes 00 00 01 2C give 300; a 4-byte prefix with the
                // top bit set turns negative and is rejected on the next check.
                nalLen = (nalLen shl 8) or (data[offset + i].toInt() and 0xFF)
            }
            if (nalLen <= 0) return false
            offset += nalLengthSize
            if (offset + nalLen > totalLen) return false
            offset += nalLen
        }
        // An empty buffer skips the loop and counts as fully consumed.
        return true
    }

    private fun resolveH264PacketLayout(sample: ByteArray): H264PacketLayout {
        // Double-checked: this unlocked read is the fast path, and the locked read below stops two
        // threads from both detecting and caching.
        cachedH264PacketLayout?.let { return it }
        synchronized(h264PacketLayoutLock) {
            cachedH264PacketLayout?.let { return it }
            return detectH264PacketLayout(sample).also { cachedH264PacketLayout = it }
        }
    }

    /**
     * 清除 H.264 NAL 布局缓存。
     */
    fun clearPacketLayoutCache() {
        // Sets the cache back to null, so the next packet scanned is detected again.
        synchronized(h264PacketLayoutLock) {
            cachedH264PacketLayout = null
        }
    }

    /**
     * 短路条件：本包已含 IDR，且 SPS 或 PPS 至少出现一个。
     */
    private fun h264NalFlagsSatisfiedForEarlyExit(flags: Int): Boolean =
        (flags and FLAG_IDR) != 0 && (flags and (FLAG_SPS or FLAG_PPS)) != 0

    /**
     * The low five bits are the NAL type, e.g. 0x67 gives 7 (SPS) and 0x65 gives 5 (IDR).
     */
    private fun h264NalUnitTypeFromHeaderByte(nalHeaderByte: Byte): Int =
        nalHeaderByte.toInt() and 0x1F

    private fun h264MergeNalTypeIntoFlags(nalHeaderByte: Byte, flags: Int): Int {
        var out = flags
        when (h264NalUnitTypeFromHeaderByte(nalHeaderByte)) {
            H264Nal.TYPE_SPS -> out = out or FLAG_SPS
            H264Nal.TYPE_PPS -> out = out or FLAG_PPS
            H264Nal.TYPE_IDR -> out = out or FLAG_IDR
        }
        return out
    }

    private fun hasAnnexBStartCode(data: ByteArray): Boolean {
        val dataLen = data.size
        // Only start codes beginning in the first 64 bytes count, and the bound keeps k + 2 inside
        // the array.
        for (k in 0 until dataLen - 3) {
            if (k >= 64) break
            if (data[k] == 0.toByte() && data[k + 1] == 0.toByte()) {
                if (data[k + 2] == 1.toByte()) return true
                if (k + 3 < dataLen && data[k + 2] == 0.toByte() && data[k + 3] == 1.toByte()) return true
            }
        }
        return false
    }

    private fun scanH264AnnexBNalFlags(data: ByteArray): Int {
        var flags = 0
        val dataLen = data.size
        var cursor = 0
        // Requiring cursor + 4 < dataLen keeps the 3-byte check in range, so a start code in the
        // last four bytes is not read.
        while (cursor + 4 < dataLen) {
            val startCodeLen = when {
                data[cursor] == 0.toByte() &&
                    data[cursor + 1] == 0.toByte() &&
                    data[cursor + 2] == 1.toByte() -> 3
                cursor + 3 < dataLen &&
                    data[cursor] == 0.toByte() &&
                    data[cursor + 1] == 0.toByte() &&
                    data[cursor + 2] == 0.toByte() &&
                    data[cursor + 3] == 1.toByte() -> 4
                else -> -1
            }
            if (startCodeLen > 0) {
                val headerByteIndex = cursor + startCodeLen
                if (headerByteIndex >= dataLen) return flags
                flags = h264MergeNalTypeIntoFlags(data[headerByteIndex], flags)
                if (h264NalFlagsSatisfiedForEarlyExit(flags)) return flags
                // Resume after the header byte, which is never itself part of the next start code.
                cursor = headerByteIndex + 1
                continue
            }
            cursor++
        }
        return flags
    }

    private fun scanH264AvccNalFlags(data: ByteArray, nalLengthSize: Int): Int {
        if (nalLengthSize !in 1..4) return 0
        var flags = 0
        val totalLen = data.size
        var offset = 0
        while (offset + nalLengthSize <= totalLen) {
            var nalLen = 0
            for (i in 0 until nalLengthSize) {
                nalLen = (nalLen shl 8) or (data[offset + i].toInt() and 0xFF)
            }
            // A bad length discards the flags gathered so far and returns 0, as does the overrun
            // check below.
            if (nalLen <= 0) return 0
            val typeByte = offset + nalLengthSize
            offset = typeByte + nalLen
            if (offset > totalLen) return 0
            // typeByte is below offset, and offset is within the buffer, so this read is in range.
            flags = h264MergeNalTypeIntoFlags(data[typeByte], flags)
            if (h264NalFlagsSatisfiedForEarlyExit(flags)) return flags
        }
        return flags
    }

    fun scanH264BitstreamNalFlags(data: ByteArray): Int {
        if (data.isEmpty()) return 0
        return when (val layout = resolveH264PacketLayout(data)) {
            H264PacketLayout.AnnexB -> scanH264AnnexBNalFlags(data)
            is H264PacketLayout.Avcc -> scanH264AvccNalFlags(data, layout.nalLengthSize)
            // Sizes 4, 2 and 1 are tried. A size that fails to parse returns 0, so only sizes that
            // parse add bits.
            H264PacketLayout.AvccLegacyTripleScan ->
                scanH264AvccNalFlags(data, 4) or
                    scanH264AvccNalFlags(data, 2) or
                    scanH264AvccNalFlags(data, 1)
        }
    }

    /**
     * True when IDR or SPS is present; a PPS-only mask (4) gives false.
     */
    fun isH264StartHeaderFlag(flags: Int) = (flags and (FLAG_IDR or FLAG_SPS)) != 0
}
