package com.zenlenor.tools;

public class AsyncImageLoader
{
}
