/*
 * TextView that, once applyOutlineStyle has set the colours, draws its text twice: a thick
 * fake-bold stroke in the outline colour first, then the normal text on top. Text sizes go through
 * DisplayUtil scaling.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

public final class OutlinedTextView extends TextView {
    Context context;

    public OutlinedTextView(Context cont) {
        super(cont);
        this.context = cont;
        // The constructor body runs after the field initializers, so this replaces the fresh
        // TextPaint with the view's own paint, which super.onDraw draws with.
        textPaint = this.getPaint();
    }

    private int textColor = 0;
    /**
     * -1 means outline drawing is off; since -1 is also 0xFFFFFFFF, an opaque white outline would
     * count as off.
     */
    private int outlineColor = -1;
    private float outlineWidth = 0;
    private TextPaint textPaint = new TextPaint();

    public final void applyOutlineStyle() {
        outlineColor = 0xFF502003;
        textColor = 0xFFFFFFFF;
        outlineWidth = DisplayUtil.scaleDp(4);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        final boolean localEnableOutlineTextDraw = (this.outlineColor != -1);
        if (localEnableOutlineTextDraw) { //drawing the outline pass first
            // TextView sets the paint colour from its current text colour while drawing, so that
            // field is switched as well as the paint.
            ReflectUtil.setFieldValue(this, "mCurTextColor", this.outlineColor);
            textPaint.setColor(this.outlineColor);
            textPaint.setStrokeWidth(this.outlineWidth);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(true);
            super.onDraw(canvas);
            // Puts the text colour, zero stroke width and normal weight back before the second,
            // plain pass.
            ReflectUtil.setFieldValue(this, "mCurTextColor", this.textColor);
            textPaint.setColor(this.textColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(false);//reverting to default values
        }
        super.onDraw(canvas);
    }

    @Override
    public final void setTextSize(float sp) {
        // The value is scaled by DisplayUtil and applied in raw pixels, so the platform's own sp
        // scaling is not used.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(sp));
    }
}
