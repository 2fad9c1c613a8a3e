/*
 * Turns a bitmap into Base64 text. The bitmap is first stretched to a fixed 600 by 600 size,
 * ignoring aspect ratio, then compressed as JPEG at the caller's quality, then encoded.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64_Img_Compress_Reg {


    private Context context;

    // Constructor
    public Base64_Img_Compress_Reg(Context context) {
        this.context = context;
    }

    public String Img_Compress( Bitmap bmpCheck, int Quality_image) {

        Bitmap bmpScale = Bitmap.createScaledBitmap(bmpCheck, 600, 600,
                true);

        ByteArrayOutputStream b = new ByteArrayOutputStream();

        // Quality_image is the JPEG quality from 0 to 100; lower values give shorter strings.
        bmpScale.compress(Bitmap.CompressFormat.JPEG, Quality_image, b);
        byte[] Bit_array = b.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks, so whatever reads the string must
        // accept them.
        String img_encoded = Base64.encodeToString(Bit_array, Base64.DEFAULT);

        try {
            b.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img_encoded;
    }
}
