// Image and file bytes of the stub server: solid-colour PNGs, QR code PNGs (zxing) and the update file.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {
    interface Pixel {
        int rgb(int x, int y);
    }

    private Images() {
    }

    /** A 96x96 PNG of one colour taken from the name's hash. */
    static byte[] solid(String name) {
        int h = name.hashCode();
        final int rgb = ((60 + (h & 0x7f)) << 16) | ((60 + ((h >> 8) & 0x7f)) << 8) | (60 + ((h >> 16) & 0x7f));
        return png(96, 96, (x, y) -> rgb);
    }

    /** A black-on-white QR code PNG holding the text. */
    static byte[] qr(String text) {
        try {
            final BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
            return png(m.getWidth(), m.getHeight(), (x, y) -> m.get(x, y) ? 0 : 0xffffff);
        } catch (Exception e) {
            return solid(text);
        }
    }

    /** The bytes behind version.download: 48 KB, the same on every run. */
    static byte[] updateFile() {
        byte[] b = new byte[48 * 1024];
        new Random(1).nextBytes(b);
        // Only these first two bytes match the zip signature that every APK starts with. The
        // remaining bytes stay random, so unlike a real package this file is not a valid archive
        // and Android cannot install it.
        b[0] = 'P';
        b[1] = 'K';
        return b;
    }

    static byte[] png(int w, int h, Pixel pixel) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = pixel.rgb(x, y);
                    z.write(c >> 16);
                    z.write(c >> 8);
                    z.write(c);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
