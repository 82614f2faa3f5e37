package com.ly.hengshan.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap (the audio guide's background) with a box blur of the given radius, run twice
 * over rows then columns. Returns a new bitmap.
 */
public class FastBlur {
	public static Bitmap doBlur(Bitmap source, int radius) {
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		for (int pass = 0; pass < 2; pass++) {
			blur(pixels, temp, w, h, radius, w, 1);
			blur(temp, pixels, h, w, radius, 1, w);
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each line's pixels over [i - radius, i + radius]: lines of length len, count lines,
	 * step between pixels of a line, lineStep between lines.
	 */
	private static void blur(int[] in, int[] out, int len, int count, int radius, int lineStep, int step) {
		for (int line = 0; line < count; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xFF;
					g += (c >> 8) & 0xFF;
					b += c & 0xFF;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
