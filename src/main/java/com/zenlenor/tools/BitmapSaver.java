package com.zenlenor.tools;

public class BitmapSaver
{
}
