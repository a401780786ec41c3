package com.yy.mobile.ui.turntable.listener;

/** Told when the prize of a spin was {@code num} fragments that made {@code count} whole gifts of type {@code gid}. */
public interface ComposeListener {
    void onCompose(int num, int count, int gid);
}
