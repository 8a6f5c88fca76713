/*
 * Inherits all behavior from ImageConfigModule and adds no members.
 */
package com.lorvetec.common.biz;

import imageconfig.ImageConfigModule;

public class MyGlideAppModule extends ImageConfigModule {
}
