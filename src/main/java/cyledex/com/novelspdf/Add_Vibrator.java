/*
 * Vibrates the device once for the caller's number of milliseconds through the system vibrator
 * service, keeping the passed context in a field.
 */
package cyledex.com.novelspdf;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class Add_Vibrator {
    Context context;
    public void Add_Vib(Context context, int millisec) {
        this.context = context;
        // Vibrate for the given number of milliseconds
        Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and later take a one-shot VibrationEffect at default strength; older releases use
        // the plain duration call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            v.vibrate(VibrationEffect.createOneShot(millisec, VibrationEffect.DEFAULT_AMPLITUDE));
        }else {
            v.vibrate(millisec);
        }

    }
}
