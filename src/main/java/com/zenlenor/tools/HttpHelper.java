package com.zenlenor.tools;

public class HttpHelper
{
}
