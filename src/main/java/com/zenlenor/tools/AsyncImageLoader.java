package com.zenlenor.tools;

/**
 * The same loader under the name some screens use: displayImage/loadImage of ImageLoader.
 */
public class AsyncImageLoader extends ImageLoader
{
}
