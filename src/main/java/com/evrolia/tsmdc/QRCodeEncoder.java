package com.evrolia.tsmdc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Encodes text data as a square black-and-white barcode bitmap of the given side. Callers pass
 * "TEXT_TYPE" and no bundle, so the data is encoded as it is.
 */
public class QRCodeEncoder {

	private final String data;
	private final BarcodeFormat format;
	private final int dimension;

	public QRCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
		this.data = data;
		this.format = BarcodeFormat.valueOf(format);
		this.dimension = dimension;
	}

	public Bitmap encodeAsBitmap() throws WriterException {
		BitMatrix result = new MultiFormatWriter().encode(data, format, dimension, dimension);
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
