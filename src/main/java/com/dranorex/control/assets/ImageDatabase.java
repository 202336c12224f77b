/*
 * Copies SQLite database files out of the app's assets on first use and opens them, keeping the
 * open handles in static fields shared across the app. The private constructor works out the
 * version code, an internal data path and, when external storage is mounted, a per-version folder
 * there. The public constructor also deletes the image copy and the folders left for lower version
 * codes. openDatabases must run before loadImage, which looks up an image row by name in
 * imageDatabase, decodes its bytes and can scale the result. resetDatabase overwrites the main
 * database file with a fresh copy of the asset.
 */
package com.dranorex.control.assets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.dranorex.control.TDActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageDatabase
{
    private static boolean initialized = true;
    private static int versionCode = 0; //版本号
    private static int counter = 0;
    /**
     * Size in bytes of each chunk read while copying an asset to disk.
     */
    private final int maxBufferSize = 400000;
    /**
     * Static, so every static method uses the context of the most recently constructed instance.
     */
    private static Context appContext;
    public static SQLiteDatabase mainDatabase;
    /**
     * Stays null unless openDatabases ran on an instance built with an image name, and loadImage
     * needs it.
     */
    public static SQLiteDatabase imageDatabase;
    public static SQLiteDatabase cacheDatabase;
    public static String imageTable = "imgAttr"; //表名
    /**
     * Shared by every loadImage call and rebuilt by each construction.
     */
    private static BitmapFactory.Options decodeOptions;

    String assetName = "";
    String imageAssetName = "";
    private String packageName = ""; //包名
    private String dataDirPath = ""; //数据地址
    private String externalDirPath = ""; //扩展地址
    
    private ImageDatabase(Context context, String name)
    {
        appContext = context;
        assetName = name;

        try
        {
            // If the package is not found, versionCode keeps its previous value, which is 0 on
            // first construction.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        packageName = context.getPackageName();
        dataDirPath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + packageName;

        // When external storage is not mounted, the image database is kept under dataDirPath
        // instead.
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            externalDirPath = dataDirPath;
        }
        else
        {			
        	String mainDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ADTRIBE/"+context.getPackageName();
            // With versionCode 5, the folder name ends in "/versionCode5", so each version gets
            // its own copy of the image database.
            externalDirPath = mainDir + "/versionCode" + versionCode;
            File filestore = new File(externalDirPath);
            // mkdirs also creates missing parent folders, and its result is not checked.
            filestore.mkdirs();
			System.out.println("---------> "+externalDirPath);
        }

        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
        decodeOptions.inScaled = true;
        decodeOptions.inJustDecodeBounds = false;

    }

    public ImageDatabase(Context context, String name, String imageName)
    {
        this(context, name);

        imageAssetName = imageName;
        try
        {
        	//先删除ADTRIBE文件夹中 该文件
        	String mainDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ADTRIBE/"+context.getPackageName();
        	String fileName = mainDir+"/"+imageName;
        	// Removes a copy of the image asset lying directly in the package folder, outside any
        	// version folder.
        	FileUtils.deleteFile(fileName);
        	
        	// Clears the folders for versions 0 through versionCode - 1; for example, versionCode
        	// 3 clears versionCode0, 1 and 2 and leaves the current one. Any exception is caught
        	// and ignored, so construction still completes.
        	for(int i=0;i<versionCode;i++){
        		String exteriDir = mainDir + "/versionCode" + i;
        		
        		File filestore = new File(exteriDir); 
                if (!filestore.exists()){ 
                    System.out.println("删除文件失败：" + exteriDir + "文件不存在");
                } else { 
                    if (filestore.isFile()){
                    	FileUtils.deleteFile(exteriDir); 
                    }else{
                    	FileUtils.deleteDirectory(exteriDir);
                    }
                }
        	}
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Handles cacheDatabase and mainDatabase, closing each only if it is non-null and open, so
     * calling this again does nothing.
     */
    public static void closeDatabases()
    {
        if (cacheDatabase != null && cacheDatabase.isOpen())
        {
            cacheDatabase.close();
        }

        if (mainDatabase != null && mainDatabase.isOpen())
        {
            mainDatabase.close();
        }
    }

    /**
     * Copies the asset to this path only when no file exists there, so an existing copy is kept
     * across runs. I/O errors are logged and leave the returned handle null.
     */
    private SQLiteDatabase openOrCopyDatabase(String name)
    {
        SQLiteDatabase db = null;

        try
        {
            File databaseFile = new File(name);

            // copy the database out of the assets on first use
            if (!databaseFile.exists())
            {
                InputStream is = appContext.getAssets().open(assetName);
                FileOutputStream fos = new FileOutputStream(name);
                byte[] buffer = new byte[maxBufferSize];
                int nbr = 0;

                // read returns -1 at end of stream, which ends the loop, and each chunk is written
                // with its exact byte count.
                while ((nbr = is.read(buffer)) > 0)
                {
                    fos.write(buffer, 0, nbr);
                }

                fos.close();
                is.close();
            }

            db = appContext.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        }
        catch (FileNotFoundException e)
        {
            Log.e("Database", "File not found");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }

        return db;
    }

    /**
     * Uses only the first matching row. It returns null when no row matches or the stored bytes
     * are null. When scale is true, it returns a filtered copy transformed by the matrix
     * TDActivity.uniformScale.
     */
    public static Bitmap loadImage(String resId, boolean scale)
    {
        Bitmap bmp = null;

        // The name is passed as a bound argument rather than pasted into the SQL.
        Cursor cursor = imageDatabase.rawQuery("Select * From " + imageTable + " where imgName = ?", new String[] { String.valueOf(resId) });
        ImageRecord recordImage = null;

        if (cursor != null && cursor.getCount() > 0)
        {
            recordImage = new ImageRecord();

            cursor.moveToFirst();

            recordImage.imageName = cursor.getString(cursor.getColumnIndex("imgName"));
            recordImage.imageBytes = cursor.getBlob(cursor.getColumnIndex("imgByte"));
            recordImage.updatedScale = cursor.getInt(cursor.getColumnIndex("isUpdatedScale")) != 0;

            cursor.close();
        }
        else if (cursor != null)
        {
            cursor.close();
        }

        if (recordImage != null && recordImage.imageBytes != null)
        {
            bmp = BitmapFactory.decodeByteArray(recordImage.imageBytes, 0, recordImage.imageBytes.length, decodeOptions);

            if (scale)
            {
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), TDActivity.uniformScale, true);
            }
        }
        return bmp;
    }

    /**
     * Works like openOrCopyDatabase but copies the asset named imageAssetName. Because
     * openDatabases places it under the per-version folder, a new version code leads to a fresh
     * copy.
     */
    private SQLiteDatabase openImageDatabase(String name)
    {
        SQLiteDatabase db = null;
        try
        {
            File databaseFile = new File(name);

            // copy the image database out of the assets on first use
            if (!databaseFile.exists())
            {
                InputStream is = appContext.getAssets().open(imageAssetName);
                FileOutputStream fos = new FileOutputStream(name);
                byte[] buffer = new byte[maxBufferSize];
                int nbr = 0;

                while ((nbr = is.read(buffer)) > 0)
                {
                    fos.write(buffer, 0, nbr);
                }

                fos.close();
                is.close();
            }

            db = appContext.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        }
        catch (FileNotFoundException e)
        {
            Log.e("Database", "File not found");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }

        return db;

    }


    public static Context getContext()
    {
        return appContext;
    }

    public final void openDatabases()
    {

        mainDatabase = openOrCopyDatabase(dataDirPath + "/" + assetName);

        // Only the constructor that takes an image name changes imageAssetName from its initial
        // empty literal; otherwise no image database is opened.
        if (imageAssetName != "")
        {
            imageDatabase = openImageDatabase(externalDirPath + "/" + imageAssetName);
        }

    }

    /**
     * Always copies the asset over the existing file, unlike openOrCopyDatabase. If the copy
     * fails, mainDatabase keeps the handle that was closed above.
     */
    public final void resetDatabase()
    {
        if (mainDatabase != null && mainDatabase.isOpen())
        {
            mainDatabase.close();
        }

        try
        {
            InputStream is = appContext.getAssets().open(assetName);
            FileOutputStream fos = new FileOutputStream(dataDirPath + "/" + assetName);
            byte[] buffer = new byte[maxBufferSize];
            int nbr = 0;

            while ((nbr = is.read(buffer)) > 0)
            {
                fos.write(buffer, 0, nbr);
            }

            fos.close();
            is.close();

            mainDatabase = appContext.openOrCreateDatabase(dataDirPath + "/" + assetName, Context.MODE_PRIVATE, null);
        }
        catch (FileNotFoundException e)
        {
            Log.e("Database", "File not found");
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
    }
}
