package com.zenlenor.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作类
 */
public class FileManager {
    /**
     * Ends with '/', so every name given to this class is relative to external storage.
     */
    private String rootPath = Environment.getExternalStorageDirectory() + "/";

    /**
     * 功能： 在外部存储创建一个文件
     *
     * @param fileName 文件名
     * @return 创建成功的文件
     * @throws java.io.IOException
     */
    public File createFile(String fileName) throws IOException {
        File file = new File(rootPath + fileName);
        // Returns the File whether it was just created or already existed.
        file.createNewFile();
        return file;
    }

    /**
     * 功能： 将输入流写入外部存储中的文件
     *
     * @param path:文件路徑
     * @param fileName 文件名
     * @param input    输入流
     * @return File 写入的文件
     */
    public File writeStreamToFile(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream os = null;
        try {

            // path must end with a separator since it is joined straight to fileName; input is
            // left open for the caller.
            makeDirs(path);
            file = createFile(path + fileName);
            os = new FileOutputStream(file);

            byte[] buffer = new byte[4 * 1024];
            int n = 0;

            while ((n = input.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // null whenever writing fails; a partially written file is deleted.
        return file;
    }

    /**
     * 获取根路径
     *
     * @return String 根路径
     */

    public String getRootPath() {
        return rootPath;
    }

    /**
     * 功能： 在外部存储创建一个存放file的目录
     *
     * @param path:路徑
     * @return File 文件
     */
    public File makeDirs(String path) {
        File file = new File(rootPath + path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 功能：判断该路徑是否存在
     *
     * @param strFile 路徑
     * @return boolean 判断该路徑是否存在
     */
    public boolean exists2(String strFile) {
        File file = new File(rootPath + strFile);
        return file.exists();
    }
}
