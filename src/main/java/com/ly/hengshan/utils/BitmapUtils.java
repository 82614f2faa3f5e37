package com.ly.hengshan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Bitmaps from local files and QR codes.
 */
public class BitmapUtils {

	private static final int QR_SIZE = 400;

	/**
	 * A QR code of content, black on white, or null if it cannot be encoded.
	 */
	public static Bitmap generateQRCode(String content) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			return null;
		}
	}

	/**
	 * The image file at path, or null when it cannot be decoded.
	 */
	public static Bitmap getLocalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
