/*
 * Deletes single files and whole directory trees, printing a success or failure message to
 * standard output for each attempt. deleteDirectory goes through the directory's entries, deleting
 * files through deleteFile and subdirectories by calling itself, and stops at the first failure
 * before trying to remove the directory itself.
 */
package com.dranorex.control.assets;

import java.io.File;

public final class FileUtils {
	
	/** 删除单个文件 
	* @param filePathName 文件名：包括存放路径和文件后缀名 
	* @return 文件删除成功返回true，否则返回false 
	*/ 
	public static boolean deleteFile(String filePathName) { 
	    File file = new File(filePathName); 
	    // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除 
	    if (file.isFile() && file.exists()) { 
	        // A true result reports that the path named an existing file; the boolean returned by
	        // delete() is not checked.
	        file.delete(); 
	        System.out.println("删除单个文件" + filePathName + "成功！"); 
	        return true; 
	    } else { 
	        System.out.println("删除单个文件" + filePathName + "失败！"); 
	        return false; 
	    } 
	} 

	/** 删除目录（文件夹）以及目录下的文件 
	* @param dirPath 被删除目录的文件路径 
	* @return 目录删除成功返回true，否则返回false 
	*/ 
	public static boolean deleteDirectory(String dirPath) { 
	    // 如果dir不以文件分隔符结尾，自动添加文件分隔符 
	    if (!dirPath.endsWith(File.separator)) { 
	        dirPath = dirPath + File.separator; 
	    } 
	    File dirFile = new File(dirPath); 
	    // 如果dir对应的文件不存在，或者不是一个目录，则退出 
	    if (!dirFile.exists() || !dirFile.isDirectory()) { 
	        System.out.println("删除目录失败" + dirPath + "目录不存在！"); 
	        return false; 
	    } 
	    boolean flag = true; 
	    // 删除文件夹下的所有文件(包括子目录) 
	    File[] files = dirFile.listFiles(); 
	    // A failure breaks the loop, so entries handled earlier stay deleted and later ones stay
	    // in place.
	    for (int i = 0; i < files.length; i++) { 
	        // 删除子文件 
	        if (files[i].isFile()) { 
	            flag = deleteFile(files[i].getAbsolutePath()); 
	            if (!flag) { 
	                break; 
	            } 
	        } // 删除子目录 
	        else { 
	            flag = deleteDirectory(files[i].getAbsolutePath()); 
	            if (!flag) { 
	                break; 
	            } 
	        } 
	    } 
	    if (!flag) { 
	        System.out.println("删除目录失败"); 
	        return false; 
	    } 
	     // 删除当前目录 
	    if (dirFile.delete()) { 
	        System.out.println("删除目录" + dirPath + "成功！"); 
	        return true; 
	    } else { 
	        System.out.println("删除目录" + dirPath + "失败！"); 
	        return false; 
	    } 
	} 
	
}
