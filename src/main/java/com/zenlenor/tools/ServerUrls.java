/*
 * Holds the server addresses used by requests.
 */
package com.zenlenor.tools;

/**
 * URL地址类
 *
 * 与服务器连接的地址均使用该类中的变量
 */
public class ServerUrls {

    // 基础地址
    public static String baseUrl="http://www.study-site.example";  //网站访问的另一个URL
    /**
     * Overridable by the zenlenor.apiUrl system property, read once when the class loads.
     */
    public static String apiUrl = System.getProperty("zenlenor.apiUrl", "http://iphone2.api.study-site.example/android.php"); //统一接口URL

    public static String tutorIndexUrl = baseUrl + "/action/tutorindex/";

}
