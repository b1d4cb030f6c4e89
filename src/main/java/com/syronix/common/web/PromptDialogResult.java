/*
 * Dialog answer for prompts, adding a confirm that carries a string value.
 */
package com.syronix.common.web;

public interface PromptDialogResult extends DialogResult {
    void confirm(String value);
}
