/*
 * A Picasso transformation that crops the centre square of an image and draws it with rounded
 * corners of the given radius. It returns that new bitmap and recycles the intermediate ones.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.squareup.picasso.Transformation;

public final class CircleTransform implements Transformation {

    private final float radius;

    public CircleTransform(float radius) {
        this.radius = radius;
    }

    @NonNull
    @Override
    public Bitmap transform(@NonNull Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the crop. For a 400 by 300 image, size is 300, x = 50 and y = 0, so 50 pixels
        // are cut from each side.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may hand back source itself when the crop covers the whole image, so source
        // is recycled only when it is a different object.
        if (!squaredBitmap.equals(source)) {
             source.recycle();
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF();
        rectF.set(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The result is a full circle only when radius is at least size / 2. A smaller radius
        // gives a square with rounded corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso caches transformed images by this key, so different radii, such as "circle8.0"
        // and "circle12.5", get separate cache entries.
        return "circle" + radius;
    }
}
