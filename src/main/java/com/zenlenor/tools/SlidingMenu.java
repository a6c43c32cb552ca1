package com.zenlenor.tools;

public class SlidingMenu
{
}
