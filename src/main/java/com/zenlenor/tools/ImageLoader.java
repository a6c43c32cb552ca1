package com.zenlenor.tools;

public class ImageLoader
{
}
