/*
 * Shows the address passed in the intent, draws it as a 480×480 ZXing QR code and copies it to the
 * clipboard when the copy button is tapped. qrCode turns the encoder's bit matrix into a
 * black-and-white bitmap.
 */
package com.wellelia.irita.activity.wallet;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wellelia.irita.R;
import com.wellelia.irita.activity.BaseActivity;
import com.wellelia.irita.tool.Waiter;
import com.wellelia.irita.utility.util.StringUtils;

/**
 * My address (extra "address"): its text, its QR code to scan, and a copy button.
 */
public class AddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        final String address = getIntent().getStringExtra("address");
        findViewById(R.id.topbar_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        // A null or empty address skips the QR code, leaving the image view as the layout defines
        // it; the text view is still set.
        if (StringUtils.isNotEmpty(address)) {
            try {
                ((ImageView) findViewById(R.id.img_qrcode)).setImageBitmap(qrCode(address, 480));
            } catch (WriterException e) {
                // An encoding failure is only logged, so the address text and the copy button
                // still work.
                e.printStackTrace();
            }
        }
        findViewById(R.id.btn_copy).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the address string read when the screen was created.
            cmb.setText(address);
            Waiter.alertErrorMessageCenter(getString(R.string.copy_success), this);
        });
    }

    /**
     * Encodes the text into a size×size bit matrix and writes the pixels row by row, placing pixel
     * (x, y) at index y*size + x. For size 480, pixel (3, 2) lands at index 963.
     */
    private static Bitmap qrCode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
