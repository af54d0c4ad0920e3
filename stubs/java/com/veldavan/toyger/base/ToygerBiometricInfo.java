// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerBiometricInfo: a capture's biometric info.
package com.veldavan.toyger.base;

import java.util.HashMap;
import java.util.Map;

public class ToygerBiometricInfo {
    public Map<String, String> extras = new HashMap<>();
}
