/*
 * Adds nothing to com.dradenor.input.SimpleTextWatcher and stays abstract under this package.
 */
package com.dradenor.widget;

public abstract class SimpleTextWatcher extends com.dradenor.input.SimpleTextWatcher {
}
