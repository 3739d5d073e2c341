/*
 * With a null or empty record package isNeedUpdateApp is always false; with record a.b, installed
 * a.b gives false and installed a.c gives true.
 */
package com.ypylibs.data.model

/**
 * The back end's record of an app: the package it is published under and where to get it. An app
 * installed under another package name needs updating.
 */
class AppUpdateModel(var packageName: String? = null, var linkApp: String? = null) {
    fun isNeedUpdateApp(packageName: String): Boolean =
        !this.packageName.isNullOrEmpty() && this.packageName != packageName
}
