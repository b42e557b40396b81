/*
 * Empty AppGlideModule subclass, which lets Glide's annotation processor generate the app's Glide
 * API.
 */
package com.selnolin.pingtaihui;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideAppModel extends AppGlideModule {
}
