/*
 * Declares no members, so it behaves exactly as FaceLoadingActivity does.
 */
package com.veldavan.face.ui;

import app.face.controller.FaceLoadingActivity;

public class LandOpaqueFaceLoadingActivity extends FaceLoadingActivity {

}
