/*
 * Decodes bitmaps from raw resources and app assets with one shared set of decode options, and can
 * scale assets by the activity's uniform matrix. It also offers draw and recycle helpers that
 * accept null. The constructor must run first: it stores the context and builds the static decode
 * options that every decode reads, so a decode before it passes null options. Once the activity
 * reports itself initialized, asset loads go to the image database instead of being decoded here.
 */
package com.dranorex.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import com.dranorex.control.assets.ImageDatabase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads and renders images in a memory efficient way. This class also replaces regular image load and draw calls.
 */
public class ImageLoader
{
	private static Context context;
	
	private static BitmapFactory.Options decodeOptions;
	
	private static String TAG = "IMG_TAG";
	
	private static String assetsPath = "";



	public ImageLoader(Context ctx)
	{
		ImageLoader.context = ctx;

		//create bitmap decode options
		ImageLoader.decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and has no alpha channel, so images decoded with
		// these options are fully opaque.
		ImageLoader.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		ImageLoader.decodeOptions.inPurgeable = true;
		ImageLoader.decodeOptions.inInputShareable = true;
		ImageLoader.decodeOptions.inScaled = true;
		ImageLoader.decodeOptions.inJustDecodeBounds = false;

		ImageLoader.assetsPath = "/data"+ Environment.getDataDirectory().getAbsolutePath() +"/"+ context.getPackageName() +"/assets/";



	}

	public static Context getContext(){
		return ImageLoader.context;
	}
	
	
    

    
    public static Bitmap decodeResource(Resources res, int id)
    {
    	InputStream stream = res.openRawResource(id);

    	return BitmapFactory.decodeStream(stream, null, ImageLoader.decodeOptions);
    }

    public static Bitmap loadAsset(Resources res, String path, boolean uniformScale)
    {
		if (TDActivity.isInitialized())
		{
			return ImageDatabase.loadImage(path, uniformScale);
		}
    	Bitmap bmp = null;

		try
		{
	    	InputStream stream = res.getAssets().open(path);
	    	if (uniformScale)
	    	{
	    		Bitmap tmpBitmap = BitmapFactory.decodeStream(stream, null, ImageLoader.decodeOptions);

	    		// Copies the decoded bitmap through the activity's uniform scale matrix with
	    		// filtering enabled.
	    		bmp = Bitmap.createBitmap(tmpBitmap, 0, 0, tmpBitmap.getWidth(), tmpBitmap.getHeight(), TDActivity.uniformScale, true);
	    		stream.close();
	    	}
	    	else {
		    	bmp = BitmapFactory.decodeStream(stream, null, ImageLoader.decodeOptions);
		    	stream.close();
	    	}
		}
		catch (IOException e)
		{
			// An open or read failure returns null instead of throwing, so callers must check the
			// result.
			e.printStackTrace();
			bmp = null;
		}
		return bmp;
    }

    public static void recycle(Bitmap img)
    {
    	if (img != null)
    	{
    		if (img != null)
    		{
    			img.recycle();
    		}
    	}
    }
    
    public static void drawBitmap(Canvas c, Bitmap img, float dx, float dy, Paint paint)
    {
    	if (img != null)
    	{
    		c.drawBitmap(img, dx, dy, paint);
    	}
    }
    
    
    public static void recycleArray(Bitmap[] sprites)
    {
    	if (sprites != null)
    	{
    		for (Bitmap spr : sprites)
    		{
    			recycle(spr);
    		}
    	}
    }
    
    /**
     * Walks every row; the outer array may be null but each row must be non-null.
     */
    public static void recycleMatrix(Bitmap[][] sprites)
    {
    	if (sprites != null)
    	{
    		for (int i = 0; i < sprites.length; i++)
    		{
    			for (int j = 0; j < sprites[i].length; j++)
    			{
    				recycle(sprites[i][j]);
    			}
    		}
    	}
    }
    
}
