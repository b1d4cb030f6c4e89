package com.syronix.common.web;

public interface DialogResult {

}
