package com.zenlenor.fragment;

public abstract class BasicFragment extends android.support.v4.app.Fragment {
}
