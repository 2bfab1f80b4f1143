/*
 * Mutable data holder pairing a Drawable with a text label and a boolean flag.
 */
package com.wellelia.irita.entity

import android.graphics.drawable.Drawable

data class MyImgInfo (var drawable: Drawable, var text:String, var boolean:Boolean)
