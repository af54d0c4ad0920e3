// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). Meta: the validation data's meta part.
package com.veldavan.face.network.model;

import java.util.Map;

public class Meta {
    public int serialize;
    public String type;
    public Map<String, Object> score;
    public Map collectInfo;
}
