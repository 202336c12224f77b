/*
 * Package-private holder for one row of the image table, with its name, encoded image bytes and
 * scale flag; all are empty or false until filled.
 */
package com.dranorex.control.assets;

final class ImageRecord
{
        String imageName;
        byte[] imageBytes;
        boolean updatedScale;

        ImageRecord()
        {
                imageName = null;
                imageBytes = null;
                updatedScale = false;
        }
}
