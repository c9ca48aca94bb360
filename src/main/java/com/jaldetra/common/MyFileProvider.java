package com.jaldetra.common;

import androidx.core.content.FileProvider;

/**
 * Adds no behaviour; the separate class name lets it be declared as its own provider.
 */
public class MyFileProvider extends FileProvider {
}
