/*
 * Bitmap helpers for the game's drawing: decoding resources through the given Context's Resources,
 * scaling, mirroring, joining images side by side, stamping a watermark, drawing one cell of a
 * sprite sheet and rewriting alpha. All canvas drawing uses the shared SushiFactory.paint. The
 * scaling and alpha methods recycle the bitmap they are given, so callers must keep only the
 * returned one; the other builders leave their inputs untouched.
 */
package com.NormeTor.HoldOnToSushi.Util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

//图片处理类

public class BitmapManager {
    private Resources res;

    public BitmapManager(Context context) {
        this.res = context.getResources();
    }

    // 得到Bitmap 对象
    public Bitmap getBitmap(int _resId) throws Resources.NotFoundException {
        // Each call decodes a new bitmap; nothing is cached here.
        return BitmapFactory.decodeResource(res, _resId);
    }

    // 图片缩放，双线性过滤
    public static final Bitmap getBitmapScale(Bitmap bitmap, int newWidth,
                                              int newHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Factors are target size over current size: 100x50 to 200x100 gives 2 and 2. Filtering is
        // on.
        matrix.postScale((float) newWidth / (float) bitmapWidth,
                (float) newHeight / (float) bitmapHeight);
        Bitmap oldBitmap = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                matrix, true);
        // createBitmap may hand back the source itself, so the source is recycled only when a new
        // bitmap came back.
        if (bitmap != oldBitmap) {
            oldBitmap.recycle();// 回收旧的位图
        } else {
            Log.v("BitmapManager", "------------ the same bitmap address");
        }
        return bitmap;
    }

    public static final Bitmap getBitmapScale(Bitmap bitmap, float scaleX,
                                              float scaleY) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Factors are used directly and filtering is off, so neighbouring pixels are not blended.
        matrix.postScale(scaleX, scaleY);
        Bitmap oldBitmap = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
                matrix, false);
        if (bitmap != oldBitmap) {
            oldBitmap.recycle();// 回收旧的位图
        } else {
            Log.v("BitmapManager", "------------ the same bitmap address");
        }
        return bitmap;
    }


    // 对称,Y轴
    public static final Bitmap symmetryByY(Bitmap bmp) {
        Bitmap bmOverlay;
        Matrix matrix = new Matrix();
        // The matrix maps x to width - x and keeps y, mirroring left to right: with width 100, x 0
        // goes to 100 and x 100 goes to 0.
        float[] f = new float[]{-1, 0, bmp.getWidth(),  // 变换后的x
                0, 1, 0, // 变换后的y
                0, 0, 1};
        matrix.setValues(f);
        // Canvas 需要可变的位图
        bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp, matrix, SushiFactory.paint);
        return bmOverlay;
    }


    // 图片合成
    public static final Bitmap merge(Bitmap bmp1, Bitmap bmp2) {
        // Width is the sum of both, height is bmp1's, so a taller bmp2 is cut at the bottom; bmp2
        // starts where bmp1 ends.
        Bitmap bmOverlay = Bitmap.createBitmap(
                bmp1.getWidth() + bmp2.getWidth(), bmp1.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, SushiFactory.paint);
        canvas.drawBitmap(bmp2, bmp1.getWidth(), 0, SushiFactory.paint);
        return bmOverlay;
    }

    // 多图合成
    public static final Bitmap mergeMany(Bitmap[] bitmap) {
        if (bitmap == null || bitmap.length == 0)
            return null;
        // Widths 10, 20 and 30 give a 60-wide result with the images at 0, 10 and 30; height comes
        // from the first image.
        int len = bitmap.length, bfWidth = 0;
        for (int i = 0; i < len; i++) {
            bfWidth += bitmap[i].getWidth();
        }
        Bitmap bmOverlay = Bitmap.createBitmap(bfWidth, bitmap[0].getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        for (int i = 0, widthSimple = 0; i < len; i++) {
            canvas.drawBitmap(bitmap[i], widthSimple, 0, SushiFactory.paint);
            widthSimple += bitmap[i].getWidth();
        }
        return bmOverlay;
    }

    /*
     * 水印图片
     */
    public static final Bitmap pro_waterimg(Bitmap srcBitmap, Bitmap waterBmp,
                                            float x_percent, float y_percent) {
        Bitmap bmOverlay = null;
        // Null in either input returns null. The mark's top-left corner sits at fractions of the
        // source size, so 0.5 and 0.5 on 200x100 puts it at 100,50.
        if (srcBitmap != null && waterBmp != null) {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            bmOverlay = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(srcBitmap, 0, 0, SushiFactory.paint);
            canvas.drawBitmap(waterBmp, width * x_percent, height * y_percent,
                    SushiFactory.paint);

        }
        return bmOverlay;
    }


    // 释放
    public static final void recyle(Bitmap bm) {
        if (null != bm)
            bm.recycle();
    }

    public static final void cuteImage(Canvas g, Paint paint, Bitmap imgBit,
                                       float x, float y, float w, float h, int line, int row) {
        g.save();
        g.clipRect(x, y, x + w, h + y);// 剪切
        g.drawBitmap(imgBit, x - line * w, y - row * h, paint);
        g.restore();// 画布状态返回
    }


    public static Bitmap setAlpha(Bitmap sourceImg, int number) {
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());
        for (int i = 0; i < argb.length; i++) {
            // Pixels equal to 0 stay fully transparent. Every other pixel keeps its RGB and gets
            // number as alpha, so 128 turns 0xFF336699 into 0x80336699. Only the low 8 bits of
            // number survive the shift.
            if (argb[i] != 0) {
                argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);
            }
        }
        Bitmap oldBitmap = sourceImg;
        // The source is recycled after the copy, so only the returned bitmap may be used.
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        if (sourceImg != oldBitmap) {
            oldBitmap.recycle();
        } else {
            Log.v("BitmapManager", "------------ the same bitmap address");
        }
        return sourceImg;
    }


}
