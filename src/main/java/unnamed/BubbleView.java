package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.fenleren.worldvoicetranslate.R;

/**
 * The round body of the floating bubble: a dark disc with a soft orange ring that holds the
 * microphone icon.
 */
public final class BubbleView extends FrameLayout {
    public BubbleView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(context.getColor(R.color.wvt_panel_top));
        disc.setStroke(Math.max(1, Math.round(2 * density)), context.getColor(R.color.wvt_orange_soft));
        setBackground(disc);
        setElevation(6 * density);
    }
}
