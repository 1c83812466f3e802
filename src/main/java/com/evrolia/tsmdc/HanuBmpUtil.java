package com.evrolia.tsmdc;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Saves a bitmap as a 1-bit black-and-white BMP, the form a thermal printer takes.
 */
public class HanuBmpUtil {

	/**
	 * Writes bitmap to path, making the folders. Pixels lighter than mid grey are white. Returns
	 * false for a null bitmap or a failed write.
	 */
	public boolean save(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int stride = (width + 31) / 32 * 4;
		ByteBuffer bmp = ByteBuffer.allocate(62 + stride * height).order(ByteOrder.LITTLE_ENDIAN);
		// file header, info header, palette (0 black, 1 white)
		bmp.put((byte) 'B').put((byte) 'M').putInt(bmp.capacity()).putInt(0).putInt(62);
		bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 1)
				.putInt(0).putInt(stride * height).putInt(2835).putInt(2835).putInt(2).putInt(0);
		bmp.putInt(0x000000).putInt(0xFFFFFF);
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// rows bottom-up, leftmost pixel in the high bit
		for (int y = height - 1; y >= 0; y--) {
			byte[] row = new byte[stride];
			for (int x = 0; x < width; x++) {
				int c = pixels[y * width + x];
				if (Color.red(c) + Color.green(c) + Color.blue(c) >= 384) {
					row[x / 8] |= 0x80 >> (x % 8);
				}
			}
			bmp.put(row);
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bmp.array());
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
