/*
 * Empty abstract type passed as the detail to WebClient.onRenderProcessGone.
 */
package com.syronix.common.web;

public abstract class RenderProcessGoneInfo {

}
