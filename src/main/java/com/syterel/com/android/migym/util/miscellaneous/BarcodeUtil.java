package com.syterel.com.android.migym.util.miscellaneous;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Locale;

/**
 * Membership card barcode helpers (ZXing).
 */
public class BarcodeUtil {

    /**
     * Format used when the config names none, or one that is not known.
     */
    private static final BarcodeFormat DEFAULT_BARCODE_FORMAT = BarcodeFormat.CODE_128;

    /**
     * True when the member number is made of letters and digits only.
     */
    public static boolean isAlpha(String memberNumber) {
        // The whole string must match. Null throws, and an empty string, spaces or accented
        // letters give false.
        return memberNumber.matches("[a-zA-Z0-9]+");
    }

    /**
     * The barcode format named by the config, e.g. "CODE_128", "code128" or "QR Code"; case,
     * spaces, dashes and underscores do not matter.
     */
    public static BarcodeFormat getBarcodeFormat(String barcodeType) {
        if (barcodeType == null) {
            return DEFAULT_BARCODE_FORMAT;
        }
        String wanted = normaliseFormatName(barcodeType);
        for (BarcodeFormat format : BarcodeFormat.values()) {
            if (normaliseFormatName(format.name()).equals(wanted)) {
                return format;
            }
        }
        return DEFAULT_BARCODE_FORMAT;
    }

    /**
     * Draws the contents as a black on white barcode of about the given size.
     *
     * @throws WriterException when the contents cannot be encoded in the format
     */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // The matrix can be larger than requested when the format needs more modules, so the
        // bitmap takes the matrix size rather than width and height.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            // Row-major order: pixel (x, y) sits at y * matrixWidth + x, which is the layout
            // setPixels expects with a stride of matrixWidth.
            int offset = y * matrixWidth;
            for (int x = 0; x < matrixWidth; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    private static String normaliseFormatName(String name) {
        // For example, "QR Code" and "QR_CODE" both become "QRCODE". Locale.ROOT keeps the
        // upper-casing the same whatever the device language.
        return name.replaceAll("[\\s_-]", "").toUpperCase(Locale.ROOT);
    }
}
