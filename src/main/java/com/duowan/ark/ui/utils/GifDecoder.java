package com.duowan.ark.ui.utils;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder {
    /**
     * GIF Parsing
     */
    // gif source
    public InputStream input;
    // full frame size
    public int canvasWidth;
    public int canvasHeight;
    // global color table used
    public int[] globalColorTable;
    // size of the current frame's color table
    public int globalTableSize;
    // iteration count from the Netscape extension
    public int loopCount;
    // active color table
    public int[] activeColorTable;
    // number of decoded frames
    public int frameCount;
    // current bitmap
    public Bitmap currentBitmap;

    // delay in milliseconds
    public int delay;

    public boolean interlaced;

    /**
     * LZW decoding
     */
    public byte[] block; // current data block
    // block size
    public int blockSize = 0;
    // has transparent color
    public boolean transparency;
    // transparent color index
    public int transparentIndex;
    // control flag
    public boolean keepReading;
    // non-zero after a format error
    public int status;
    // local color table
    public int[] localColorTable;
    // draw pixels
    public byte[] mainPixels;

    /**
     * Image descriptor information
     */
    // local color table flag of the current frame
    public boolean hasGlobalColorTable;
    // image frame settings
    public int frameX;

    public int frameY;

    public int frameWidth;

    public int frameHeight;

    public int backgroundIndex;

    /**
     * Gif Frame applied
     */
    // global background color
    public int backgroundColor;

    public int lastFrameX;
    public int lastFrameY;
    public int lastFrameWidth;
    public int lastFrameHeight;

    public Bitmap previousBitmap;

    public int disposalMethod;

    public int lastDisposalMethod;

    public int lastBackgroundColor;
    /*
     * LZW DECODING
     */
    // LZW prefix table
    public short[] prefix;
    // LZW suffix table
    public byte[] suffix;

    // decoder output stack
    public byte[] pixelStack;

    public Vector frames;

    /**
     * GIF Frame
     *
     */
    public static class GifFrame {

        public GifFrame(Bitmap bmp, int d) {
            bitmap = bmp;
            delay = d;
        }

        public Bitmap bitmap;

        public int delay;

    }

    /** 读取剩余内容后关闭流
     */
    public void close() {
        try {
            readContents();
        } finally {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * LZW decoder
     */
    public void decodeLzw() {
        int nullCode = -1;
        int npix = frameWidth * frameHeight;
        // create new pixels array
        if (mainPixels == null || mainPixels.length < npix) {
            mainPixels = new byte[npix];
        }

        // allocate LZW tables
        if (prefix == null) {
            prefix = new short[MaxStackSize];
        }

        if (suffix == null) {
            suffix = new byte[MaxStackSize];
        }

        if (pixelStack == null) {
            pixelStack = new byte[MaxStackSize + 1];
        }
        // Initialize GIF data stream decoder.
        int dataSize = readByte();
        if (dataSize >= 12) {
            status = 1;
            return;
        }
        final int clear = 1 << dataSize;
        final int end = clear + 1;
        // next free code
        int available = clear + 2;
        // last read code
        int oldCode = nullCode;
        int code;
        int c;
        int i;

        int first = 0;
        // current code size
        int codeSize = dataSize + 1;
        // (1 << codeSize) - 1
        int codeMask = (1 << codeSize) - 1;
        // bits held in datum
        int bits = 0;
        // top of the pixel stack
        int top = 0;
        // pending code bits
        int datum = 0;
        // unsigned chars left in block
        int count = 0;
        // position in block
        int bi = 0;

        for (i = 0; i < clear; i++) {
            prefix[i] = 0;
            suffix[i] = (byte) i;
        }

        // Decode GIF pixel stream.
        int pi = 0;
        while (pi < npix) {
            if (top == 0) {
                if (bits < codeSize) {
                    if (count == 0) {
                        // read data
                        count = readBlock();
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    datum += (((int) block[bi]) & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }

                // get the next code
                code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;

                // Interpret the code
                if ((code > available) || (code == end)) {
                    break;
                }

                if (code == clear) {
                    // reset decoder
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = nullCode;
                    continue;
                }

                if (oldCode == nullCode) {
                    pixelStack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }

                c = code;

                if (code == available) {
                    pixelStack[top++] = (byte) first;
                    code = oldCode;
                }

                while (code > clear) {
                    pixelStack[top++] = suffix[code];
                    code = prefix[code];
                }

                first = ((int) suffix[code]) & 0xff;

                if (available >= MaxStackSize) {
                    break;
                }

                pixelStack[top++] = (byte) first;
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                if (((available & codeMask) == 0) && (available < MaxStackSize)) {
                    codeSize++;
                    codeMask += available;
                }
                oldCode = c;
            }

            // Pop a pixel off the pixel stack.
            top--;
            mainPixels[pi++] = pixelStack[top];
        }

        for (i = pi; i < npix; i++) {
            // clear missing pixels
            mainPixels[i] = 0;
        }

    }

    /**
     * If error occurred
     *
     * @return
     *            Wether or not an error occurred
     */
    public boolean hasError() {
        return status != 0;
    }

    /**
     * 获取指定索引的延迟时间
     *
     * @param n
     *            index of frame
     * @return delay in milliseconds
     */
    public int getDelay(int n) {
        delay = -1;
        if ((n >= 0) && (n < frameCount)) {
            delay = ((GifFrame) frames.elementAt(n)).delay;
            if (delay < 20) {
                delay = 100;
            }
        }
        return delay;
    }

    /**
     * 获取指定索引的帧的图片
     *
     * @param n
     *            index of frame
     * @return Bitmap of the frame
     */
    public Bitmap getFrame(int n) {
        if (frameCount <= 0) {
            return null;
        }

        int index = n % frameCount;
        return ((GifFrame) frames.elementAt(index)).bitmap;
    }

    /**
     * 获取Gif帧数
     *
     * @return frame count
     */
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * 读取一个字节.
     */
    public int readByte() {
        int read = 0;
        try {
            read = input.read();
        } catch (Exception e) {
            status = 1;
        }
        return read;
    }

    /**
     * 读取图片描述
     */
    public void readImageDescriptor() {
        frameX = readShort();
        frameY = readShort();
        frameWidth = readShort();
        frameHeight = readShort();
        if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
                || (long) frameWidth * frameHeight > (long) canvasWidth * canvasHeight) {
            status = 1;
            return;
        }
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0;
        // 1 : local color table flag
        globalTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
        interlaced = (packed & 0x40) != 0; // 2 : interlace flag
        // 3 : sort flag
        // 4-5 : reserved
        if (hasGlobalColorTable) {
            activeColorTable = localColorTable = readColorTable(globalTableSize);
        } else {
            activeColorTable = globalColorTable;
            // Set background color if appropriate.
            if (backgroundIndex == transparentIndex) {
                backgroundColor = 0;
            }
        }

        int save = 0;
        if (transparency && activeColorTable != null) {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;
        }

        if (activeColorTable == null) {
            status = 1;
        }

        if (hasError()) {
            return;
        }

        // decode pixel data
        decodeLzw();
        skipBlock();

        if (hasError()) {
            return;
        }

        frameCount++;
        // create new image to receive frame data
        currentBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_4444);
        setPixels(); // transfer pixel data to image

        frames.addElement(new GifFrame(currentBitmap, delay)); // add image to
                                                                // frame list
        if (transparency) {
            activeColorTable[transparentIndex] = save;
        }
        resetFrame();

    }

    /**
     * Reads next variable length block from input.
     *
     * @return
     *         number of unsigned chars read
     */
    public int readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = input.read(block, n, blockSize - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            } catch (Exception e) {
            e.printStackTrace();
            }

            if (n < blockSize) {
                status = 1;
            }
        }
        return n;
    }

    /**
     * Reads color table as 256 RGB integer values
     *
     * @param ncolors
     *            int number of colors to read
     *
     * @return
     *         int array containing 256 colors (packed ARGB with full alpha) null if format error occurred
     */
    public int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            int count;
            while (n < nbytes && (count = input.read(c, n, nbytes - n)) > 0) {
                n += count;
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (n < nbytes) {
            status = 1;
        } else {
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * Main file parser. Reads GIF content blocks.
     */
    public void readContents() {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {

                case 0x2C: // image separator
                    readImageDescriptor();
                    if (!keepReading) {
                        return;
                    }
                    break;

                case 0x21: // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension
                            readGraphicControl();
                            break;

                        case 0xff: // application extension
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) block[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExt();
                            } else {
                                skipBlock(); // don't care
                            }
                            break;

                        case 0xfe: // comment extension
                            skipBlock();
                            break;

                        case 0x01: // plain text extension
                            skipBlock(); // don't care
                            break;

                        default: // uninteresting extension
                            skipBlock();
                    }
                    break;

                case 0x3b: // terminator
                    done = true;
                    break;

                default:
                    status = 1;
                    break;
            }
        }

    }

    /**
     * Reads Graphics Control Extension values
     */
    public void readGraphicControl() {
        readByte(); // block size
        int packed = readByte(); // Packed fields
        disposalMethod = (packed & 0x1c) >> 2;

        if (disposalMethod == 0) {
            disposalMethod = 1;
        }

        transparency = (packed & 1) != 0;
        delay = readShort() * 10;
        transparentIndex = readByte();
        readByte();
    }

    /**
     * Reads Netscape extension to obtain iteration count
     */
    public void readNetscapeExt() {
        do {
            readBlock();
            if (block[0] == 1) {
                // loop count sub-block
                int b1 = ((int) block[1]) & 0xff;
                int b2 = ((int) block[2]) & 0xff;
                loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * Reads next 16-bit value, LSB first
     *
     * @return int 2 bytes
     */
    public int readShort() {
        // read 16-bit value
        return readByte() | (readByte() << 8);
    }

    /**
     * Resets frame state for reading next image
     */
    public void resetFrame() {
        lastDisposalMethod = disposalMethod;
        lastFrameX = frameX;
        lastFrameY = frameY;
        lastFrameWidth = frameWidth;
        lastFrameHeight = frameHeight;
        previousBitmap = currentBitmap;
        lastBackgroundColor = backgroundColor;
        disposalMethod = 0;
        transparency = false;
        delay = 0;
        localColorTable = null;
    }

    /**
     * Creates new frame image from current data (and previous frames as specified by their disposition codes).
     */
    public void setPixels() {
        int[] dest = new int[canvasWidth * canvasHeight];
        // fill in starting image contents based on last image's dispose code
        if (lastDisposalMethod > 0) {
            if (lastDisposalMethod == 3) {
                // use image before last
                int n = frameCount - 2;
                if (n > 0) {
                    previousBitmap = getFrame(n - 1);
                } else {
                    previousBitmap = null;
                }
            }

            if (previousBitmap != null) {
                previousBitmap.getPixels(dest, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight);

                if (lastDisposalMethod == 2) {
                    // fill last image rect area with background color
                    int c = 0;
                    if (!transparency) {
                        c = lastBackgroundColor;
                    }

                    for (int i = 0; i < lastFrameHeight; i++) {
                        int y = lastFrameY + i;
                        if (y >= canvasHeight) {
                            break;
                        }
                        int fillStart = y * canvasWidth + lastFrameX;
                        int fillEnd = fillStart + lastFrameWidth;
                        int rowEnd = (y + 1) * canvasWidth;
                        if (fillEnd > rowEnd) {
                            fillEnd = rowEnd;
                        }
                        for (int k = fillStart; k < fillEnd; k++) {
                            dest[k] = c;
                        }
                    }
                }
            }
        }

        // copy each source line to the appropriate place in the destination

        int pass = 1;
        int inc = 8;
        int iline = 0;

        for (int i = 0; i < frameHeight; i++) {
            int line = i;

            if (interlaced) {
                if (iline >= frameHeight) {
                    pass++;

                    switch (pass) {
                        case 2:
                            iline = 4;
                            break;

                        case 3:
                            iline = 2;
                            inc = 4;
                            break;

                        case 4:
                            iline = 1;
                            inc = 2;
                            break;
                    }
                }
                line = iline;
                iline += inc;
            }

            line += frameY;

            if (line < canvasHeight) {
                int k = line * canvasWidth;
                int dx = k + frameX; // start of line in dest
                // end of dest line
                int dlim = dx + frameWidth;

                if ((k + canvasWidth) < dlim) {
                    // past dest edge
                    dlim = k + canvasWidth;
                }

                // source line
                int sx = i * frameWidth;

                while (dx < dlim) {
                    // map color and insert in destination
                    int index = (mainPixels[sx++]) & 0xff;
                    int c = activeColorTable[index];
                    if (c != 0) {
                        dest[dx] = c;
                    }
                    dx++;
                }
            }
        }

        currentBitmap = Bitmap.createBitmap(dest, canvasWidth, canvasHeight, Bitmap.Config.ARGB_4444);
    }

    /**
     * Skips variable length blocks up to and including next zero length block.
     */
    public void skipBlock() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }

    private static final int MaxStackSize = 4096;

}
