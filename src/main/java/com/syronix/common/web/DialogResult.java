/*
 * Two-way answer handed to ChromeClient's JavaScript dialog hooks.
 */
package com.syronix.common.web;

public interface DialogResult {
    void confirm();

    void cancel();
}
