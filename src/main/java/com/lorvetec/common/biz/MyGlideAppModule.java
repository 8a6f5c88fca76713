/*
 * Inherits all behavior from Glide's AppGlideModule and adds no members.
 */
package com.lorvetec.common.biz;

import com.bumptech.glide.module.AppGlideModule;

public class MyGlideAppModule extends AppGlideModule {
}
