/*
 * Draws one emoji glyph in place of the spanned text, using a typeface and a char array held by
 * the CodepointTable's shared table. getSize reads the emoji's raster height and width from its
 * flat table and computes a scale that fits the raster height to the paint's font height. It
 * returns the scaled width as the span's advance. draw swaps the paint's typeface only around its
 * drawText call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class EmojiSpan extends ReplacementSpan {
    public final CodepointTable metadata;
    public final Paint.FontMetricsInt fontMetrics;
    public float scale;


    public EmojiSpan(
        CodepointTable metadata
    ) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.scale = (float)1.0;

        Checks3.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Emoji.get().getClass();
        CodepointTable emojiMetadata = this.metadata;
        Typeface emojiTypeface = (Typeface) emojiMetadata.table.inFlightCalls;
        Typeface origTypeface = paint.getTypeface();
        paint.setTypeface(emojiTypeface);
        // Each emoji takes two chars in the shared array, so entry n starts at 2n; index 5 draws
        // chars 10 and 11.
        int index = emojiMetadata.index * 2;
        canvas.drawText((char[]) emojiMetadata.table.pendingCalls, index, 2, x, (float)y, paint);
        // Restoring the original typeface keeps the emoji typeface out of text drawn later with
        // the same Paint.
        paint.setTypeface(origTypeface);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt tempFontMetrics = this.fontMetrics;
        paint.getFontMetricsInt(tempFontMetrics);
        // Ascent is negative, so the height is the distance between the two; ascent -40 and
        // descent 10 give 50.
        float fontHeight = Math.abs(tempFontMetrics.descent - tempFontMetrics.ascent);
        float bitmapHeight = 1.0F * fontHeight;

        CodepointTable emojiMetadata = this.metadata;
        // Field 14 holds the raster height, field 12 the raster width
        FlatTable heightTable = emojiMetadata.accessTable();
        int heightOffset = heightTable.fieldOffset(14);
        // A field offset of 0 means the field is absent, and the height then reads as 0.
        short emojiRasterSize = heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : 0;
        // Maps raster pixels to text pixels; a 136-pixel raster under a 68-pixel font height gives
        // a scale of 0.5.
        this.scale = bitmapHeight / (float)emojiRasterSize;
        FlatTable repeatedHeightTable = emojiMetadata.accessTable();
        int repeatedHeightOffset = repeatedHeightTable.fieldOffset(14);
        if (repeatedHeightOffset != 0) {
            ((ByteBuffer) repeatedHeightTable.buffer).getShort(repeatedHeightOffset + repeatedHeightTable.position);
        }
        FlatTable widthTable = emojiMetadata.accessTable();
        int widthOffset = widthTable.fieldOffset(12);
        // Raster width times scale, truncated to an integer, is the advance; width 128 at scale
        // 0.5 gives 64.
        short bitmapAdvance = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : 0) * this.scale);
        // When the caller asks for metrics, the paint's own font metrics are copied in, so the
        // emoji does not change the line's height.
        if (fm != null) {
            fm.ascent = tempFontMetrics.ascent;
            fm.descent = tempFontMetrics.descent;
            fm.top = tempFontMetrics.top;
            fm.bottom = tempFontMetrics.bottom;
        }

        return bitmapAdvance;
    }
}
