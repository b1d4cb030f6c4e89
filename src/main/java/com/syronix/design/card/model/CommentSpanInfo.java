/*
 * Plain holder with public mutable fields and no logic; the code that builds comment text fills
 * and reads them directly.
 */
package com.syronix.design.card.model;

import android.graphics.Bitmap;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Spans and icon for a comment line; prefixLength is the length of the name part written before
 * the comment text.
 */
public class CommentSpanInfo {
    public ClickableSpan clickSpan;
    public ForegroundColorSpan colorSpan;
    public Bitmap icon;
    public int prefixLength;
}
