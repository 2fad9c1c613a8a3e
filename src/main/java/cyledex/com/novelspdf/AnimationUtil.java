/*
 * Slides a RecyclerView row into place over 700 ms, starting 300 px below its resting spot when
 * goesDown is true and 300 px above it otherwise.
 */
package cyledex.com.novelspdf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AnimationUtil {

    public static void animate(RecyclerView.ViewHolder holder, boolean goesDown) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder.itemView, "translationY", goesDown == true ? 300 : -300, 0);
        animatorTranslateY.setDuration(700);

        animatorSet.playTogether( animatorTranslateY);
        animatorSet.start();
    }

}
