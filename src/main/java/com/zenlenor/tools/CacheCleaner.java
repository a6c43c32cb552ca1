package com.zenlenor.tools;

public class CacheCleaner
{
}
