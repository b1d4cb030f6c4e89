package com.syronix.common.web;

public interface PromptDialogResult extends DialogResult {
}
