/*
 * Wraps a bitmap in a Drawable that paints it through a circle whose diameter is the bitmap's
 * shorter side.
 */
package mitalix.com.oneloyaltyprogram.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a locally picked picture as a circle (the offline counterpart of CircleOnLineView).
 */
public class CircleTransformOffline extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public CircleTransformOffline(Bitmap bitmap) {
        size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The shader is neither cropped nor centred, so for a non-square bitmap the circle covers
        // its top-left square: a 400×300 picture shows the region from x 0 to 300.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws relative to the canvas origin rather than getBounds; the intrinsic size of
        // size×size tells views how much room the circle needs.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
