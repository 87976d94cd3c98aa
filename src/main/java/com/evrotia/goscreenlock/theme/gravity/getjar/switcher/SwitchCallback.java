package com.evrotia.goscreenlock.theme.gravity.getjar.switcher;

public interface SwitchCallback {
}
