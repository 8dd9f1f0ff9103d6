// Stand-in for the design library's FloatingActionButton: a plain image button that shows its description as a word.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The library class also has a Context-only constructor and applies fab attributes such as
     * size; this stub has neither.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            wordPaint.setTextSize(getHeight() / 4f);
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() + wordPaint.getTextSize() / 2) / 2, wordPaint);
        }
    }
}
