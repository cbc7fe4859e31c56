/*
 * Subclass of the support library FileProvider that adds nothing, so all content URI handling is
 * inherited unchanged.
 */
package com.valtaren.db;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
