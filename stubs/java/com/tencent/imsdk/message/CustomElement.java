// Stand-in for the Tencent IM SDK (com.tencent.imsdk): a message element as the hybrid API's JSON carries it.
package com.tencent.imsdk.message;

public class CustomElement extends MessageBaseElement {
    public CustomElement() {
        elementType = 2;
    }
}
