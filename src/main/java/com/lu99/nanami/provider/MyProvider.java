/*
 * Empty FileProvider subclass; all file-sharing behavior comes from the androidx base class.
 */
package com.lu99.nanami.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
