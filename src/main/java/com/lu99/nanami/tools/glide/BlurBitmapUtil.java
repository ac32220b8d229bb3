/*
 * Blurs a bitmap with RenderScript's blur intrinsic after scaling it to a requested size, and
 * serves callers through one lazily created shared instance. Each call builds its own RenderScript
 * context and destroys it, so no RenderScript state is kept between calls.
 */
package com.lu99.nanami.tools.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmapUtil {

    private BlurBitmapUtil(){}

    private static  BlurBitmapUtil sInstance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static  BlurBitmapUtil instance(){
        if(sInstance == null){
            synchronized (BlurBitmapUtil.class){
                if(sInstance == null){
                    sInstance = new  BlurBitmapUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The radius must lie above 0 and at most 25, as ScriptIntrinsicBlur requires; outWidth and
     * outHeight must both be positive.
     */
    public Bitmap  blurBitmap(Context context, Bitmap resource, float radius, int outWidth, int outHeight){
        // Unfiltered downscaling keeps the blur cheap. For example, an 800x600 source with a
        // 200x150 request blurs only 30000 pixels.
        Bitmap inBitmap = Bitmap.createScaledBitmap(resource, outWidth, outHeight, false);
        Bitmap outBitmap = Bitmap.createBitmap(inBitmap);//创建一个与输入大小相同的输出Bitmap
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));//设置要处理的数据类型
        Allocation tmpIn = Allocation.createFromBitmap(rs, inBitmap);//创建数据的输入的Allocation
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);//创建经过处理后的输出的Allocation
        //设置模糊半径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);//设置输入模型
        theIntrinsic.forEach(tmpOut);//执行并且将输出结果写入对应的内存中
        // The result is copied out before the allocations are destroyed, because they are unusable
        // afterwards.
        tmpOut.copyTo(outBitmap);//将最终的结果数据以bitmap的形式输出
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return  outBitmap;
    }
}
