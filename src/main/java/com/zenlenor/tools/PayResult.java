package com.zenlenor.tools;

public class PayResult
{
}
