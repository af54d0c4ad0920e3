package com.ss.android.melrevan.activity;

import android.webkit.ValueCallback;

public final class EmptyValueCallback implements ValueCallback {
    public static final EmptyValueCallback DEFAULT = new EmptyValueCallback(0);

    public final int kind;

    public EmptyValueCallback(int kind) {
        this.kind = kind;
    }


    // The received value is ignored; it is only expected to be a String.
    @Override
    public final void onReceiveValue(Object value) {
        switch (kind) {
            case 0: 
                String s = (String) value;
                break;
            default: 
                String s2 = (String) value;
                break;
        }
    }

}
