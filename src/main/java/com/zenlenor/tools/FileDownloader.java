package com.zenlenor.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 实现文件下载
 */
public class FileDownloader {

    private URL url = null;

    /**
     * 以最简洁的方式实现文件的下载 strPath:文件路径 fileName：文件名称（包含后缀名）
     * 为了实现文件的下载， 首先在path目录中创建一个文件名为fileName的空文件，然后将strPath转换成一个输入流， 再将这个输入流写入
     * 刚新创建的文件中 returntype：文件已存在返回1，成功返回0，文件下载异常返回-1
     */
    public int download(String strPath, String path, String fileName) {
        // Checks and writes the same rootPath-relative path plus fileName, so an existing file is
        // never fetched again.
        // A task without listening audio (empty listen_audio) has nothing to fetch: not a failure.
        if (strPath == null || strPath.equals("")) {
            return 0;
        }
        InputStream inputStream = null;
        try {
            FileManager fileManager = new FileManager();
            if (fileManager.exists2(path + fileName)) {
                return 1;
            } else {

                File resultFile = null;
                inputStream = openStream(strPath);
                resultFile = fileManager.writeStreamToFile(path, fileName, inputStream);

                if (resultFile == null) {

                    return -1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;

    }

    /**
     * 将strPath转换成输入流并返回
     */
    public InputStream openStream(String strPath) throws IOException {

        // The connection is cast to HttpURLConnection, so only http and https URLs work; the
        // caller closes the returned stream.
        url = new URL(strPath);
        URLConnection uc = url.openConnection();
        InputStream inputStream = ((HttpURLConnection) uc).getInputStream();

        return inputStream;

    }

}
