/*
 * LZW-compresses an input stream into variable-width codes written through a BitOutputStream. The
 * dictionary starts with 256 single-byte entries plus two reserved slots, 256 for clear and 257
 * for end. Encoding extends the current prefix one byte at a time. When an extension is not yet
 * known, it emits the code of the longest known prefix and adds that extension to the dictionary.
 * Codes widen from 9 to 12 bits as the dictionary fills, and at 4096 entries a clear code is
 * written and the dictionary is reset.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LzwEncoder extends StreamCodec {
    /**
     * Picks 9 to 12 bits by dictionary size, switching to the wider size extra entries early; with
     * extra 1, dsize 510 gives 9 bits and dsize 511 gives 10.
     */
    private int codeWidth(int dsize, int extra) {
        if (dsize >= (2048 - extra)) {
            return 12;
        } else if (dsize >= (1024 - extra)) {
            return 11;
        } else if (dsize >= (512 - extra)) {
            return 10;
        } else {
            return 9;
        }
    }

    private List initDictionary() {
        List<byte[]> ret = new ArrayList<byte[]>(4096);
        for (int i = 0; i < 256; ++i) {
            ret.add(new byte[]{(byte) (i & 0xff)});
        }
        // clear & eoi.
        ret.add(null);
        ret.add(null);
        return ret;
    }

    /**
     * Scans from the newest entry downward for an entry equal to prefix. Once the scan reaches the
     * reserved slots at 257 or below, a match already found ends the search. A multi-byte prefix
     * with no match returns -1, because lower slots hold only single bytes or null.
     */
    private int findCode(List d, byte[] prefix) {
        int ret = -1;
        int localSearchCnt = 0;
        for (int i = d.size() - 1; i >= 0; i--) {
            if (i <= 257L && (ret != -1 || prefix.length > 1)) {
                if (ret != -1) {
                    break;
                } else {
                    return -1;
                }
            }
            byte[] candidate = (byte[]) d.get(i);
            if (ret == -1 && candidate.length <= localSearchCnt) {
                continue;
            }
            if (Arrays.equals(candidate, prefix)) {
                ret = i;
                localSearchCnt = candidate.length;
            }
        }
        return ret;
    }

    @Override
    protected void encode(InputStream is, OutputStream os, CodecOptions opts) throws IOException {
        List dict = initDictionary();
        BitOutputStream bos = new BitOutputStream(os);

        // The stream opens with the clear code 256 at 9 bits.
        bos.writeBits(256L, 9);

        int prevCode = -1;
        byte[] prefix = null;
        boolean done = false;
        while (!done) {
            int b = is.read();
            if (b == -1) {
                done = true;
            } else {
                byte[] cur;
                if (prefix == null) {
                    cur = new byte[]{(byte) b};
                } else {
                    // cur is the current prefix with the new byte appended.
                    cur = Arrays.copyOf(prefix, prefix.length + 1);
                    cur[cur.length - 1] = (byte) b;

                    int newCode = findCode(dict, cur);
                    // A known extension becomes the new prefix, and nothing is written yet.
                    if (newCode != -1) {
                        prevCode = newCode;
                        prefix = cur;
                        continue;
                    }

                    // The width comes from the size before cur is added, minus one; a dictionary
                    // of 511 entries gives dsize 510 and 9 bits, and one of 512 entries gives 10
                    // bits.
                    int cw = codeWidth(dict.size() - 1, 1);
                    bos.writeBits(prevCode, cw);
                    dict.add(cur);
                    // The byte that broke the match starts the next prefix.
                    cur = new byte[]{(byte) b};
                    // At 4096 entries the clear code is written at the current width, and the
                    // dictionary restarts with its 258 initial slots.
                    if (dict.size() == 4096) {
                        bos.writeBits(256L, cw);
                        dict = initDictionary();
                    }
                }
                prefix = cur;
                // prevCode starts as the single-byte code of the new prefix, and later matches
                // replace it with longer codes.
                prevCode = b & 0xff;
            }
        }
        // Writes the code of the pending prefix; for empty input prevCode stays -1, so only the
        // clear and end codes are written.
        if (prevCode != -1) {
            bos.writeBits(prevCode, codeWidth(dict.size() - 1, 1));
        }
        // The end code 257 is followed by seven zero bits before the remaining bits are flushed.
        bos.writeBits(257L, codeWidth(dict.size(), 1));
        bos.writeBits(0L, 7);
        bos.flushBits();
        bos.close();
    }
}
