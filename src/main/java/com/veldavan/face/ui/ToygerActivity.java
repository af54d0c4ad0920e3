package com.veldavan.face.ui;

import app.face.controller.ToygerHostActivity;

/**
 * The face capture screen the loading page starts once the permissions are granted; all
 * behaviour comes from ToygerHostActivity.
 */
public class ToygerActivity extends ToygerHostActivity {
}
