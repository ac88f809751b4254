/*
 * Static helpers that reshape bitmaps (rounded corners, grayscale, EXIF-based mirroring and
 * rotation, Drawable/Bitmap conversion), plus a calculation that picks a window of at most 300
 * positions around an index. rotateByExif reads the orientation tag with the metadata-extractor
 * library through readOrientation and combines flip and rotation into one matrix. roundCorners and
 * toGrayscale draw into a new ARGB_8888 bitmap and leave the input untouched.
 */
package com.priviren.xcloud.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.priviren.xcloud.status.ImageOrientation;

import java.io.File;

/**
 * 图片工具
 * 
 */
public final class BitmapUtils {
    /**
     * 生成圆角图片
     * 
     * @param bitmap 原始图片
     * @param pixels 圆角像素值,越大越圆
     * @return 圆角图片 如果圆角性质符合自己的要求,就可以直接调用这个方法了
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
        final int color = 0xff424242;
        // The output starts fully transparent; an opaque rounded rectangle is drawn as a mask,
        // then the source is drawn with SRC_IN so only its pixels inside the mask survive, leaving
        // the corners transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect squareRectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(squareRectSrc);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, squareRectSrc, squareRectSrc, paint);

        return output;
    }

    /**
     * 将Drawable 转化成 Bitmap
     * 
     * @param drawable
     * @return bitmap
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException;
        // null maps to null.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    public final static Bitmap rotateByExif(String path, Bitmap decode) {
        // Null input, or a reported dimension of -1, gives null rather than a bitmap.
        if (decode == null || decode.getHeight() == -1 || decode.getWidth() == -1)
            return null;

        Bitmap bitmap = decode;
        boolean flipHorizontal = false;
        boolean flipVertical = false;
        float rotation = 0F;
        ImageOrientation orientation = readOrientation(path);
        switch (orientation) {
            // 正常情况, 无需做变化
            case NORMAL:
                break;
            // NOTE 以下是属于mirror操作
            case MIRROR_HORIZONTAL:
                flipHorizontal = true;
                break;
            // 沿底边180度旋转
            case BOTTOM_ROTATE_180:
                rotation = 180F;
                break;
            case MIRROR_VERTICAL:
                flipVertical = true;
                break;
            case MIRROR_HORIZONTAL_AND_ROTATE_270:
                rotation = 270F;
                flipHorizontal = true;
                break;
            case RIGHT_ROTATE_90:
                rotation = 90F;
                break;
            case MIRROR_HORIZONTAL_AND_ROTATE_90:
                rotation = 90F;
                flipHorizontal = true;
                break;
            case LEFT_BOTTOM_ROTATE_270:
                rotation = 270F;
                break;
            default:
                break;
        }

        // NORMAL and unrecognised orientations skip the matrix entirely and return the decoded
        // bitmap object itself, not a copy.
        if (rotation != 0 || flipHorizontal || flipVertical) {
            Matrix matrix = new Matrix();
            // Flip first
            if (flipVertical) {
                matrix.postScale(1.0f, -1f);
            }
            if (flipHorizontal) {
                matrix.postScale(-1f, 1.0f);
            }
            // total clockwise rotation, in degrees
            // Rotate
            matrix.postRotate(rotation, decode.getWidth() * 0.5f, decode.getHeight() * 0.5f);

            try {
                bitmap = Bitmap.createBitmap(decode, 0, 0, decode.getWidth(), decode.getHeight(),
                        matrix, false);
            } catch (OutOfMemoryError ioe) {
                // 内存不足时返回原图
            }

        }

        return bitmap;

    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /**
     * 如果存在exif 属性,就获取属性
     * 
     * @param sourceImagePath 绝对路径
     * @return ImageOrientation
     */
    private static ImageOrientation readOrientation(String sourceImagePath) {
        // Stays NORMAL when there is no IFD0 directory or fromValue returns null for the tag
        // value.
        ImageOrientation orientation = ImageOrientation.NORMAL;
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(new File(sourceImagePath));
            @SuppressWarnings("unchecked")
            ExifIFD0Directory exifDirectory = (ExifIFD0Directory) metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
            if (exifDirectory != null) {
                String value = exifDirectory.getString(ExifIFD0Directory.TAG_ORIENTATION);
                ImageOrientation imageOrientation = ImageOrientation.fromValue(value);
                if (imageOrientation != null) {
                    orientation = imageOrientation;
                }
            }
        } catch (Exception e) {
            // 读取失败时按正常方向处理
        }
        return orientation;
    }

    public static SectionRange computeCropRange(int max, int index) {
        // Returns a window of at most 300 indices inside 0..max-1 that contains index: left and
        // right are absolute bounds, and mid is index relative to left. Returns null when max is
        // not positive or index is past the end.
        if (max <= 0 || index >= max)
            return null;

        int left = 0, mid = index, right = max - 1;
        max--;
        // Only lists of 301 or more items are windowed; smaller ones get the whole range, with mid
        // equal to index.
        if (max >= 300) {
            int most = 300;
            int suffix = max - index;
            // Example with max 1000: index 500 centres the window, giving left 350, mid 150, right
            // 649; index 10 gives 0..299 with mid 10; index 950 pins it to the end, giving
            // 700..999 with mid 250.
            if (index >= most / 2 && suffix >= most / 2) {
                mid = most / 2;
                left = index - mid;
                right = Math.min(max, left + most - 1);
            } else {
                if (index < most / 2 && suffix >= most / 2) {
                    left = 0;
                    right = Math.min(most - 1, max);
                    mid = index;
                } else {
                    right = max;
                    left = max - most + 1;
                    mid = index - left;
                }
            }
        }
        return new SectionRange(left, mid, right);
    }

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        final ColorMatrix cm = new ColorMatrix();
        // Saturation 0 reduces each pixel to its luminance, so the copy is gray while alpha is
        // kept.
        cm.setSaturation(0);
        final ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        c.save();
        return bmpGrayscale;
    }
}
