/*
 * Adds nothing; every behaviour is inherited from FaceLoadingActivity unchanged.
 */
package com.veldavan.face.ui;

import app.face.controller.FaceLoadingActivity;

public class PortOpaqueFaceLoadingActivity extends FaceLoadingActivity {
}
