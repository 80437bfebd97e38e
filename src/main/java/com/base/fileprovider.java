/*
 * Empty FileProvider subclass; all file-sharing behaviour comes from the support library.
 */
package com.base;

import android.support.v4.content.FileProvider;

public class fileprovider extends FileProvider { }
